package com.hyphenate.easeui.widget.chatrow;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.DateFormatUtils;

/**
 * One row of the chat list. A subclass inflates or builds its content in onInflatView, finds its
 * views in onFindViewById and fills them in onSetUpView; the string passed to the String hooks is
 * the message's "msg_huid" attribute ("" when it has none). The shared views (time stamp, avatar,
 * nickname, bubble, progress, status, percentage) are looked up by their usual ids and may be
 * absent from a layout.
 */
public abstract class EaseChatRow extends LinearLayout {

    /** A time stamp is shown above a message sent more than this long after the previous one. */
    private static final long TIME_STAMP_GAP = 5 * 60 * 1000;

    protected LayoutInflater inflater;
    protected Context context;
    protected BaseAdapter adapter;
    protected EMMessage message;
    protected int position;

    protected TextView timeStampView;
    protected ImageView userAvatarView;
    protected View bubbleLayout;
    protected TextView usernickView;

    protected TextView percentageView;
    protected ProgressBar progressBar;
    protected View statusView;
    protected Activity activity;

    protected EMCallBack messageSendCallback;

    private OnAvatarClickListener avatarClickListener;
    private OnStatusClickListener statusClickListener;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        this.inflater = LayoutInflater.from(context);
        setOrientation(VERTICAL);
        initView();
    }

    private void initView() {
        onInflatView();
        timeStampView = (TextView) findViewById(R.id.timestamp);
        userAvatarView = (ImageView) findViewById(R.id.iv_userhead);
        bubbleLayout = findViewById(R.id.bubble);
        usernickView = (TextView) findViewById(R.id.tv_userid);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        statusView = findViewById(R.id.msg_status);
        percentageView = (TextView) findViewById(R.id.percentage);
        onFindViewById();
        onFindViewById(messageHuid());
        setUpBaseView();
        onSetUpView(messageHuid());
        setClickListener();
    }

    /** The server id of the message, or "" when it has none. */
    protected String messageHuid() {
        Object huid = message.ext().get("msg_huid");
        return huid instanceof String ? (String) huid : "";
    }

    private void setUpBaseView() {
        if (timeStampView != null) {
            EMMessage previous = null;
            if (position > 0 && adapter != null && position - 1 < adapter.getCount()) {
                Object item = adapter.getItem(position - 1);
                previous = item instanceof EMMessage ? (EMMessage) item : null;
            }
            if (previous == null || message.getMsgTime() - previous.getMsgTime() > TIME_STAMP_GAP) {
                timeStampView.setText(DateFormatUtils.longToString(message.getMsgTime()));
                timeStampView.setVisibility(View.VISIBLE);
            } else {
                timeStampView.setVisibility(View.GONE);
            }
        }
        EaseUser user = null;
        EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
        if (provider != null) {
            user = provider.getUser(message.getFrom());
        }
        if (userAvatarView != null) {
            loadAvatar(user);
        }
        if (usernickView != null) {
            String nick = user != null && !TextUtils.isEmpty(user.getNickname()) ? user.getNickname() : message.getFrom();
            usernickView.setText(nick);
        }
    }

    private void loadAvatar(EaseUser user) {
        if (user == null || TextUtils.isEmpty(user.getAvatar())) {
            userAvatarView.setImageResource(R.drawable.ease_default_avatar);
            return;
        }
        if (TextUtils.isEmpty(user.token)) {
            Glide.with(context).load(user.getAvatar()).placeholder(R.drawable.ease_default_avatar)
                    .error(R.drawable.ease_default_avatar).into(userAvatarView);
        } else {
            GlideUrl url = new GlideUrl(user.getAvatar(), new LazyHeaders.Builder()
                    .addHeader("Authorization", user.token).build());
            Glide.with(context).load(url).placeholder(R.drawable.ease_default_avatar)
                    .error(R.drawable.ease_default_avatar).into(userAvatarView);
        }
    }

    private void setClickListener() {
        if (bubbleLayout != null) {
            bubbleLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBubbleClick(messageHuid());
                }
            });
        }
        if (statusView != null) {
            statusView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (statusClickListener != null) {
                        statusClickListener.onClick(message, position);
                    }
                }
            });
        }
        if (userAvatarView != null) {
            userAvatarView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (avatarClickListener != null) {
                        avatarClickListener.onAvatarClick();
                    }
                }
            });
        }
    }

    /**
     * Builds the shared frame in code: time stamp on top, then avatar, content and status in one
     * line, mirrored for sent messages. Used by rows that have no layout resource of their own.
     */
    protected void buildFrame(View content) {
        timeStampView = new TextView(context);
        timeStampView.setId(R.id.timestamp);
        timeStampView.setGravity(Gravity.CENTER);
        timeStampView.setTextSize(12);
        addView(timeStampView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout line = new LinearLayout(context);
        line.setOrientation(HORIZONTAL);
        line.setGravity(Gravity.CENTER_VERTICAL);
        int avatarSize = (int) (40 * getResources().getDisplayMetrics().density);
        userAvatarView = new ImageView(context);
        userAvatarView.setId(R.id.iv_userhead);
        LayoutParams avatarParams = new LayoutParams(avatarSize, avatarSize);

        LinearLayout bubble = new LinearLayout(context);
        bubble.setId(R.id.bubble);
        bubble.setOrientation(VERTICAL);
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            usernickView = new TextView(context);
            usernickView.setId(R.id.tv_userid);
            usernickView.setTextSize(12);
            bubble.addView(usernickView);
        }
        // each side's bubble has its own colour
        content.setBackgroundResource(message.direct() == EMMessage.Direct.RECEIVE ? R.color.ease_bubble_receive : R.color.ease_bubble_send);
        bubble.addView(content);
        bubbleLayout = bubble;
        // a bubble wider than the row gives way, so that the avatar stays in sight
        LayoutParams bubbleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);

        progressBar = new ProgressBar(context);
        progressBar.setId(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);
        ImageView status = new ImageView(context);
        status.setId(R.id.msg_status);
        status.setImageResource(android.R.drawable.stat_notify_error);
        status.setVisibility(View.GONE);
        statusView = status;
        int small = (int) (20 * getResources().getDisplayMetrics().density);

        if (message.direct() == EMMessage.Direct.RECEIVE) {
            line.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            line.addView(userAvatarView, avatarParams);
            line.addView(bubble, bubbleParams);
        } else {
            line.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            line.addView(statusView, new LayoutParams(small, small));
            line.addView(progressBar, new LayoutParams(small, small));
            line.addView(bubble, bubbleParams);
            line.addView(userAvatarView, avatarParams);
        }
        LayoutParams lineParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lineParams.gravity = message.direct() == EMMessage.Direct.RECEIVE ? Gravity.START : Gravity.END;
        addView(line, lineParams);
    }

    /**
     * Makes the row follow the send state of its message: progress, success and failure redraw it.
     */
    protected void setMessageSendCallback() {
        if (messageSendCallback == null) {
            messageSendCallback = new EMCallBack() {
                @Override
                public void onSuccess() {
                    updateView();
                }

                @Override
                public void onError(int code, String error) {
                    updateView();
                }

                @Override
                public void onProgress(final int progress, String status) {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (percentageView != null) {
                                percentageView.setText(progress + "%");
                            }
                        }
                    });
                }
            };
        }
        message.setMessageStatusCallback(messageSendCallback);
    }

    /**
     * Shows the send state of an outgoing message on the shared views: progress while sending,
     * the status (resend) icon when not sent.
     */
    protected void showSendStatus() {
        if (message.direct() != EMMessage.Direct.SEND) {
            return;
        }
        setMessageSendCallback();
        EMMessage.Status status = message.status();
        if (progressBar != null) {
            progressBar.setVisibility(status == EMMessage.Status.INPROGRESS ? View.VISIBLE : View.GONE);
        }
        if (statusView != null) {
            statusView.setVisibility(status == EMMessage.Status.CREATE || status == EMMessage.Status.FAIL ? View.VISIBLE : View.GONE);
        }
    }

    protected void updateView() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                onUpdateView();
            }
        });
    }

    public void setOnAvatarClickListener(OnAvatarClickListener listener) {
        this.avatarClickListener = listener;
    }

    public void setOnStatusClickListener(OnStatusClickListener listener) {
        this.statusClickListener = listener;
    }

    public EMMessage getMessage() {
        return message;
    }

    protected abstract void onInflatView();

    protected abstract void onFindViewById();

    protected abstract void onFindViewById(String msgHuid);

    protected abstract void onSetUpView(String msgHuid);

    protected abstract void onUpdateView();

    protected abstract void onBubbleClick(String msgHuid);

    public interface OnAvatarClickListener {
        void onAvatarClick();
    }

    public interface OnStatusClickListener {
        void onClick(EMMessage message, int position);
    }
}
