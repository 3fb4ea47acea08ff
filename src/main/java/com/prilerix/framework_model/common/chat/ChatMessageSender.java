/*
 * Builds and sends chat messages (actions, text, ECG text, images and files) by posting them
 * through the inherited chatHandler, and turns the same data into a local model or an EMMessage
 * for display. A static factory picks the message kind, records it in the shared static chatType
 * and fills the matching request bean. The caller then sets the send mode, which chooses the
 * endpoint family and the target type, attaches a ReportListener, and calls send. Replies arrive
 * on the Android main thread and go to the listener as a chat item or as code 400 with a message.
 */
package com.prilerix.framework_model.common.chat;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.prilerix.framework_common.bean.chat.ExtBean;
import com.prilerix.framework_common.bean.chat.MessageLocalModel;
import com.prilerix.framework_common.bean.chat.MsgSizeBean;
import com.prilerix.framework_common.bean.chat.PostActionBean;
import com.prilerix.framework_common.bean.chat.PostMsgBean;
import com.prilerix.framework_common.bean.chat.PostTxtMsgBean;
import com.prilerix.framework_common.bean.chat.message.ChatItemModel;
import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.constant.ApiConstants;
import com.prilerix.framework_common.exception.IMException;
import com.prilerix.framework_common.util.BitmapUtils;
import com.prilerix.framework_common.util.FileUtils;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.callback.ReportListener;
import com.prilerix.framework_model.patient.message.ChatMessageConverter;
import com.google.gson.Gson;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.FilePathUtils;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

import java.io.File;

import retrofit2.Response;

public class ChatMessageSender extends ChatContext {

    /**
     * Only one of these three beans is set per instance, chosen by the constructor; the chatType
     * switches decide which one is read.
     */
    private PostActionBean actionBean;
    private PostTxtMsgBean txtBean;
    private PostMsgBean msgBean;

    /**
     * Selects the endpoint in each build method: 1, 2, 4, 5, 6 and 7 are mapped, and any other
     * value, including the default 0, yields an error observable.
     */
    private int sendMode;

    /**
     * Static and shared by all instances: each factory overwrites it, and setTarget, setSendMode,
     * send and buildLocalModel all switch on it. The kinds are 1 action, 2 text, 3 ECG text, 4
     * image, 5 file.
     */
    private static int chatType;

    /**
     * Set once through setUserInfo; setSendMode copies userId and userName into group messages,
     * and buildLocalModel uses userName.
     */
    private static String userId;
    private static String sessionId;
    private static String token;
    private static String userName;

    private ReportListener callback;

    /**
     * Static upload body built by the image and file factories and passed to every multipart
     * endpoint in buildRequest and buildRawRequest.
     */
    private static MultipartBody multipartBody;

    /**
     * msgTo is stored for the image and file kinds and passed to the local model; actionTo is the
     * extra recipient argument for the action endpoints.
     */
    private String msgTo;
    private String actionTo;

    public ChatMessageSender(PostActionBean actionBean,String actionTo) {
        this.actionBean = actionBean;
        this.actionTo = actionTo;
    }

    public ChatMessageSender(PostTxtMsgBean txtBean) {
        this.txtBean = txtBean;
    }

    public ChatMessageSender(PostMsgBean msgBean,String to) {
        this.msgBean = msgBean;
        this.msgTo = to;
    }

