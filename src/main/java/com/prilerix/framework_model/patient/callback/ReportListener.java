/*
 * Callback that delivers a numeric report type with a message, or a single chat item model.
 */
package com.prilerix.framework_model.patient.callback;

import com.prilerix.framework_common.bean.chat.message.ChatItemModel;

public interface ReportListener {
    void onResult(int reportType, String msg);

    void onChatItem(ChatItemModel chatItemModel);
}
