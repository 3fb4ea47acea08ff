/*
 * Holds one PatientApi and one chat id in static fields that initialize sets together and that any
 * code in the process can read.
 */
package com.prilerix.framework_model.common.chat;

import com.prilerix.framework_model.patient.net.PatientApi;

public class ChatContext {
    public static void initialize(PatientApi handler, String chatId) {
        ChatContext.chatHandler = handler;
        ChatContext.chatId = chatId;
    }

    public static void reset() {
    }

    public static PatientApi chatHandler;
    public static String chatId;
}
