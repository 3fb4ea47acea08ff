/*
 * Turns a list of chat SDK messages into list rows, choosing a row class for each message. getView
 * passes each position to createRow. createRow switches on the message type and, for text
 * messages, also on the "type" and "ctype" string attributes, the "act" extension entry and the
 * body text. It then attaches avatar-click and status-click listeners to the row. Tagged image
 * messages that lack an "image" extension get remote and thumbnail URLs built from extension
 * values and written back onto the message. updateMessages swaps the backing list and redraws.
 */
package com.prilerix.patient.section.chat.adapter;

import com.prilerix.framework_common.constant.ApiConstants;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prilerix.framework_common.bean.common.VisitModel;
import com.prilerix.framework_common.util.ClickUtils;
import com.prilerix.framework_common.util.UserInfoUtils;
import com.prilerix.framework_model.patient.bean.EhPatientDetail;
import com.prilerix.patient.EhcPatientApplication;
import com.prilerix.framework_common.db.DbHelper;
import com.prilerix.patient.section.chat.EaseChatRowEcg;
import com.prilerix.patient.section.chat.activity.ChattingActivity;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowCard;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowGreenCard;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowGreenStatus;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowImage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowRemoteImage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowText;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowVoice;

import java.util.List;
import java.util.Map;

public class MessageAdapter extends BaseAdapter{

    /**
     * Held by reference, not copied; it is replaced only through updateMessages.
     */
    private List<EMMessage> messages;

    public MessageAdapter(List<EMMessage> emMessages) {
        messages=emMessages;
    }

    @Override
    public int getCount() {
        Log.e("test", "msg size:"+messages.size());
        return messages.size();
    }

    @Override
    public Object getItem(int i) {
        return messages.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        Log.e("test", "msg size: get view");
        EaseChatRow chatRow=null;
        try{
            final EMMessage emMessage = messages.get(position);
            chatRow = createRow(viewGroup.getContext(), emMessage,position);

        }catch (Exception e){
            ThrowableExtension.printStackTrace(e);

        }
        // If createRow returns null or anything in the try throws, an empty TextView is returned
        // instead, so the list never receives a null view. createRow returns null for an unhandled
        // message type or a failed ECG row.
        return chatRow==null?new TextView(viewGroup.getContext()):chatRow;
    }