    /**
     * Must be called before setSendMode(2) or buildLocalModel, otherwise those read null user
     * fields.
     */
    public static void setUserInfo(String id,String sessionId,String token,String name) {
        ChatMessageSender.userId = id;
        ChatMessageSender.sessionId = sessionId;
        ChatMessageSender.token = token;
        ChatMessageSender.userName = name;
    }
    /**
     * Returns null unless the action is non-null, its ext carries a non-empty chat id, and the
     * target is non-empty.
     */
    public static ChatMessageSender createActionMessage(PostActionBean action, String to, String actionTo) {
        ChatMessageSender sender = null;
        if (action != null && !TextUtils.isEmpty(action.getExt().getChat_id()) && !TextUtils.isEmpty(to)) {
            // chatType is assigned before setTarget runs, because setTarget switches on it to pick
            // actionBean.
            chatType = 1;
            sender = new ChatMessageSender(action,actionTo);
            sender.setTarget(to);
        }
        return sender;
    }
    /**
     * Returns null if any argument is empty; otherwise wraps the content in a text bean whose ext
     * has type "txt" and the group id as chat id.
     */
    public static ChatMessageSender createTextMessage(String content, String to, String groupId) {
        ChatMessageSender sender = null;
        if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(to) && !TextUtils.isEmpty(groupId)) {
            chatType = 2;
            ExtBean ext = new ExtBean();
            ext.setType("txt");
            ext.setChat_id(groupId);

            PostTxtMsgBean action = new PostTxtMsgBean();
            action.setExt(ext);
            action.setMsg(content);
            sender = new ChatMessageSender(action);
            sender.setTarget(to);
        }
        return sender;
    }

    /**
     * Same as createTextMessage, but the ext also carries the visit_huid value.
     */
    public static ChatMessageSender createVisitorTextMessage(String content, String to, String groupId , String huid) {
        ChatMessageSender sender = null;
        if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(to) && !TextUtils.isEmpty(groupId)) {
            chatType = 2;
            ExtBean ext = new ExtBean();
            ext.setType("txt");
            ext.setChat_id(groupId);
            ext.setVisit_huid(huid);
            PostTxtMsgBean action = new PostTxtMsgBean();
            action.setExt(ext);
            action.setMsg(content);
            sender = new ChatMessageSender(action);
            sender.setTarget(to);
        }
        return sender;
    }

    /**
     * Same shape as a text message but with ext type "ecg" and chatType 3, which later selects
     * "ecg" in buildLocalModel.
     */
    public static ChatMessageSender createEcgMessage(String content, String to, String groupId) {
        ChatMessageSender sender = null;
        if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(to) && !TextUtils.isEmpty(groupId)) {
            chatType = 3;
            ExtBean ext = new ExtBean();
            ext.setType("ecg");
            ext.setChat_id(groupId);

            PostTxtMsgBean action = new PostTxtMsgBean();
            action.setExt(ext);
            action.setMsg(content);
            sender = new ChatMessageSender(action);
            sender.setTarget(to);
        }
        return sender;
    }

    /**
     * Returns null unless msgBean and both strings are set, the source file exists and a
     * compressed copy could be written.
     */
    public static ChatMessageSender createImageMessage(PostMsgBean msgBean, String path, String to) {
        ChatMessageSender sender = null;
        if (!TextUtils.isEmpty(path) && msgBean != null && !TextUtils.isEmpty(to)) {
            final File originalFile = new File(path);
            if (originalFile.exists()) {
                // Decodes the image scaled with 480 and 800 as the size limits, then saves it
                // under the image directory using the original file name.
                Bitmap result = BitmapUtils.decodeScaledBitmap(path,480, 800);
                String newPath = com.prilerix.framework_common.util.StoragePaths.getImageDir() + new File(path).getName();
                BitmapUtils.saveBitmap(newPath,result);
                // If saving left no file, the method falls through and returns null.
                if (new File(newPath).exists()) {
                    // keep the original when the compressed copy is not smaller
                    if (new File(newPath).length() >= new File(path).length()) {
                        newPath = path;
                    }
                    chatType = 4;
                    // The chosen upload path is passed as the constructor's second argument, so
                    // msgTo holds that path.
                    sender = new ChatMessageSender(msgBean,newPath);
                    sender.setTarget(to);
                    File file = new File(newPath);
                    RequestBody requestBody = RequestBody.create(ApiConstants.MEDIA_TYPE_JPG, file);
                    // The upload is a form with a single part named "filename" carrying the file
                    // under its own name.
                    multipartBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("filename", file.getName(), requestBody)
                            .build();
                }
            }
        }
        return sender;
    }

    /**
     * No compression here: an existing file is uploaded as a binary stream in a "filename" form
     * part; a missing file or empty argument returns null.
     */
    public static ChatMessageSender createFileMessage(PostMsgBean msgBean, String path, String to) {
        ChatMessageSender sender = null;
        if (msgBean != null && !TextUtils.isEmpty(path) && !TextUtils.isEmpty(to)) {
            File file = new File(path);
            if (file.exists()) {
                chatType = 5;
                sender = new ChatMessageSender(msgBean,path);
                sender.setTarget(to);
                RequestBody requestBody = RequestBody.create(ApiConstants.MEDIA_TYPE_STREAM, file);
                multipartBody = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("filename", file.getName(), requestBody)
                        .build();
            }
        }
        return sender;
    }

    /**
     * Writes the recipient into whichever bean the current chatType says this instance holds;
     * chatType 0 means no factory succeeded yet.
     */
    private void setTarget(String target) {
        if (chatType == 0) {
            return;
        }
        switch (chatType) {
            case 1:
                actionBean.setTo(target);
                break;
            case 2:
            case 3:
                txtBean.setTo(target);
                break;
            case 4:
            case 5:
                msgBean.setTo(target);
                break;
            default:break;
        }
    }
    /**
     * Call after a factory and before send. Mode 2 marks the bean as a group message; every other
     * mode sets target type "users". The mode is stored either way and later picks the endpoint.
     */
    public void setSendMode(int mode) {
        if (chatType == 0) {
            return;
        }

        sendMode = mode;

        if (mode == 2) {
            // group messages carry the sender's id and name
            switch (chatType) {
                case 1:
                    actionBean.getExt().setUser_id(userId);
                    actionBean.getExt().setName(userName);
                    actionBean.setTarget_type("chatgroups");
                    break;
                case 2:
                case 3:
                    txtBean.getExt().setUser_id(userId);
                    txtBean.getExt().setName(userName);
                    txtBean.setTarget_type("chatgroups");
                    break;
                case 4:
                case 5:
                    msgBean.getExt().setUser_id(userId);
                    msgBean.getExt().setName(userName);
                    msgBean.setTarget_type("chatgroups");

                    break;
                default:break;
            }
        } else {
            // Non-group modes leave user_id and name in ext untouched.
            switch (chatType) {
                case 1:
                    actionBean.setTarget_type("users");
                    break;
                case 2:
                case 3:
                    txtBean.setTarget_type("users");
                    break;
                case 4:
                case 5:
                    msgBean.setTarget_type("users");
                    break;
                default:break;
            }
        }
    }

    /**
     * Dispatches on chatType: actions, text and ECG text post a JSON bean, while images and files
     * post the static multipart body.
     */
    public void send() {
        if (chatType == 0) {
            return;
        }
        switch (chatType) {
            case 1:
                sendAction(actionTo);
                break;
            case 2:
            case 3:
                sendText();
                break;
            case 4:
                sendRawRequest();
                break;
            case 5:
                sendFileRequest();
                break;
            default:break;
        }
    }

    /**
     * Serializes ext to a JSON string with Gson so it can travel next to the multipart body.
     */
    private void sendFileRequest() {
        final String ext = new Gson().toJson(msgBean.getExt());

        // The request runs on the IO scheduler and results are observed on the main thread, so the
        // listener is called on the UI thread.
        buildRequest(sendMode,ext)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<Response<ChatItemModel>>() {
                    @Override
                    public void onNext(Response<ChatItemModel> response) {
                        onResponse(response);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    // Not an override; a helper that forwards to notifyResponse.
                    public void onResponse(Response<ChatItemModel> response) {
                        notifyResponse(response);
                    }

                    // Runs the base handling first, then reports the error model to the listener.
                    @Override
                    public void onModelReceived(PostOkModel errModel) {
                        super.onModelReceived(errModel);
                        notifyFailure(errModel);
                    }
                });
    }

    /**
     * Maps sendMode to one of six multipart endpoints, each given the chat id, recipient, target
     * type, ext JSON and the static body. For example mode 4 posts to the video endpoint; mode 3
     * or 0 gives an IMException error.
     */
    private Observable<Response<ChatItemModel>> buildRequest(int mode,String ext) {
        Observable<Response<ChatItemModel>> observable;
        switch (mode) {
            case 1:
                observable = chatHandler.postChatMessageWithExt(msgBean.getExt().getChat_id(),
                        msgBean.getTo(),msgBean.getTarget_type(),ext,multipartBody);
                break;
            case 2:
                observable = chatHandler.postTeamChatMessageWithExt(msgBean.getExt().getChat_id(),
                        msgBean.getTo(),msgBean.getTarget_type(),ext,multipartBody);
                break;
            case 4:
                observable = chatHandler.postVideoChatMessageWithExt(msgBean.getExt().getChat_id(),
                        msgBean.getTo(),msgBean.getTarget_type(),ext,multipartBody);
                break;
            case 5:
                observable = chatHandler.postEcgChatMessageWithExt(msgBean.getExt().getChat_id(),
                        msgBean.getTo(),msgBean.getTarget_type(),ext,multipartBody);
                break;
            case 6:
                observable = chatHandler.postGreenChatMessageWithExt(msgBean.getExt().getChat_id(),
                        msgBean.getTo(),msgBean.getTarget_type(),ext,multipartBody);
                break;
            case 7:
                observable = chatHandler.postRemoteChatMessageWithExt(msgBean.getExt().getChat_id(),
                        msgBean.getTo(),msgBean.getTarget_type(),ext,multipartBody);
                break;
            default:
                observable = Observable.error(new IMException("error"));
        }
        return observable;
    }

    /**
     * Image path of send; it follows the same flow as sendFileRequest.
     */
    private void sendRawRequest() {
        final String ext = new Gson().toJson(msgBean.getExt());

        buildRawRequest(sendMode,ext)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<Response<ChatItemModel>>() {
                    @Override
                    public void onNext(Response<ChatItemModel> response) {
                        onResponse(response);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    public void onResponse(Response<ChatItemModel> response) {
                        notifyResponse(response);
                    }

                    @Override
                    public void onModelReceived(PostOkModel errModel) {
                        super.onModelReceived(errModel);
                        notifyFailure(errModel);
                    }
                });
    }

    /**
     * Same mode-to-endpoint mapping as buildRequest, used for images.
     */
    private Observable<Response<ChatItemModel>> buildRawRequest(int mode,String ext) {
        Observable<Response<ChatItemModel>> observable;
        switch (mode) {
            case 1:
                observable = chatHandler.postChatMessageWithExt(msgBean.getExt().getChat_id(),
                        msgBean.getTo(),msgBean.getTarget_type(),ext,multipartBody);
                break;
            case 2:
                observable = chatHandler.postTeamChatMessageWithExt(msgBean.getExt().getChat_id(),
                        msgBean.getTo(),msgBean.getTarget_type(),ext,multipartBody);
                break;
            case 4:
                observable = chatHandler.postVideoChatMessageWithExt(msgBean.getExt().getChat_id(),
                        msgBean.getTo(),msgBean.getTarget_type(),ext,multipartBody);
                break;
            case 5:
                observable = chatHandler.postEcgChatMessageWithExt(msgBean.getExt().getChat_id(),
                        msgBean.getTo(),msgBean.getTarget_type(),ext,multipartBody);
                break;
            case 6:
                observable = chatHandler.postGreenChatMessageWithExt(msgBean.getExt().getChat_id(),
                        msgBean.getTo(),msgBean.getTarget_type(),ext,multipartBody);
                break;
            case 7:
                observable = chatHandler.postRemoteChatMessageWithExt(msgBean.getExt().getChat_id(),
                        msgBean.getTo(),msgBean.getTarget_type(),ext,multipartBody);
                break;
            default:
                observable = Observable.error(new IMException("error"));
        }
        return observable;
    }

    /**
     * Text and ECG text are sent as the whole txtBean, with no multipart body.
     */
    private void sendText() {
        buildTextRequest(sendMode)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<Response<ChatItemModel>>() {
                    @Override
                    public void onNext(Response<ChatItemModel> response) {
                        onResponse(response);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    public void onResponse(Response<ChatItemModel> response) {
                        notifyResponse(response);
                    }

                    @Override
                    public void onModelReceived(PostOkModel errModel) {
                        super.onModelReceived(errModel);
                        notifyFailure(errModel);
                    }
                });
    }

    /**
     * Mode mapping matches the multipart builders, but each endpoint takes the chat id and the
     * full text bean.
     */
    private Observable<Response<ChatItemModel>> buildTextRequest(int mode) {
        Observable<Response<ChatItemModel>> observable;
        switch (mode) {
            case 1:
                observable = chatHandler.postChatMessage(txtBean.getExt().getChat_id(),txtBean);
                break;
            case 2:
                observable = chatHandler.postTeamChatMessage(txtBean.getExt().getChat_id(),txtBean);
                break;
            case 4:
                observable = chatHandler.postVideoChatMessage(txtBean.getExt().getChat_id(),txtBean);
                break;
            case 5:
                observable = chatHandler.postEcgChatMessage(txtBean.getExt().getChat_id(),txtBean);
                break;
            case 6:
                observable = chatHandler.postGreenChatMessage(txtBean.getExt().getChat_id(),txtBean);
                break;
            case 7:
                observable = chatHandler.postRemoteChatMessage(txtBean.getExt().getChat_id(),txtBean);
                break;
            default:
                observable = Observable.error(new IMException("error"));
        }
        return observable;
    }

    /**
     * The to argument is the actionTo given at creation, not the bean's own recipient.
     */
    private void sendAction(String to) {
        buildActionRequest(sendMode,to)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<Response<ChatItemModel>>() {
                    @Override
                    public void onNext(Response<ChatItemModel> response) {
                        onResponse(response);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    public void onResponse(Response<ChatItemModel> response) {
                        notifyResponse(response);
                    }

                    @Override
                    public void onModelReceived(PostOkModel errModel) {
                        super.onModelReceived(errModel);
                        notifyFailure(errModel);
                    }
                });
    }

    /**
     * Each action endpoint receives the chat id, the extra recipient and the whole action bean;
     * unmapped modes yield an IMException error.
     */
    private Observable<Response<ChatItemModel>> buildActionRequest(int mode,String to) {
        Observable<Response<ChatItemModel>> observable;
        switch (mode) {
            case 1:
                observable = chatHandler.postChatAction(actionBean.getExt().getChat_id(),to,actionBean);
                break;
            case 2:
                observable = chatHandler.postTeamChatAction(actionBean.getExt().getChat_id(),to,actionBean);
                break;
            case 4:
                observable = chatHandler.postVideoChatAction(actionBean.getExt().getChat_id(),to,actionBean);
                break;
            case 5:
                observable = chatHandler.postEcgChatAction(actionBean.getExt().getChat_id(),to,actionBean);
                break;
            case 6:
                observable = chatHandler.postGreenChatAction(actionBean.getExt().getChat_id(),to,actionBean);
                break;
            case 7:
                observable = chatHandler.postRemoteChatAction(actionBean.getExt().getChat_id(),to,actionBean);
                break;
            default:
                observable = Observable.error(new IMException("error"));
        }
        return observable;
    }

    /**
     * Nothing happens without a listener. Otherwise it reports code 400 with the server message,
     * or with a fixed fallback text when that message is empty.
     */
    private void notifyFailure(PostOkModel errModel) {
        if (callback != null) {
            if (TextUtils.isEmpty(errModel.getMessage())) {
                callback.onResult(400, "\u53d1\u9001\u5931\u8d25\uff01");
            } else {
                callback.onResult(400,errModel.getMessage());
            }
        }
    }

    /**
     * A non-2xx status or an empty body counts as failure, giving code 400 and the fixed fallback
     * text; otherwise the parsed ChatItemModel goes to onChatItem.
     */
    private void notifyResponse(Response<ChatItemModel> response) {
        if (!response.isSuccessful() || response.body() == null) {
            if (callback != null) {
                callback.onResult(400, "\u53d1\u9001\u5931\u8d25\uff01");
            }
        } else {
            if (callback != null) {
                callback.onChatItem(response.body());
            }
        }
    }

    /**
     * Optional; without a listener, results are dropped.
     */
    public void setCallback(ReportListener callback) {
        this.callback = callback;
    }
    /**
     * Builds the metadata bean for an image before upload: byte length, type "img", chat id and
     * pixel size, all stored as strings. It returns null if the file is missing or either id is
     * empty.
     */
    public static PostMsgBean createImageBean(File file, String groupId, String to){
        PostMsgBean bean = null;
        if (file.exists() && !TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(to)) {
            long length = FileUtils.getFileSize(file);
            int[] size = FileUtils.getImageSize(file.getAbsolutePath());
            ExtBean ext = new ExtBean();
            ext.setFile_length(""+length);
            ext.setType("img");
            ext.setChat_id(groupId);
            MsgSizeBean sizeBean = new MsgSizeBean();
            // getImageSize's result is read as width at index 0 and height at index 1.
            sizeBean.setWidth(""+size[0]);
            sizeBean.setHeight(""+size[1]);
            ext.setSize(sizeBean);

            bean = new PostMsgBean();
            bean.setExt(ext);
            bean.setTo(to);
        }
        return bean;
    }
    /**
     * Same as createImageBean, plus the visit_huid value in ext.
     */
    public static PostMsgBean createVisitorImageBean(File file, String groupId, String to, String huid){
        PostMsgBean bean = null;
        if (file.exists() && !TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(to)) {
            long length = FileUtils.getFileSize(file);
            int[] size = FileUtils.getImageSize(file.getAbsolutePath());
            ExtBean ext = new ExtBean();
            ext.setFile_length(""+length);
            ext.setType("img");
            ext.setChat_id(groupId);
            ext.setVisit_huid(huid);
            MsgSizeBean sizeBean = new MsgSizeBean();
            sizeBean.setWidth(""+size[0]);
            sizeBean.setHeight(""+size[1]);
            ext.setSize(sizeBean);

            bean = new PostMsgBean();
            bean.setExt(ext);
            bean.setTo(to);
        }
        return bean;
    }

    /**
     * The path is only checked for being non-empty, not for existence. Length holds the duration
     * in seconds and file_length the size in bytes, for example 12 seconds stored as "12".
     */
    public static PostMsgBean createAudioBean(String path,int seconds, String groupId, String to){
        PostMsgBean bean = null;
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(to)) {
            long length = FileUtils.getFileSize(new File(path));
            ExtBean ext = new ExtBean();
            ext.setLength(""+seconds);
            ext.setType("audio");
            ext.setChat_id(groupId);
            ext.setFile_length(""+length);

            bean = new PostMsgBean();
            bean.setExt(ext);
            bean.setTo(to);
        }
        return bean;
    }

    /**
     * Same as createAudioBean, plus the visit_huid value in ext.
     */
    public static PostMsgBean createVisitorAudioBean(String path,int seconds, String groupId, String to , String huid){
        PostMsgBean bean = null;
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(to)) {
            long length = FileUtils.getFileSize(new File(path));
            ExtBean ext = new ExtBean();
            ext.setLength(""+seconds);
            ext.setType("audio");
            ext.setChat_id(groupId);
            ext.setVisit_huid(huid);
            ext.setFile_length(""+length);

            bean = new PostMsgBean();
            bean.setExt(ext);
            bean.setTo(to);
        }
        return bean;
    }

    /**
     * Converts the prepared bean into a local model by chatType, labelling actions and text "txt",
     * ECG "ecg", images "img" and files "audio". Any other chatType returns null.
     */
    public MessageLocalModel buildLocalModel() {
        MessageLocalModel localModel = null;
        switch (chatType) {
            case 1:
                localModel = ChatMessageConverter.fromPostAction(chatId,userName, "txt", sendMode,actionBean);
                break;
            case 2:
                localModel = ChatMessageConverter.fromPostTextMsg(chatId,userName, "txt", sendMode,txtBean);
                break;
            case 3:
                localModel = ChatMessageConverter.fromPostTextMsg(chatId,userName, "ecg", sendMode,txtBean);
                break;
            case 4:
                localModel = ChatMessageConverter.fromPostMsg(chatId, userName, "img", msgTo, sendMode,msgBean);
                break;
            case 5:
                localModel = ChatMessageConverter.fromPostMsg(chatId, userName, "audio",msgTo,sendMode,msgBean);
                break;
        }
        return localModel;
    }

    /**
     * Builds the local model, converts it into an EMMessage addressed to the model's recipient
     * with the current send mode, and caches it under chatId before returning it.
     */
    public EMMessage buildEMMessage() {
        MessageLocalModel localModel = buildLocalModel();

        EMMessage message = ChatMessageConverter.toEMMessage(localModel,localModel.getTo(), sendMode);

        ChatMessageConverter.cacheMessage(message,chatId);

        return message;
    }
}
