/*
 * Declares a single refresh callback taking no arguments, returning nothing.
 */
package com.prilerix.patient.core.chat;

public interface ChatListener {
    void refresh();
}
