/*
 * Builds the EMMessage list shown for the current chat. Each ChatItemModel is paired with its
 * stored MessageLocalModel when one exists; otherwise the item itself is converted. Messages
 * handed in through onMessageList wait in the inherited pendingMessages field and are appended
 * once, after the converted items, on the next onItemsReady. One shared instance serves every
 * caller of getInstance, so that pending list is shared as well.
 */
package com.prilerix.patient.section.chat.chatdata;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.prilerix.framework_common.bean.chat.MessageLocalModel;
import com.prilerix.framework_common.bean.chat.message.ChatItemModel;
import com.prilerix.framework_model.common.chat.AbstractChatFilter;
import com.prilerix.framework_model.common.chat.MessageCallback;
import com.prilerix.framework_model.patient.message.ChatMessageConverter;
import com.prilerix.patient.EhcPatientApplication;
import com.prilerix.framework_common.db.DbHelper;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

public class LocalChatSource extends AbstractChatFilter {

    private static  LocalChatSource instance;

    private LocalChatSource() {}

    /**
     * Synchronized lazy creation, so concurrent first calls still produce a single instance.
     */
    public static synchronized LocalChatSource getInstance(){
        if(instance == null){
            instance = new LocalChatSource();
        }
        return instance;
    }

    @Override
    public void onItemsReady(ArrayList<ChatItemModel> chatItemModelList, String userId, MessageCallback callback,Context context,boolean canLoadMsg,int type) {
        // 本地消息按照历史
        if(!TextUtils.isEmpty(chatId)){
            EhcPatientApplication.getInstance().getCurrentUser();
            ArrayList<EMMessage> messages = new ArrayList<>();
            if(chatItemModelList!=null && !chatItemModelList.isEmpty()) {
                for (int i = 0; i < chatItemModelList.size(); i++) {
                    MessageLocalModel localModel = null;
                    try {
                        // A query failure is only logged and leaves localModel null, which sends
                        // this item down the conversion path below.
                        localModel = DbHelper.queryFirstByField(MessageLocalModel.class, "msg_huid", chatItemModelList.get(i).getHuid());
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    EMMessage emMessage;
                    // The assignment inside the condition runs only when a stored model exists; if
                    // that conversion returns null, the message is rebuilt from the ChatItemModel
                    // instead.
                    if (localModel == null || (emMessage = ChatMessageConverter.toEMMessage(localModel,chatId,type)) == null) {
                        try {
                            appendLocalMessage(chatItemModelList, i, messages,type);
                        }catch(Exception e){
                            ThrowableExtension.printStackTrace(e);
                        }
                    }else{
                        messages.add(emMessage);
                    }
                }
            }
            if(pendingMessages != null) {
                messages.addAll(pendingMessages);
                // Cleared after use so the same pending messages are not appended again on the
                // next call.
                pendingMessages = null;
            }
            Log.e("TAG","local size:"+messages.size()+"..."+(chatItemModelList != null ? chatItemModelList.size() : 0));
            callback.onMessageListWithFlag(messages, canLoadMsg);
        }
    }

    private void appendLocalMessage(ArrayList<ChatItemModel> chatItemModelList, int i, ArrayList<EMMessage> messages,int type) {
        MessageLocalModel localModel = ChatMessageConverter.fromChatItem(chatItemModelList.get(i), currentUser,type,chatId);
        messages.add(ChatMessageConverter.toEMMessage(localModel,chatId,type));
    }

    @Override
    public void onMessageList(List<EMMessage> emMessages) {
        this.pendingMessages = emMessages;
    }
}
