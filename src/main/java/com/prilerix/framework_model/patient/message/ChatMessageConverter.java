/*
 * Converts chat messages between the Hyphenate EMMessage form, the app's MessageLocalModel, server
 * history items (ChatItemModel) and the post beans used for sending, and stores received messages
 * in the local database. App fields travel in EMMessage ext attributes under string keys:
 * toEMMessage writes them and toLocalModel reads them back, so a key renamed on one side must also
 * be renamed on the other. Status, type and direction are kept in the model as strings such as
 * "create" or "txt", and statusToString and toEMStatus map status in both directions. The
 * post-bean builders create models for messages the current user sends, marked as read.
 * toEMMessage rebuilds SDK messages from stored models and sends a plain text message instead when
 * a stored image file, or a non-empty fallback voice path, cannot be found. All methods are static
 * and the class keeps no state.
 */
package com.prilerix.framework_model.patient.message;

import com.prilerix.framework_common.constant.ApiConstants;
import android.text.TextUtils;
import android.util.Log;

import com.prilerix.framework_common.bean.chat.MessageLocalModel;
import com.prilerix.framework_common.bean.chat.PostActionBean;
import com.prilerix.framework_common.bean.chat.PostMsgBean;
import com.prilerix.framework_common.bean.chat.PostTxtMsgBean;
import com.prilerix.framework_common.bean.chat.message.ChatExtBean;
import com.prilerix.framework_common.bean.chat.message.ChatItemModel;
import com.prilerix.framework_common.bean.chat.message.ChatUserBean;
import com.prilerix.framework_common.bean.chat.message.ParsedDataBean;
import com.prilerix.framework_common.db.DbHelper;
import com.prilerix.framework_common.util.StoragePaths;
import com.prilerix.framework_common.util.UserInfoUtils;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChatMessageConverter {

    /**
     * Reads the ext attributes first, then the SDK fields, then the body through fillMessageBody,
     * which depends on the type already read from ext. Every ext value read with a String cast
     * must be a String or absent. Any other type throws ClassCastException, and a missing key
     * becomes "".
     */
    public static MessageLocalModel toLocalModel(EMMessage msg) {
        MessageLocalModel messageLocalModel = new MessageLocalModel();
        Map<String, Object> ext = msg.ext();
        messageLocalModel.setChat_id(ext.get("chat_id") == null ? "" : (String) ext.get("chat_id"));
        messageLocalModel.setGid(ext.get("gid") == null ? "" : (String) ext.get("gid"));
        messageLocalModel.setTeam_id(ext.get("team_id") == null ? "" : (String) ext.get("team_id"));
        messageLocalModel.setUser_id(ext.get("mSenderHuid") == null ? "" : (String) ext.get("mSenderHuid"));
        messageLocalModel.setUser_name(ext.get("name") == null ? "" : (String) ext.get("name"));
        messageLocalModel.setFirst(ext.get("first") == null ? "" : (String) ext.get("first"));

        // Direction is turned into a string rather than cast, so it accepts any stored type. For
        // example, an Integer 1 becomes "1".
        messageLocalModel.setDirection(ext.get("direction") == null ? "" : "" + ext.get("direction"));
        messageLocalModel.setType(ext.get("type") == null ? "" : (String) ext.get("type"));
        messageLocalModel.setCtype(ext.get("ctype") == null ? "" : (String) ext.get("ctype"));
        messageLocalModel.setChuid(ext.get("chuid") == null ? "" : (String) ext.get("chuid"));
        messageLocalModel.setAct(ext.get("act") == null ? "" : (String) ext.get("act"));
        messageLocalModel.setAllergy(ext.get("allergy") == null ? "" : (String) ext.get("allergy"));
        messageLocalModel.setMedicine(ext.get("medicine") == null ? "" : (String) ext.get("medicine"));
        messageLocalModel.setDuration(ext.get("duration") == null ? "" : (String) ext.get("duration"));
        messageLocalModel.setTreatment(ext.get("treatment") == null ? "" : (String) ext.get("treatment"));
        messageLocalModel.setSubject(ext.get("subject") == null ? "" : (String) ext.get("subject"));
        messageLocalModel.setPatient_id(ext.get("patient_id") == null ? "" : (String) ext.get("patient_id"));
        messageLocalModel.setBmi(ext.get("bmi") == null ? "" : (String) ext.get("bmi"));
        messageLocalModel.setAge(ext.get("age") == null ? "" : (String) ext.get("age"));

        // user_sex is read first, and a non-empty "sex" replaces it. With user_sex "M" and sex "F"
        // the result is "F". With sex "" the result stays "M".
        messageLocalModel.setSex(ext.get("user_sex") == null ? "" : (String) ext.get("user_sex"));
        if (ext.get("sex") != null && !TextUtils.isEmpty((String) ext.get("sex"))) {
            messageLocalModel.setSex((String) ext.get("sex"));
        }

        messageLocalModel.setImage(ext.get("image") == null ? "" : (String) ext.get("image"));
        messageLocalModel.setUrlType(ext.get("urlType") == null ? "" : (String) ext.get("urlType"));
        messageLocalModel.setUrl(ext.get("url") == null ? "" : (String) ext.get("url"));
        messageLocalModel.setToken(ext.get("token") == null ? "" : (String) ext.get("token"));
        messageLocalModel.setLocalPath(ext.get("localPath") == null ? "" : (String) ext.get("localPath"));
        messageLocalModel.setSuffix(ext.get("suffix") == null ? "" : (String) ext.get("suffix"));

        // The timestamp must be stored as a Long, which is the type toEMMessage writes. Zero or
        // absent is replaced by the SDK message time after the body is filled.
        messageLocalModel.setTimestamp(ext.get("timestamp") == null ? 0L : ((Long) ext.get("timestamp")).longValue());

        // The "msg" attribute goes into ecgMsg, not msg. fillMessageBody copies it into msg when
        // the text body is the ecg placeholder.
        messageLocalModel.setEcgMsg(ext.get("msg") == null ? "" : (String) ext.get("msg"));
        messageLocalModel.setEcg_help(ext.get("ecg_help") == null ? "" : (String) ext.get("ecg_help"));
        messageLocalModel.setEcg_result(ext.get("ecg_result") == null ? "" : (String) ext.get("ecg_result"));
        messageLocalModel.setMeasure_time(ext.get("measure_time") == null ? "" : (String) ext.get("measure_time"));
        messageLocalModel.setLength(ext.get("length") == null ? "" : (String) ext.get("length"));


        messageLocalModel.setAddress(ext.get("address") == null ? "" : (String) ext.get("address"));
        messageLocalModel.setHosp_name(ext.get("hosp_name") == null ? "" : (String) ext.get("hosp_name"));
        messageLocalModel.setDept_name(ext.get("dept_name") == null ? "" : (String) ext.get("dept_name"));
        messageLocalModel.setExpert_name(ext.get("expert_name") == null ? "" : (String) ext.get("expert_name"));
        messageLocalModel.setExpect_date(ext.get("expect_date") == null ? "" : (String) ext.get("expect_date"));
        messageLocalModel.setVisit_huid(ext.get("visit_huid") == null ? "" : (String) ext.get("visit_huid"));
        messageLocalModel.setDoctor_id(ext.get("doctor_id") == null ? "" : (String) ext.get("doctor_id"));
        // "huid" wins over "msg_huid". If only msg_huid is present it is used, and if neither is
        // present the value is "". cacheMessages uses this value as its row key.
        messageLocalModel.setMsg_huid(ext.get("huid") != null ? (String) ext.get("huid") : ext.get("msg_huid") == null ? "" : (String) ext.get("msg_huid"));


        messageLocalModel.setMessageRead(!msg.isUnread());
        messageLocalModel.setMsgTime(msg.getMsgTime());
        // Only Direct.SEND counts as sent by the current user. Every other direction gives false.
        messageLocalModel.setSender(msg.direct() == EMMessage.Direct.SEND ? true : false);
        messageLocalModel.setMsgId(msg.getMsgId() == null ? "" : msg.getMsgId());
        messageLocalModel.setFrom(msg.getFrom() == null ? "" : msg.getFrom());
        messageLocalModel.setTo(msg.getTo() == null ? "" : msg.getTo());
        // Status is stored as the lowercase string that toEMStatus turns back into an
        // EMMessage.Status.
        messageLocalModel.setMessageStatus(statusToString(msg.status()));


        // This call must come after setType, because fillMessageBody chooses its branch from the
        // type read from ext.
        fillMessageBody(msg, messageLocalModel);

        // A message with no ext timestamp takes the SDK time. For example, ext timestamp absent
        // and msgTime 1000 gives timestamp 1000.
        if (messageLocalModel.getTimestamp() == 0L) {
            messageLocalModel.setTimestamp(msg.getMsgTime());
        }
        return messageLocalModel;
    }

    /**
     * Chooses what to copy by the ext "type" the app set, not by the SDK body type. Types other
     * than txt, ecg, img and audio leave msg and the file fields unset.
     */
    private static void fillMessageBody(EMMessage msg, MessageLocalModel localModel) {

        if (TextUtils.equals(localModel.getType(), "txt") || TextUtils.equals(localModel.getType(), "ecg")) {

            // Requires a text body for both txt and ecg. Any other body class throws
            // ClassCastException here.
            String content = ((EMTextMessageBody) msg.getBody()).getMessage();

            // An "ecggg" body is a placeholder: the ECG content travels in the "msg" attribute.
            localModel.setMsg(TextUtils.equals(content, "ecggg") ? localModel.getEcgMsg() : content);

        } else if (TextUtils.equals(localModel.getType(), "img")) {

            // The SDK type is checked before the cast, so an img-typed text message, such as the
            // "image_download_fail" message from createImageMessage, skips this block and leaves
            // the file paths unset.
            if (msg.getType() == EMMessage.Type.IMAGE) {
                EMImageMessageBody imageBody = (EMImageMessageBody) msg.getBody();
                localModel.setFileLocalPath(imageBody.getLocalUrl());
                localModel.setThumbnailFileLocalPath(imageBody.thumbnailLocalPath());
                localModel.setFileURLPath(imageBody.getRemoteUrl());
            }
        } else if (TextUtils.equals(localModel.getType(), "audio")) {

            if (msg.getType() == EMMessage.Type.VOICE) {
                EMVoiceMessageBody voiceBody = (EMVoiceMessageBody) msg.getBody();
                // The voice length is stored twice: as a number in mediaDuration and as a string
                // in length, which is the form createAudioMessage parses back.
                localModel.setMediaDuration(voiceBody.getLength());
                localModel.setFileLocalPath(voiceBody.getLocalUrl());
                localModel.setFileURLPath(voiceBody.getRemoteUrl());
                localModel.setLength(voiceBody.getLength() + "");
            }



        }
    }

    /**
     * Inverse of toEMStatus. A null status, or any status not listed here, is reported as
     * "success".
     */
    private static String statusToString(EMMessage.Status status) {
        String to;
        if (status == EMMessage.Status.CREATE) {
            to = "create";
        } else if (status == EMMessage.Status.SUCCESS) {
            to = "success";
        } else if (status == EMMessage.Status.FAIL) {
            to = "fail";
        } else if (status == EMMessage.Status.INPROGRESS) {
            to = "inprogress";
        } else {
            to = "success";
        }
        return to;
    }

    //**************************************** 列表==============================================
    public static List<MessageLocalModel> convertChatItems(List<ChatItemModel> items, String currentId, int which, String toId) {
        // Returns one model per item in list order, each built by fromChatItem with the same ids.
        // which is passed on as its chatType.
        List<MessageLocalModel> itemModels = new ArrayList<>();
        for (ChatItemModel item : items) {
            itemModels.add(fromChatItem(item, currentId, which, toId));
        }
        return itemModels;
    }

    /**
     * Builds a model from a server history item. Sender and recipient come from comparing the
     * item's user with currentId. The type and extra fields come from parsed_data's ext, and the
     * text comes from parsed_data's msg.
     */
    public static MessageLocalModel fromChatItem(ChatItemModel item, String currentId, int chatType, String toId) {
        MessageLocalModel messageLocalModel = new MessageLocalModel();
        messageLocalModel.setMsg_huid(item.getHuid());
        messageLocalModel.setMtype(item.getMtype());
        messageLocalModel.setTimestamp(item.getTimestamp());
        messageLocalModel.setMsgTime(item.getTimestamp());


        ChatUserBean user = item.getUser();

        if (user != null) {
            messageLocalModel.setUser_id(user.getHuid());
            messageLocalModel.setUser_name(user.getName());
            // This age is derived from the birthday. A non-empty ext age later replaces it.
            messageLocalModel.setAge(UserInfoUtils.getAge(user.getBirthday()));
            messageLocalModel.setSex(user.getSex());
            // String concatenation turns a null image into the text "null" rather than leaving it
            // null.
            messageLocalModel.setImage(user.getImage() + "");

            // chatType 2 is the group case, where the recipient is always toId. Every other value
            // is treated as one-to-one.
            switch (chatType) {
                case 2:
                    // currentId must not be null, or this throws NullPointerException. The ids are
                    // compared ignoring case.
                    if (currentId.equalsIgnoreCase(user.getHuid())) {
                        messageLocalModel.setSender(true);

                        messageLocalModel.setFrom(currentId);
                        messageLocalModel.setTo(toId);

                    } else {
                        messageLocalModel.setSender(false);

                        // In a group, another member's message comes from that member and is
                        // addressed to the group toId.
                        messageLocalModel.setFrom(user.getHuid());
                        messageLocalModel.setTo(toId);

                    }
                    break;
                default:
                    if (currentId.equalsIgnoreCase(user.getHuid())) {
                        messageLocalModel.setSender(true);

                        messageLocalModel.setFrom(currentId);
                        messageLocalModel.setTo(toId);

                    } else {
                        messageLocalModel.setSender(false);

                        // In a one-to-one chat, an incoming message is recorded as coming from the
                        // partner toId and going to currentId, whatever the user's huid is.
                        messageLocalModel.setFrom(toId);
                        messageLocalModel.setTo(currentId);

                    }


                    break;


            }

        }

        // When parsed_data is null, type, the ext fields and msg all stay unset, so toEMMessage
        // must fall back to mtype.
        ParsedDataBean parsed_data = item.getParsed_data();

        if (parsed_data != null) {

            ChatExtBean ext = parsed_data.getExt();
            if (ext != null) {


                messageLocalModel.setChuid(ext.getChuid());
                messageLocalModel.setCtype(ext.getCtype());
                messageLocalModel.setType(ext.getType());


                messageLocalModel.setAct(ext.getAct());
                messageLocalModel.setSubject(ext.getSubject());
                messageLocalModel.setTreatment(ext.getTreatment());
                messageLocalModel.setAllergy(ext.getAllergy());
                messageLocalModel.setMedicine(ext.getMedicine());
                messageLocalModel.setDuration(ext.getDuration());
                messageLocalModel.setBmi(ext.getBmi());
                // Only a non-empty ext age replaces the birthday-based age. Sex on the next lines
                // is replaced unconditionally, even by null.
                if (!TextUtils.isEmpty(ext.getAge())) {
                    messageLocalModel.setAge(ext.getAge());
                }
                messageLocalModel.setSex(ext.getSex());
                messageLocalModel.setName(ext.getName());

                messageLocalModel.setFileName(ext.getFilename());
                messageLocalModel.setFileLength(ext.getFile_length());
                messageLocalModel.setLength(ext.getLength());
                messageLocalModel.setSuffix(ext.getSuffix());


                messageLocalModel.setEcg_help(ext.getEcg_help());
                messageLocalModel.setEcg_result(ext.getEcg_result());
                messageLocalModel.setMeasure_time(ext.getMeasure_time());

                messageLocalModel.setAddress(ext.getAddress());
                messageLocalModel.setHosp_name(ext.getHosp_name());
                messageLocalModel.setDept_name(ext.getDept_name());
                messageLocalModel.setExpert_name(ext.getExpert_name());
                messageLocalModel.setExpect_date(ext.getExpect_date());

                messageLocalModel.setVisit_huid(ext.getVisit_huid());


            }


            // An empty or null text becomes "txt_null", the same default createHintMessage uses
            // for its body.
            messageLocalModel.setMsg(TextUtils.isEmpty(parsed_data.getMsg()) ? "txt_null" : parsed_data.getMsg());
        }

        return messageLocalModel;
    }

    // ********************************************QUEUE message***********************************************
    public static List<EMMessage> toEMMessages(List<MessageLocalModel> items, String toId, int msgType) {
        // Messages that toEMMessage cannot build come back as null and are skipped, so the result
        // can be shorter than items. Order is kept.
        List<EMMessage> messages = new ArrayList<>();
        for (MessageLocalModel item : items) {
            EMMessage emMessage = toEMMessage(item, toId, msgType);
            if (emMessage != null) {
                messages.add(emMessage);
            }
        }
        return messages;
    }

    /**
     * Builds an SDK message from a stored model. The type picks the body, item.isSender picks the
     * direction, and msgType picks group or one-to-one. The model's fields are then written as ext
     * attributes under the keys toLocalModel reads. It returns null when there is no type or the
     * body cannot be created.
     */
    public static EMMessage toEMMessage(MessageLocalModel item, String toId, int msgType) {

        EMMessage emMessage = null;
        String msgtType = item.getType();

        boolean sender = item.isSender();

        Log.e("test", "ttt:" + msgtType);

        // When the ext type is empty, mtype is used, for example for history items whose
        // parsed_data had no ext. If both are empty, no message is built.
        if (TextUtils.isEmpty(msgtType)) {
            msgtType = item.getMtype();
            if (TextUtils.isEmpty(msgtType)) {
                return emMessage;
            }
        }

        // For "txt" and unknown types, an empty msg gives no message. The other cases always
        // produce a message from their helper.
        switch (msgtType) {
            case "txt":
                if (!TextUtils.isEmpty(item.getMsg())) {
                    emMessage = EMMessage.createTxtSendMessage(item.getMsg(), toId);
                }

                break;
            case "img":
                emMessage = createImageMessage(item, toId);
                break;
            case "audio":
                emMessage = createAudioMessage(item, toId);
                break;
            case "ecg":
                emMessage = createEcgMessage(item, toId);
                break;
            case "hint":
                emMessage = createHintMessage(item, toId);
                break;
            default:

                if (!TextUtils.isEmpty(item.getMsg())) {
                    emMessage = EMMessage.createTxtSendMessage(item.getMsg(), toId);
                }

                break;


        }

        // Nothing further can be set on a message that was never created, so null goes back to the
        // caller.
        if (emMessage == null) {
            return emMessage;
        }

        if (sender) {
            emMessage.setDirection(EMMessage.Direct.SEND);
        } else {
            emMessage.setDirection(EMMessage.Direct.RECEIVE);
        }

        // toId is used only in the create call. The sender and recipient stored on the message
        // come from the model.
        emMessage.setFrom(item.getFrom());
        emMessage.setTo(item.getTo());


        // msgType 2 makes a group chat that carries team_id. Any other value makes a one-to-one
        // chat that carries doctor_id.
        switch (msgType) {
            case 2:
                emMessage.setChatType(EMMessage.ChatType.GroupChat);
                emMessage.setAttribute("team_id", item.getTeam_id());
                break;
            default:
                emMessage.setChatType(EMMessage.ChatType.Chat);
                emMessage.setAttribute("doctor_id", item.getDoctor_id());

                break;
        }


        //ext
        //head
        emMessage.setAttribute("name", item.getUser_name());
        // The clinical, ECG and appointment fields are written only when act equals "first". For
        // other acts only the common attributes below are set.
        if (!TextUtils.isEmpty(item.getAct())) {
            if (TextUtils.equals(item.getAct(), "first")) {
                emMessage.setAttribute("first", item.getAct());
                //content
                emMessage.setAttribute("subject", item.getSubject());
                emMessage.setAttribute("treatment", item.getTreatment());
                emMessage.setAttribute("allergy", item.getAllergy());
                emMessage.setAttribute("medicine", item.getMedicine());
                emMessage.setAttribute("duration", item.getDuration());


                emMessage.setAttribute("bmi", item.getBmi());

                emMessage.setAttribute("age", item.getAge());

                emMessage.setAttribute("sex", item.getSex());

                // A non-empty model name replaces the user_name written under "name" above.
                if (!TextUtils.isEmpty(item.getName())) {
                    emMessage.setAttribute("name", item.getName());
                }


                emMessage.setAttribute("ecg_help", item.getEcg_help());
                emMessage.setAttribute("ecg_result", item.getEcg_result());
                emMessage.setAttribute("measure_time", item.getMeasure_time());

                emMessage.setAttribute("address", item.getAddress());
                emMessage.setAttribute("hosp_name", item.getHosp_name());
                emMessage.setAttribute("dept_name", item.getDept_name());
                emMessage.setAttribute("expert_name", item.getExpert_name());
                emMessage.setAttribute("expect_date", item.getExpect_date());

            }
        }
        emMessage.setAttribute("token", "token");
        emMessage.setAttribute("mSenderHuid", item.getUser_id());
        // Passed as a long primitive, which matches the Long cast toLocalModel uses when reading
        // "timestamp".
        emMessage.setAttribute("timestamp", item.getTimestamp());
        emMessage.setAttribute("patient_id", item.getPatient_id());
        emMessage.setAttribute("chat_id", item.getChat_id());
        //embed
        emMessage.setAttribute("type", item.getType());
        emMessage.setAttribute("direction", item.getDirection());
        emMessage.setAttribute("suffix", item.getSuffix());
        emMessage.setAttribute("ctype", item.getCtype());
        emMessage.setAttribute("chuid", item.getChuid());

        emMessage.setAttribute("visit_huid", item.getVisit_huid());

        // Written under "msg_huid". toLocalModel reads "huid" first, so a message carrying both
        // keys is read back with the "huid" value.
        emMessage.setAttribute("msg_huid", item.getMsg_huid());
        emMessage.setAttribute("file_length", item.getFileLength());

        emMessage.setAttribute("act", item.getAct());
        emMessage.setAttribute("length", item.getLength());


        // Mapped back from the stored status string, so a saved "fail" message is rebuilt with
        // FAIL status.
        emMessage.setStatus(toEMStatus(item));

        // The model's time and id are kept only when they are set: a zero time or an empty id
        // leaves the values from creation. An exception here is printed and the message is still
        // returned.
        try {
            if (item.getMsgTime() != 0L) {
                emMessage.setMsgTime(item.getMsgTime());
            }
            if (!TextUtils.isEmpty(item.getMsgId())) {
                emMessage.setMsgId(item.getMsgId());
            }
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }

        return emMessage;
    }

    /**
     * Maps the stored status string back to the SDK enum. An empty string or an unknown value
     * becomes SUCCESS, matching statusToString's default.
     */
    private static EMMessage.Status toEMStatus(MessageLocalModel item) {
        EMMessage.Status status;
        String messageStatus = item.getMessageStatus();
        if (TextUtils.isEmpty(messageStatus)) {
            status = EMMessage.Status.SUCCESS;
        } else {
            switch (messageStatus) {
                case "create":
                    status = EMMessage.Status.CREATE;
                    break;
                case "success":
                    status = EMMessage.Status.SUCCESS;
                    break;
                case "fail":
                    status = EMMessage.Status.FAIL;
                    break;
                case "inprogress":
                    status = EMMessage.Status.INPROGRESS;
                    break;
                default:
                    status = EMMessage.Status.SUCCESS;
                    break;

            }

        }
        return status;
    }

    /**
     * Sends the placeholder body and puts the model's msg into the "msg" attribute. toLocalModel
     * reads it back into ecgMsg, and fillMessageBody restores it as msg.
     */
    private static EMMessage createEcgMessage(MessageLocalModel item, String toId) {
        EMMessage emMessage;
        emMessage = EMMessage.createTxtSendMessage("ecggg", toId);
        emMessage.setAttribute("type", "ecg");

        // ecg message
        String ecgMsg = item.getMsg();
        Log.e("test", "ecgmsg:" + ecgMsg);
        if (!TextUtils.isEmpty(ecgMsg)) {
            emMessage.setAttribute("msg", ecgMsg);
        }

        return emMessage;
    }

    /**
     * The body is the model's msg, or "txt_null" when it is empty. The "msg" attribute is added
     * only for non-empty text.
     */
    private static EMMessage createHintMessage(MessageLocalModel item, String toId) {

        EMMessage emMessage;
        String msgContent = "txt_null";
        if (!TextUtils.isEmpty(item.getMsg())) {
            msgContent = item.getMsg();
        }
        emMessage = EMMessage.createTxtSendMessage(msgContent, toId);

        emMessage.setAttribute("type", "hint");


        emMessage.setAttribute("act", item.getAct());

        // message text
        String ecgMsg = item.getMsg();
        Log.e("test", "ecgmsg:" + ecgMsg);
        if (!TextUtils.isEmpty(ecgMsg)) {
            emMessage.setAttribute("msg", ecgMsg);
        }

        return emMessage;
    }

    /**
     * Looks for the voice file first at the stored local path, then at the storage path built from
     * msg_huid and suffix. When that fallback path is non-empty but missing, a text message with
     * body "audio" is returned instead of a voice message.
     */
    private static EMMessage createAudioMessage(MessageLocalModel item, String toId) {
        EMMessage emMessage;
        String path = item.getFileLocalPath();
        item.getFileURLPath();

        // The stored path is used only when it is non-empty and the file exists. Otherwise the
        // fallback path is tried.
        if (TextUtils.isEmpty(path) || !(new File(path)).exists()) {

            path = StoragePaths.getVoicePath(item.getMsg_huid(), item.getSuffix());

            // The fallback is replaced by a text message only when it is a non-empty path with no
            // file.
            if (!TextUtils.isEmpty(path) && !(new File(path)).exists()) {
                return EMMessage.createTxtSendMessage("audio", toId);
            }
        }
        int length = 0;
        String lengthString = item.getLength();
        // The length string is parsed as a double and truncated. For example, "12.7" becomes 12.
        // Text that cannot be parsed leaves 0.
        if (!TextUtils.isEmpty(lengthString)) {
            try {
                Double aDouble = Double.valueOf(lengthString);
                length = aDouble.intValue();
            } catch (NumberFormatException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
        }

        emMessage = EMMessage.createVoiceSendMessage(path, length, toId);
        Log.e("test","voice msg:"+emMessage.toString());

        return emMessage;
    }

    /**
     * Uses the stored local image if it exists, otherwise the storage path built from msg_huid and
     * suffix. If neither file exists, it returns a text message whose attributes point to the
     * server copy.
     */
    private static EMMessage createImageMessage(MessageLocalModel item, String toId) {
        EMMessage emMessage;
        String path = item.getFileLocalPath();

        if (TextUtils.isEmpty(path) || !(new File(path)).exists()) {

            path = StoragePaths.getImagePath(item.getMsg_huid(), item.getSuffix());

            // Unlike the audio case, this branch does not check whether the fallback path is empty
            // before testing the file.
            if (!(new File(path)).exists()) {
                emMessage = EMMessage.createTxtSendMessage("image_download_fail", toId);
                if (emMessage == null) {
                    return null;
                }
                emMessage.setAttribute("type", "img");
                emMessage.setAttribute("image", "image");
                emMessage.setAttribute("urlType", "serve");
                // The URL is the host value followed by chuid, "/", msg_huid and suffix. For
                // example, chuid "c1", msg_huid "m1" and suffix ".jpg" give host + "c1/m1.jpg".
                // url_thumb adds a query string to the same URL.
                emMessage.setAttribute("url", ApiConstants.host("http://files.example/chat/") + item.getChuid() + "/" + item.getMsg_huid() + item.getSuffix());
                emMessage.setAttribute("url_thumb", ApiConstants.host("http://files.example/chat/") + item.getChuid() + "/" + item.getMsg_huid() + item.getSuffix() + "?x-oss-process=style/thumbnail");
                return emMessage;
            }

        }

        Log.e("test", "path:" + path + "..." + (new File(path)).exists());

        // This point is reached only when an existing file was found at the stored or fallback
        // path.
        emMessage = EMMessage.createImageSendMessage(path, false, toId);
        if (emMessage == null) {
            Log.e("test", "null:");
            return null;
        }
        return emMessage;
    }

    //********************************触发行动*******************************************

    public static MessageLocalModel fromPostAction(String currentUserId, String name, String type, int which, PostActionBean actionBean) {
        //BODY
        MessageLocalModel messageLocalModel = new MessageLocalModel();

        // This type is replaced further down by the ext's type, so the argument stays in effect
        // only until then.
        messageLocalModel.setType(type);

        messageLocalModel.setMsg(actionBean.getMsg());
        messageLocalModel.setFrom(currentUserId);
        messageLocalModel.setTo(actionBean.getTo());
        messageLocalModel.setAct(actionBean.getExt().getAct());
        // Marks the model as a first message only when the ext act is exactly "first", the same
        // check toEMMessage uses before writing the clinical fields.
        if (TextUtils.equals(actionBean.getExt().getAct(), "first")) {
            messageLocalModel.setFirst("first");
        }

        messageLocalModel.setAllergy(actionBean.getAllergy());
        messageLocalModel.setMedicine(actionBean.getMedicine());
        messageLocalModel.setDuration(actionBean.getDuration());
        messageLocalModel.setTreatment(actionBean.getTreatment());

        messageLocalModel.setEcg_help(actionBean.getExt().getEcg_help());
        messageLocalModel.setEcg_result(actionBean.getExt().getEcg_result());
        messageLocalModel.setMeasure_time(actionBean.getExt().getMeasure_time());

        messageLocalModel.setAge(actionBean.getExt().getAge());
        messageLocalModel.setSex(actionBean.getExt().getSex());
        messageLocalModel.setName(actionBean.getExt().getName());
        messageLocalModel.setBmi(actionBean.getExt().getBmi());

        messageLocalModel.setAddress(actionBean.getExt().getAddress());
        messageLocalModel.setHosp_name(actionBean.getExt().getHosp_name());
        messageLocalModel.setDept_name(actionBean.getExt().getDept_name());
        messageLocalModel.setExpert_name(actionBean.getExt().getExpert_name());
        messageLocalModel.setExpect_date(actionBean.getExt().getExpect_date());

        messageLocalModel.setType(actionBean.getExt().getType());
        messageLocalModel.setChat_id(actionBean.getExt().getChat_id());
        // The chat id is stored both as chat_id and as chuid, which createImageMessage uses to
        // build the server URL.
        messageLocalModel.setChuid(actionBean.getExt().getChat_id());

        messageLocalModel.setVisit_huid(actionBean.getExt().getVisit_huid());
        //user
        messageLocalModel.setUser_name(name);
        messageLocalModel.setSender(true);

        // which 1, 2 and 4 map to "chat", "team" and "vip". Any other value leaves ctype unset.
        switch (which) {
            case 1:
                messageLocalModel.setCtype("chat");

                break;
            case 2:
                messageLocalModel.setCtype("team");
                break;
            case 4:
                messageLocalModel.setCtype("vip");
                break;
        }

        messageLocalModel.setMessageRead(true);
        return messageLocalModel;
    }

    public static MessageLocalModel fromPostTextMsg(String currentUserId, String name, String type, int which, PostTxtMsgBean actionBean) {
        //BODY
        MessageLocalModel messageLocalModel = new MessageLocalModel();

        // Same pattern as fromPostAction but for plain text: it copies only the body, the
        // addressing, the chat id and visit_huid, with no act or clinical fields.
        messageLocalModel.setType(type);

        messageLocalModel.setMsg(actionBean.getMsg());
        messageLocalModel.setFrom(currentUserId);
        messageLocalModel.setTo(actionBean.getTo());

        messageLocalModel.setChat_id(actionBean.getExt().getChat_id());
        messageLocalModel.setChuid(actionBean.getExt().getChat_id());

        messageLocalModel.setVisit_huid(actionBean.getExt().getVisit_huid());
        //user
        messageLocalModel.setUser_name(name);
        messageLocalModel.setSender(true);

        switch (which) {
            case 1:
                messageLocalModel.setCtype("chat");

                break;
            case 2:
                messageLocalModel.setCtype("team");
                break;
            case 4:
                messageLocalModel.setCtype("vip");
                break;
        }

        messageLocalModel.setMessageRead(true);
        return messageLocalModel;
    }

    public static MessageLocalModel fromPostMsg(String currentUserId, String name, String type, String filePath, int which, PostMsgBean actionBean) {
        //BODY
        MessageLocalModel messageLocalModel = new MessageLocalModel();

        // Builds the model for a file message. filePath becomes the local path that
        // createAudioMessage and createImageMessage check first. The status starts as "create".
        messageLocalModel.setType(type);

        messageLocalModel.setFrom(currentUserId);
        messageLocalModel.setTo(actionBean.getTo());
        messageLocalModel.setFileLocalPath(filePath);
        messageLocalModel.setLength(actionBean.getExt().getLength());

        messageLocalModel.setChat_id(actionBean.getExt().getChat_id());
        messageLocalModel.setChuid(actionBean.getExt().getChat_id());

        messageLocalModel.setVisit_huid(actionBean.getExt().getVisit_huid());
        //user
        messageLocalModel.setUser_name(name);
        messageLocalModel.setSender(true);

        // The status starts as "create", which toEMStatus maps to CREATE when the message is
        // rebuilt.
        messageLocalModel.setMessageStatus("create");

        switch (which) {
            case 1:
                messageLocalModel.setCtype("chat");

                break;
            case 2:
                messageLocalModel.setCtype("team");
                break;
            case 4:
                messageLocalModel.setCtype("vip");
                break;
        }

        messageLocalModel.setMessageRead(true);
        return messageLocalModel;
    }

    //********************************缓存*******************************************
    public static void cacheMessage(EMMessage entity, String currentId) {
        // Stores one message keyed by msgId, so saving the same SDK message again updates its row.
        // A null message is ignored, and any exception is printed and ignored.
        if (entity != null) {
            try {
                MessageLocalModel messageLocalModel = toLocalModel(entity);
                if (messageLocalModel != null) {
                    // Replaces the sender id read from ext with currentId, so every cached row is
                    // filed under the current user.
                    messageLocalModel.setUser_id(currentId);
                    messageLocalModel.setMessageRead(true);
                    DbHelper.saveOrUpdateByField(messageLocalModel, "msgId", messageLocalModel.getMsgId());
                }

            } catch (Exception e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
        }
    }

    public static void cacheMessages(List<EMMessage> messages, String currentId, boolean isRead) {
        // A null or empty list is ignored. Rows are keyed by msg_huid, not msgId. Messages with
        // neither a "huid" nor a "msg_huid" ext all share the key value "". One exception ends the
        // loop, so the remaining messages are not stored.
        if (messages != null && messages.size() != 0) {
            try {

                for (EMMessage entity : messages) {
                    MessageLocalModel messageLocalModel = toLocalModel(entity);
                    if (messageLocalModel != null) {
                        messageLocalModel.setUser_id(currentId);
                        // The read flag comes from the argument here, whereas cacheMessage always
                        // marks the message as read.
                        messageLocalModel.setMessageRead(isRead);
                        DbHelper.saveOrUpdateByField(messageLocalModel, "msg_huid", messageLocalModel.getMsg_huid());
                    }
                }

            } catch (Exception e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
        }

    }


}
