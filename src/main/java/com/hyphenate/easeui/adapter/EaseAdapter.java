/*
 * Turns a list of chat messages into list rows, picking a row widget from the message type and,
 * for text messages, from extension attributes such as "type", "act" and "image". getView passes
 * each position to createMessageRow, which builds the row and then routes avatar and status clicks
 * to listeners the host registers through the setters. ECG image clicks go to a separate listener.
 * Display settings (nickname, avatar, bubble drawables, patient card details) live in adapter
 * fields, and each row is given this adapter. reload and setPatientInfo trigger a redraw.
 */
package com.hyphenate.easeui.adapter;

import com.prilerix.framework_common.constant.ApiConstants;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowCard;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowEcg;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowImage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowRemoteImage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowText;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowVoice;

import java.util.List;
import java.util.Map;

public class EaseAdapter extends BaseAdapter
{
    private Drawable myBubbleBg;
    private Drawable otherBuddleBg;
    private boolean showUserNick;
    private boolean showAvatar;
    /**
     * Held by reference, not copied, so later edits to the caller's list show up after
     * notifyDataSetChanged; reload swaps in another list.
     */
    private List<EMMessage> msgs;
    private OnEcgClickListener mClickListener;
    private onAvatarClickListener mAvatarClickListener;
    private OnReSendMsgClickListener mReSendMsgClickListener;
    public EaseAdapter(List<EMMessage> messages)
    {
        this.msgs = messages;
    }

    @Override
    public int getCount()
    {
        Log.e("test", "msg size:" + msgs.size());
        return msgs.size();
    }

    @Override
    public Object getItem(int position)
    {
        return msgs.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        Log.e("test","msg size: get view");
        // Stays null when the lookup or row construction throws, or when the type is unhandled;
        // the caller then gets an empty TextView instead of a null view.
        EaseChatRow row = null;
        try
        {
            EMMessage msg = msgs.get(position);
            row = createMessageRow(parent.getContext(), msg, position);
        }
        catch (Exception e)
        {
            ThrowableExtension.printStackTrace(e);
        }
        return row == null ? new TextView(parent.getContext()) : row;
    }

    private EaseChatRow createMessageRow(Context context, final EMMessage message, final int position)
    {
        EaseChatRow result = null;
        EMMessage.Type type = message.getType();
        // Only ever switches nickname display on. One group message leaves it on for every row
        // built afterwards, including single-chat rows.
        if (message.getChatType() == EMMessage.ChatType.GroupChat)
        {
            setShowUserNick(true);
        }

        Log.e("test", "type name:" + type.name());
        // Matches the enum constant's name. Types other than IMAGE, VOICE and TXT fall through
        // with result still null.
        switch (type.name())
        {
            case "IMAGE":
                result = new EaseChatRowImage(context, message, position, this);
                break;
            case "VOICE":
                result = new EaseChatRowVoice(context, message, position, this);
                break;
            case "TXT":
                Map<String, Object> extMap = message.ext();
                String text = ((EMTextMessageBody) message.getBody()).getMessage();

                String act = null;
                if (extMap.get("act") == null)
                {
                    act = null;

                }else {
                    act = (String) extMap.get("act");
                }
                // Stays null if reading the attribute throws, so the type-based branches below are
                // skipped and act or plain text decides the row.
                String atType = null;
                try
                {
                    atType = message.getStringAttribute("type");

                    Log.e("test", "at type:" + atType);

                }
                catch (Exception e)
                {
                    ThrowableExtension.printStackTrace(e);
                }

                // 创建ecg 内容
                if (!TextUtils.isEmpty(atType) && TextUtils.equals("ecg", atType))
                {
                    try
                    {
                        // When the body equals this marker, both the shown text and the click
                        // payload are read from the "msg" attribute instead.
                        if(TextUtils.equals(text,"ecggg")){

                            text = message.getStringAttribute("msg");
                        }
                        Log.e("test", "create ecg:" + text);
                        result = new EaseChatRowEcg(context, message, position, this, text);
                        // The anonymous listener needs an effectively final copy. mClickListener
                        // is read at click time, so a listener registered after the row was built
                        // still receives clicks.
                        final String finalMessage = text;
                        ((EaseChatRowEcg) result).setOnEcgImageClickListener(new EaseChatRowEcg.OnEcgImageClickListener()
                        {
                            @Override
                            public void onEcgImageClick(View view)
                            {
                                if (mClickListener != null)
                                {
                                    mClickListener.onEcgClick(view, finalMessage);
                                }
                            }
                        });
                    }
                    catch (Exception e)
                    {
                        // If reading "msg" throws, result is still null, so getView shows an empty
                        // TextView for this message.
                        Log.e("test", "no msg");
                        ThrowableExtension.printStackTrace(e);
                    }
                }

                else if (!TextUtils.isEmpty(atType) && TextUtils.equals("audio", atType))
                {
                    result = new EaseChatRowVoice(context, message, position, this, "audio");

                }
                else if (!TextUtils.isEmpty(act) && TextUtils.equals(act, "first"))
                {
                    // Passes the patient fields stored by setPatientInfo; they are null until that
                    // method has been called.
                    result = new EaseChatRowCard(context,message,position,this,patientName,patientSex,patientAge);
                }
                else if (!TextUtils.isEmpty(atType) && TextUtils.equals("img", atType))
                {
                    // The URLs are built only once per message. Setting the "image" attribute
                    // below makes later rebuilds of this row skip straight to the remote image
                    // row.
                    if (TextUtils.isEmpty((String) message.ext().get("image")))
                    {
                        String chuid = (String) extMap.get("chuid");
                        String huid = (String) extMap.get("huid");
                        String suffix = (String) extMap.get("suffix");
                        // Example: chuid "c1", huid "h2" and suffix ".jpg" give the host base
                        // followed by "c1/h2.jpg". The thumbnail URL appends the thumbnail style
                        // query to the same path.
                        String url = ApiConstants.host("http://files.example/chat/") + chuid + "/" + huid
                            + suffix;

                        String url_thumb =
                            ApiConstants.host("http://files.example/chat/") + chuid + "/" + huid + suffix
                                + "?x-oss-process=style/thumbnail";

                        message.setAttribute("image", "image");
                        message.setAttribute("urlType", "serve");
                        message.setAttribute("url", url);
                        message.setAttribute("url_thumb", url_thumb);

                    }
                    result = new EaseChatRowRemoteImage(context, message, position, this);
                }

                else
                {
                    Log.e("test", "create txt:");
                    result = new EaseChatRowText(context, message, position, this);

                }
                break;
        }

        if (result != null)
        {
            // Every created row gets these hooks. The final message parameter is captured, so an
            // avatar click reports that message's sender.
            result.setOnAvatarClickListener(new EaseChatRow.OnAvatarClickListener()
            {
                @Override
                public void onAvatarClick()
                {
                    if (mAvatarClickListener != null)
                    {
                        mAvatarClickListener.onClick(message.getFrom());
                    }

                }
            });
            result.setOnStatusClickListener(new EaseChatRow.OnStatusClickListener()
            {
                @Override
                public void onClick(EMMessage message, int position)
                {
                    // Receives the message and position from the row's callback, not from
                    // createMessageRow's parameters, and does nothing if no resend listener is
                    // set.
                    if (mReSendMsgClickListener != null)
                    {
                        mReSendMsgClickListener.onReSendMsgClick(message, position);
                    }
                }
            });
        }

        return result;
    }


