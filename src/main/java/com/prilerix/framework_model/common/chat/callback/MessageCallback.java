/*
 * Callback contract that reports chat events to a listener: a group or user finished loading,
 * changes to lists of EMMessage objects, a refresh, and prepared ChatItemModel items. Change
 * events also carry a handler of the same-named MessageCallback type from the parent chat package,
 * which is a different type from this one.
 */
package com.prilerix.framework_model.common.chat.callback;

import android.content.Context;

import com.prilerix.framework_common.bean.chat.message.ChatItemModel;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息监听
 */

public interface MessageCallback {

    void onGroupLoaded(String groupId);

    void onUserLoaded(String userId);


    void onMessagesReceived(List<EMMessage> messages);

    void onMessagesRemoved(List<EMMessage> messages, com.prilerix.framework_model.common.chat.MessageCallback chatHandler);

    void onRefresh();

    void onMessagesAdded(List<EMMessage> messages, com.prilerix.framework_model.common.chat.MessageCallback chatHandler);

    void onMessagesInserted(List<EMMessage> messages, com.prilerix.framework_model.common.chat.MessageCallback chatHandler, boolean isFist);


    void onItemsReady(ArrayList<ChatItemModel> itemModels, String userName, com.prilerix.framework_model.common.chat.MessageCallback chatHandler, Context context, boolean isGroup, int askID);

}