    private EaseChatRow createRow(final Context context,final EMMessage emMessage,int position) {
        EaseChatRow chatRow = null;
        EMMessage.Type type = emMessage.getType();
        Log.e("test", "type name:" +type.name());
        // Only TXT, IMAGE and VOICE produce a row; every other type falls to default and leaves
        // chatRow null.
        switch (type.name()){
            case "TXT":
                Map<String, Object> map = emMessage.ext();
                EMTextMessageBody body = (EMTextMessageBody)emMessage.getBody();
                String msg=body.getMessage();
                // act is null when the extension has no "act" entry.
                String act= map.get("act")==null?null:(String) map.get("act");
                String at=null;
                String at_caseType=null;
                // If reading "type" throws, "ctype" is never read and both stay null, so the
                // message falls through to the act, body-text or plain-text branches.
                try {
                    at = emMessage.getStringAttribute("type");
                    at_caseType = emMessage.getStringAttribute("ctype");
                    Log.e("test", "at type:" +at);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);

                }
                // Branch order decides the row: "type" values ecg, img and audio come first, then
                // act "first", then the body text, then type "hint", else plain text. For example,
                // a message with type "hint" and act "first" becomes a card, not a status row.
                if(!TextUtils.isEmpty(at)&&TextUtils.equals("ecg",at)){
                    try{
                        // When the body text is the literal "ecggg", the shown text comes from the
                        // "msg" attribute instead. If that read throws, chatRow stays null and
                        // getView shows an empty TextView.
                        if(TextUtils.equals(msg,"ecggg")){
                            msg = emMessage.getStringAttribute("msg");
                        }
                        Log.e("test", "create ecg:" +msg);
                        chatRow  = new EaseChatRowEcg(context,emMessage,position,this,msg);

                    }catch (Exception e){
                        Log.e("test", "no msg");
                        ThrowableExtension.printStackTrace(e);

                    }

                }else if(!TextUtils.isEmpty(at)&&TextUtils.equals("img",at)){
                    //没有image标志时，按chuid/huid拼出远程图片地址
                    String image=(String) emMessage.ext().get("image");
                    if(TextUtils.isEmpty(image)){
                        String chuid=(String)map.get("chuid");
                        String huid=(String)map.get("huid");
                        String suffix=(String)map.get("suffix");
                        // The URL is the host-adjusted base followed by chuid, "/", huid and
                        // suffix. For chuid "a", huid "b" and suffix ".jpg", the path part is
                        // "a/b.jpg".
                        String url=ApiConstants.host("http://storage.example/chat/")+chuid+"/"+huid+suffix;
                        // The thumbnail URL is the same address with an OSS image-processing style
                        // query appended.
                        String url_thum=ApiConstants.host("http://storage.example/chat/")+chuid+"/"+huid+suffix+"?x-oss-process=style/thumbnail";
                        // These attributes carry both URLs and the "serve" URL type for the
                        // remote-image row constructed below.
                        emMessage.setAttribute("image","image");
                        emMessage.setAttribute("urlType","serve");
                        emMessage.setAttribute("url",url);//原始地址
                        emMessage.setAttribute("url_thumb",url_thum);//缩略图
                    }
                    chatRow = new EaseChatRowRemoteImage(context,emMessage,position,this);

                }else if(!TextUtils.isEmpty(at)&&TextUtils.equals("audio",at)){

                    chatRow = new EaseChatRowVoice(context,emMessage,position,this,"audio");

                }else if(!TextUtils.isEmpty(act)&&TextUtils.equals(act,"first")){
                    // A ctype of "visit" makes a green card from the VisitModel whose chat_huid
                    // field matches this message's "chuid" extension. Any other ctype makes a card
                    // built from the logged-in patient.
                    if(!TextUtils.isEmpty(at_caseType)&&TextUtils.equals(at_caseType,"visit")){
                        VisitModel visitModel = DbHelper.queryFirstByField(VisitModel.class, "chat_huid",(String) map.get("chuid"));
                        chatRow = new EaseChatRowGreenCard(context,emMessage,position,this,visitModel);

                    }else{
                        // The card's name, sex and age come from the current application user, not
                        // from the message itself.
                        EhPatientDetail bean = EhcPatientApplication.getInstance().getCurrentUser().getBean();
                        String p_name = bean.getName();
                        String p_sex = bean.getSex()+"";
                        String p_age = UserInfoUtils.getAge(bean.getBirthday());

                        chatRow = new EaseChatRowCard(context,emMessage,position,this,p_name,p_sex,p_age);
                    }


                }else if(TextUtils.equals(msg, "image_download_fail")){

                    // A body text of "image_download_fail" also gets a remote-image row, but
                    // without the URL rebuilding done for img-tagged messages.
                    chatRow = new EaseChatRowRemoteImage(context,emMessage,position,this);

                }else if(!TextUtils.isEmpty(at)&&TextUtils.equals(at, "hint")){
                    chatRow = new EaseChatRowGreenStatus(context,emMessage,position,this,"patient");
                }
                else{
                    Log.e("test", "create txt:");
                    chatRow = new EaseChatRowText(context,emMessage,position,this);
                }
                break;
            case "IMAGE":

                chatRow = new EaseChatRowImage(context,emMessage,position,this);
                break;
            case "VOICE":
                // Native voice messages use the constructor without the "audio" argument that
                // audio-tagged text messages pass.
                chatRow = new EaseChatRowVoice(context,emMessage,position,this);
                break;
            default:
                break;
        }
        // Listeners are attached only to real rows; the TextView fallback in getView gets no
        // listeners.
        if(chatRow!=null){

            chatRow.setOnAvatarClickListener(new EaseChatRow.OnAvatarClickListener() {
                @Override
                public void onAvatarClick() {
                    handleAvatarClick(context,emMessage.direct());
                }
            });


            chatRow.setOnStatusClickListener(new EaseChatRow.OnStatusClickListener() {
                @Override
                public void onClick(EMMessage emMessage, int i) {

                    // The resend is skipped when ClickUtils.isFastClick reports a rapid repeat
                    // tap.
                    if(!ClickUtils.isFastClick())
                        ((ChattingActivity)context).resendMessage(emMessage,i);
                }
            });

        }

        return chatRow;
    }

    /**
     * Only avatars on received messages react, and only when the row's context is a
     * ChattingActivity; in that case the activity's consult-again action runs.
     */
    private void handleAvatarClick(Context context, EMMessage.Direct direct) {
        if (context instanceof ChattingActivity) {
            if (direct == EMMessage.Direct.RECEIVE) {
                ChattingActivity chattingActivity = (ChattingActivity) context;
                chattingActivity.onConsultAgainClicked();
            }
        }
    }

    /**
     * notifyDataSetChanged makes the list query getCount and getView again against the new list.
     */
    public void updateMessages(List<EMMessage> emMessages) {
        this.messages=emMessages;
        this.notifyDataSetChanged();
    }
}