    /**
     * Replaces the backing list and asks the list view to call getCount and getView again.
     */
    public void reload(List<EMMessage> messages)
    {
        this.msgs = messages;
        notifyDataSetChanged();
    }

    public boolean isShowUserNick()
    {
        return showUserNick;
    }

    public void setShowUserNick(boolean showUserNick)
    {
        this.showUserNick = showUserNick;
    }

    public boolean isShowAvatar()
    {
        return showAvatar;
    }

    public void setShowAvatar(boolean showAvatar)
    {
        this.showAvatar = showAvatar;
    }

    public Drawable getMyBubbleBg()
    {
        return myBubbleBg;
    }

    public void setMyBubbleBg(Drawable myBubbleBg)
    {
        this.myBubbleBg = myBubbleBg;
    }

    public Drawable getOtherBuddleBg()
    {
        return otherBuddleBg;
    }

    public void setOtherBuddleBg(Drawable otherBuddleBg)
    {
        this.otherBuddleBg = otherBuddleBg;
    }



    public void setOnEcgClickListener(OnEcgClickListener listener)
    {
        this.mClickListener = listener;
    }

    public void setOnAvatarClickLitener(onAvatarClickListener listener)
    {
        this.mAvatarClickListener = listener;
    }

    public void setOnReSendMsgClickListener(OnReSendMsgClickListener listener)
    {
        this.mReSendMsgClickListener = listener;
    }

    public interface OnEcgClickListener
    {
        /**
         * txtContent is the text the ECG row was built with: either the message body or its "msg"
         * attribute.
         */
        void onEcgClick(View view, String txtContent);
    }

    public interface onAvatarClickListener
    {
        void onClick(String username);
    }

    public interface OnReSendMsgClickListener
    {
        void onReSendMsgClick(EMMessage message, int position);
    }

//卡片的消息信息
    private String patientName;
    private String patientSex;
    private String patientAge;
    /**
     * Calls notifyDataSetChanged so that card rows, which are created afresh on each getView call,
     * pick up the new values.
     */
    public void setPatientInfo(String patientName,String sex,String age)
    {
        this.patientName = patientName;
        this.patientSex = sex;
        this.patientAge = age;
        notifyDataSetChanged();
    }



}
