/*
 * Runs a consultation chat screen. It reads the consultation model from the launch intent, binds
 * the views, then loads messages page by page from subclass-supplied loaders and the local message
 * table, and sends text, image, voice and ECG messages through ChatMessageSender. Paging state is
 * shared across startFlagMessage, endFlagMessage, lastLoadedMessage, noMoreMessages and the
 * start/end time strings; pull-to-refresh reads these to choose between a remote page and a local
 * database page. onCreate calls loadIntentData (which ends in initChatData) before initViews,
 * initListeners and loadChatData. EventBus events refresh, redraw or close the screen.
 */
package com.prilerix.framework_model.common.chat;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilerix.framework_common.base.BaseActivity;
import com.prilerix.framework_common.bean.chat.MessageLocalModel;
import com.prilerix.framework_common.bean.chat.OnCloseChat;
import com.prilerix.framework_common.bean.chat.message.ChatItemModel;
import com.prilerix.framework_common.bean.common.PatientsConsultChatModel;
import com.prilerix.framework_common.bean.ecg.RealmPatientEcgObject;
import com.prilerix.framework_common.bean.event.OnPushRefreshEvent;
import com.prilerix.framework_common.bean.post.OnRefreshChat;
import com.prilerix.framework_common.bean.post.OnRefreshChatStatus;
import com.prilerix.framework_common.bean.post.OnUpdateChatStatus;
import com.prilerix.framework_common.db.DbHelper;
import com.prilerix.framework_model.common.chat.callback.MessageCallback;
import com.prilerix.framework_model.patient.bean.ChatDraftModel;
import com.prilerix.framework_model.patient.bean.enity.ChatMessagesModel;
import com.prilerix.framework_model.patient.bean.enity.PatientsConsultChatModelManage;
import com.prilerix.framework_model.patient.callback.ReportListener;
import com.prilerix.framework_model.patient.message.ChatMessageConverter;
import com.prilerix.framework_model.patient.message.DateUtils;
import com.prilerix.framework_common.util.PermissionUtils;
import com.prilerix.framework_modle.R;
import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseChatPrimaryMenu;
import com.hyphenate.easeui.widget.EaseVoiceRecorderView;
import com.hyphenate.exceptions.HyphenateException;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Subclasses supply the consultation-specific parts: initChatData, setupChatMenu, initPresenter,
 * loadChatMessages, refreshChatData, hideTimeLeftBar, onConsultAgainClicked and getEaseUser. The
 * message list itself arrives through onMessages from MessageListListener.
 */
public abstract class BaseChatActivity extends BaseActivity implements MessageListListener {

    /**
     * Camera files read from the intent extra "imageFileList" by sendIntentAttachments and sent
     * one by one by sendImageFiles.
     */
    public ArrayList<File> imageFiles;
    /**
     * 底部聊天菜单
     */
    public EaseChatInputMenu inputMenu;
    /**
     * Becomes visible 500 ms after initViews, set from a background thread through runOnUiThread.
     */
    public ListView chatListView;
    /**
     * 下拉刷新
     */
    public SwipeRefreshLayout refreshLayout;
    /**
     * 工作态度
     */
    public RatingBar attitudeRatingBar;
    /**
     * 专业程度
     */
    public RatingBar professionRatingBar;
    /**
     * 响应速度
     */
    public RatingBar speedRatingBar;
    /**
     * 留言评论
     */
    public TextView commentTextView;
    /**
     * 评论
     */
    public LinearLayout commentLayout;
    /**
     * 接单剩余时间
     */
    public TextView timeLeftTextView;
    /**
     * 计时的icon
     */
    public ImageView timeIconView;
    /**
     * 再次咨询
     */
    public Button consultAgainButton;
    /**
     * 语音输入
     */
    public EaseVoiceRecorderView voiceRecorderView;
    /**
     * 根布局
     */
    public RelativeLayout rootLayout;

    /**
     * 订单布局
     */
    public LinearLayout orderLayout;
    /**
     * 取消订单
     */
    public Button cancelButton;
    /**
     * 订单的支付
     */
    public Button payButton;
    /**
     * 右边的icon
     */
    public ImageView rightImageView;
    /**
     * 消息适配器
     */
    public BaseChatView listAdapter;
    /**
     * 问诊ID
     */
    public String chatHuid;
    /**
     * 时间
     */
    public String startTimeString = null;
    /**
     * 时间
     */
    public String endTimeString = null;
    /**
     * Not assigned in this class, yet loading and sending call it (onMessagesReceived,
     * onItemsReady, onMessagesInserted, onMessagesRemoved), so a subclass must set it before any
     * messages are loaded or sent.
     */
    public MessageCallback chatAdapter;
    /**
     * Handed to chatAdapter with every batch; onPause resets its chat handler and clears its view
     * when the activity is finishing.
     */
    public ChatMessageListener chatSender;
    /**
     * Taken from EMClient in loadIntentData.
     */
    public EMChatManager chatManager;
    /**
     * selfHuid and targetHuid are not assigned here; they are passed as the sender id to
     * ChatMessageSender and as the target id to ChatMessageConverter.
     */
    public String selfHuid;
    public String targetHuid;
    /**
     * postChatStatusEvents maps this to a type string (1 chat, 2 team, 4 vip, 5 ecg, 6 visit, 7
     * reg); 2 also makes the toolbar show the team name. Every sender gets it through setSendMode.
     */
    public int chatType;
    /**
     * The list set by onMessages; both it and the adapter's list are cleared before each
     * loadConsultChat reload.
     */
    public List<EMMessage> messages;
    public PatientsConsultChatModel consultChatModel;
    public PatientsConsultChatModelManage consultChatModelManage;
    /**
     * Newest local row of this consultation flagged startFlag "1", limited to rows before
     * lastLoadedMessage once that exists. When null, queryLocalMessages reads the first page by
     * chuid alone.
     */
    public MessageLocalModel startFlagMessage;
    /**
     * Same lookup as startFlagMessage but for endFlag; refreshFlagMessages never lets it be older
     * than startFlagMessage, and its timestamp feeds endTimeString.
     */
    public MessageLocalModel endFlagMessage;
    /**
     * Oldest message of the most recently loaded page (index 0 after the ascending sort); it is
     * the lower bound for the next page and the start time for the next pull-to-refresh.
     */
    public MessageLocalModel lastLoadedMessage;
    /**
     * When true, the next pull-to-refresh asks loadLatestMessages for a remote page instead of
     * reading the local database.
     */
    public boolean noMoreMessages;
    /**
     * Draft text read from ChatDraftModel by chatHuid; initViews puts it back into the input box
     * only when it is non-empty.
     */
    public String chatDraft;
    /**
     * 聊天初始化
     */
    public boolean chatInitialized = false;

    public Button tempButton;
    public Button tempSecondButton;
    public EditText tempEditText;

    public LinearLayout rootLinearLayout;

    public Toolbar reportToolbar;
    public TextView reportTitleView;
    public TextView rightTextView;
    public TextView saveTextView;
    public RelativeLayout toolbarLayout;

    /**
     * Read from the intent extra "notRoot", false when absent.
     */
    public boolean notRoot;
    /**
     * Set after the first batch of chat items is handled, so the attachments carried by the launch
     * intent are sent only once.
     */
    public boolean initialIntentHandled;

    /**
     * 是否可见,默认是可以的
     */
    boolean timeLeftVisible = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is requested before the layout is inflated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 强制为竖屏
        // Hook that runs before setContentView, so an override cannot reach the views yet.
        onPreCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        // Registration comes before the early return below, and onDestroy unregisters in either
        // case.
        EventBus.getDefault().register(this);

        // loadIntentData calls finish() when the "trans" extra is missing, leaving
        // consultChatModel null.
        loadIntentData(savedInstanceState);
        // Skipping view binding and loading here keeps later steps from reading a null model.
        if (consultChatModel == null) {
            return;
        }
        initViews();
        initListeners();
        loadChatData();
    }

    /**
     * Order matters: the profile provider is installed before any rows render, status events mark
     * messages read, and initPresenter runs before refreshFlagMessages and loadConsultChat so the
     * subclass loaders are ready when first called. A ParseException from loading is printed and
     * the screen stays without messages.
     */
    private void loadChatData() {
        try {
            initProfileProvider();
            postChatStatusEvents();
            initPresenter();
            refreshFlagMessages();
            loadConsultChat(consultChatModel);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据问诊状态加载消息并刷新界面。
     *
     * @param model model
     */
    public void loadConsultChat(PatientsConsultChatModel model) throws ParseException {
        // Both the adapter's list and messages are cleared so a reload starts empty instead of
        // adding to earlier rows.
        if (listAdapter != null && listAdapter.getMessages() != null) {
            listAdapter.getMessages().clear();
        }
        if (messages != null) {
            messages.clear();
        }
        // A started chat loads 30 messages with fromLocal true and builds the input panel;
        // otherwise loadLatestMessages requests a page of 10 and sets noMoreMessages.
        boolean isChatStarted = new PatientsConsultChatModelManage(model).isChatStarted();
        //会话已开始则加载消息并初始化输入面板
        if (isChatStarted) {
            loadMessages(true, 30);  //初始化即加载30条消息
            initChatInput();
        } else {
            //会话未开始，界面只加载10条数据
            loadLatestMessages(false);
        }

        //刷新界面,根据状态显示相应的UI
        refreshChatState(model);
    }

    /**
     * Waits 500 ms on a new thread, then on the UI thread shows the input when the model is on the
     * sent or exhausted step and otherwise hides it and shows the consult-again button. It then
     * binds the time-left views and rebuilds the options menu.
     */
    public void refreshChatState(PatientsConsultChatModel a) {
        new Thread(() -> {
            SystemClock.sleep(500);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final PatientsConsultChatModelManage manage = new PatientsConsultChatModelManage(a);
                    if (manage.isOnSentStep() || manage.isOnExhaustedStep()) {
                        updateInputVisibility(LinearLayout.VISIBLE);
                    } else {
                        updateInputVisibility(LinearLayout.GONE);
                    }
                    bindTimeLeftView(a);

                    //刷新Menu显示
                    refreshOptionsMenu();
                }
            });
        }).start();
    }

    /**
     * invalidateOptionsMenu makes the framework rebuild the menu, so subclasses see the current
     * state in their menu callbacks.
     */
    public void refreshOptionsMenu() {
        invalidateOptionsMenu();
    }

    private void loadIntentData(Bundle bundle) {
        Intent intent = getIntent();
        // Taken from EMClient here, before the model check, so it is set even when the activity
        // finishes straight away.
        chatManager = EMClient.getInstance().chatManager();
        consultChatModel = (PatientsConsultChatModel) intent.getSerializableExtra("trans");
        // The "huid" extra is used only until the model's own huid overwrites it below.
        chatHuid = intent.getStringExtra("huid");
        if (consultChatModel == null) {
            finish();
            return;
        }
        consultChatModelManage = new PatientsConsultChatModelManage(consultChatModel);
        chatHuid = consultChatModel.getHuid();
        notRoot = intent.getBooleanExtra("notRoot", false);
        // Any exception from the draft lookup or its getter is printed and leaves chatDraft null.
        try {
            ChatDraftModel draftModel = DbHelper.queryFirstByField(ChatDraftModel.class, "huid", chatHuid);
            chatDraft = draftModel.getChatDraft();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Called last, so the subclass sees the model, its manager, chatHuid and the draft already
        // set.
        initChatData(bundle);
    }

    public void initViews() {
        tempButton = (Button) this.findViewById(R.id.bt_temp);
        tempSecondButton = (Button) this.findViewById(R.id.bt_temp1);
        tempEditText = (EditText) this.findViewById(R.id.et_temp);
        rootLinearLayout = (LinearLayout) findViewById(R.id.linearLayout);
        reportToolbar = (Toolbar) this.findViewById(R.id.toolbar_p_report);
        reportTitleView = (TextView) this.findViewById(R.id.tv_p_report_title);
        rightTextView = (TextView) this.findViewById(R.id.tv_p_right);
        toolbarLayout = (RelativeLayout) this.findViewById(R.id.rl_toolbar);
        inputMenu = (EaseChatInputMenu) findViewById(R.id.inputmenu_chat);
        chatListView = (ListView) findViewById(R.id.lv_chat_content);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_chat);
        attitudeRatingBar = (RatingBar) findViewById(R.id.ratingBar_attitude);
        professionRatingBar = (RatingBar) findViewById(R.id.ratingBar_profession);
        speedRatingBar = (RatingBar) findViewById(R.id.ratingBar_speed);
        commentTextView = (TextView) findViewById(R.id.tv_chat_comment);
        commentLayout = (LinearLayout) findViewById(R.id.ll_chat_comment);
        timeLeftTextView = (TextView) findViewById(R.id.tv_chat_timeleft);
        timeIconView = (ImageView) findViewById(R.id.iv_chat_timeicon);
        consultAgainButton = (Button) findViewById(R.id.btn_consult_again);
        voiceRecorderView = (EaseVoiceRecorderView) findViewById(R.id.voice);
        saveTextView = (TextView) this.findViewById(R.id.bt_p_select_save);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
        orderLayout = (LinearLayout) findViewById(R.id.ll_chat_order);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        payButton = (Button) findViewById(R.id.btn_pay);
        rightImageView = (ImageView) findViewById(R.id.iv_right);

        // The save action in the shared toolbar layout is not used on this screen.
        saveTextView.setVisibility(View.GONE);
        timeLeftTextView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;

        timeLeftTextView.setTag(true);
        // initToolbar reads chatType and title, so initChatData has to set them before initViews
        // runs.
        initToolbar();
        initRefreshListener();

        // Scrolls the list to its last row once the first layout pass finishes.
        initLayoutListener();


        //恢复草稿
        try {
            // The cast and the draft restore sit inside a try, so a menu without a primary
            // EditText does not stop the screen from opening.
            EaseChatPrimaryMenu primaryMenu = (EaseChatPrimaryMenu) inputMenu.chatPrimaryMenu;
            if (primaryMenu.editText != null && !TextUtils.isEmpty(chatDraft)) {
                primaryMenu.editText.setText(chatDraft);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //延迟显示消息列表
        new Thread(() -> {
            SystemClock.sleep(500);
            runOnUiThread(() -> chatListView.setVisibility(View.VISIBLE));
        }).start();
    }

    /**
     * Both buttons only forward to overridable hooks; onConsultAgainClicked is abstract and
     * onRightIconClicked does nothing by default.
     */
    public void initListeners() {
        consultAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConsultAgainClicked();
            }
        });
        rightImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightIconClicked();
            }
        });
    }

    /**
     * Empty hook called from onCreate before setContentView and before the intent is read.
     */
    public void onPreCreate(@Nullable Bundle savedInstanceState) {

    }

    public void onRightIconClicked() {

    }

    /**
     * Initialize the data
     *
     * @param savedInstanceState savedInstanceState
     */
    public abstract void initChatData(Bundle savedInstanceState);

    /**
     * Called once from initChatInput, before inputMenu.init().
     */
    public abstract void setupChatMenu();

    /**
     * Called from loadChatData before the flag lookup and the first load.
     */
    public abstract void initPresenter();

    public ChatUserProfileProvider userProfileProvider;
    /**
     * msg.obj must be a Float of remaining seconds. Each message subtracts 20, shows the result
     * and re-posts itself 20 s later; for example 3640 becomes 3620, shown as 1 hour 0 minutes. At
     * or below zero the timeout text is shown and no further message is posted. This class never
     * posts the first message; updateTimeLeftText and a finishing onPause remove all pending ones.
     */
    public Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            float timeLeft = (float) msg.obj;
            timeLeft -= 20;
            Log.e("TAG", "timeLeft ==" + timeLeft);
            // A positive value also reaches formatTimeLeft, which makes the input panel visible
            // again.
            if (timeLeft <= 0) {
                showTimeLeftText(formatTimeLeft(0));
            } else {
                showTimeLeftText(formatTimeLeft(timeLeft));
                Message message = Message.obtain();
                message.obj = timeLeft;
                timerHandler.sendMessageDelayed(message, 20 * 1000);
            }
        }
    };
    public String title;

    /**
     * 显示时间剩余的时间
     *
     * @param timeLeftString 剩余对话时间
     */
    public void showTimeLeftText(String timeLeftString) {
        // Marshalled onto the UI thread so callers on other threads can update the bar.
        runOnUiThread(() -> {
            //设置文本颜色
            timeLeftTextView.setTextColor(Color.WHITE);
            timeLeftTextView.setText(timeLeftString);
        });
    }

    /**
     * update the visibility of time left bar text content
     *
     * @param a PatientsConsultChatModel
     */
    public void updateTimeLeftText(PatientsConsultChatModel a) {

        // A non-empty bar text from the manager replaces the countdown, and the pending timer
        // messages are removed so a later tick cannot overwrite it; an empty text hides the bar
        // through the subclass.
        PatientsConsultChatModelManage manage = new PatientsConsultChatModelManage(a);

        String currentStateText = manage.getTimeLeftBarTextContent();
        Log.e("EcgChattingActivity", "currentStateText=" + currentStateText);

        if (!TextUtils.isEmpty(currentStateText)) {
            showTimeLeftText(currentStateText);
            //移除timerHandler的所有消息
            timerHandler.removeCallbacksAndMessages(null);

        } else {
            hideTimeLeftBar();
        }
    }

    /**
     * bind time left view
     *
     * @param a consult chat
     */
    public void bindTimeLeftView(PatientsConsultChatModel a) {
        // One listener instance is shared by the text and the icon, so tapping either one swaps
        // which of the two is shown.
        timeLeftTextView.setTag(false);
        ToggleClickListener listener = new ToggleClickListener();
        timeLeftTextView.setOnClickListener(listener);
        timeIconView.setOnClickListener(listener);
        updateTimeLeftText(a);
    }

    /**
     * Toggles between the full time-left text and the compact icon, keeping timeLeftVisible in
     * step with what is on screen.
     */
    class ToggleClickListener implements View.OnClickListener {
        public ToggleClickListener() {

        }

        @Override
        public void onClick(View v) {
            if (timeLeftVisible) {
                timeIconView.setVisibility(View.VISIBLE);
                timeLeftTextView.setVisibility(View.GONE);
                timeLeftVisible = false;
            } else {
                timeLeftTextView.setVisibility(View.VISIBLE);
                timeIconView.setVisibility(View.GONE);
                timeLeftVisible = true;
            }
        }
    }

    /**
     * call when need to load consult chat
     */
    public abstract void refreshChatData();

    /**
     * Passes startTimeString as the start with no end time; loadConsultChat calls it with
     * fromLocal true and a page size of 30.
     */
    public void loadMessages(boolean fromLocal, int pageSize) throws ParseException {
        loadChatMessages(messages, startTimeString, null, pageSize, fromLocal);
    }

    /**
     * Callers pass either a page size of 30 with no end time or a page size of 10 with
     * endTimeString.
     */
    public abstract void loadChatMessages(List<EMMessage> messages, String startTime, String endTime, int pageSize, boolean fromLocal);

    /**
     * 初始化聊天输入面板
     */
    public void initChatInput() {
        // setupChatMenu runs before inputMenu.init(), and the keyboard is hidden right after init
        // so the screen opens with the panel closed.
        if (!chatInitialized) {
            chatInitialized = true;
            setupChatMenu();
            inputMenu.init();
            inputMenu.invalidate();
            inputMenu.requestLayout();
            inputMenu.hideKeyboard();
            setupInputMenuListener();
            // When the extended menu opens, a one-shot global layout listener waits for the
            // relayout, scrolls to the last row, then removes itself so later layouts do not
            // scroll again.
            inputMenu.setExtendListener(new EaseChatInputMenu.OnExtendListener() {
                @Override
                public void OnExtend() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            chatListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    ListAdapter adapter = chatListView.getAdapter();
                                    if (adapter != null) {
                                        chatListView.setSelection(adapter.getCount() - 1);
                                    }
                                    chatListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                }
                            });
                        }
                    });
                }
            });
            //延时设置输入框的触摸监听
            new Thread(() -> {
                SystemClock.sleep(500);
                runOnUiThread(() -> {
                    if (inputMenu != null && inputMenu.chatPrimaryMenu != null && ((EaseChatPrimaryMenu) inputMenu.chatPrimaryMenu).editText != null) {
                        EditText editText = ((EaseChatPrimaryMenu) inputMenu.chatPrimaryMenu).editText;
                        editText.setOnTouchListener((v, event) -> {
                            // Releasing a touch on the input box scrolls the list to its last
                            // message.
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                ListAdapter adapter = chatListView.getAdapter();
                                if (chatListView != null && adapter != null) {
                                    chatListView.setSelection(adapter.getCount() - 1);
                                }
                            }
                            // Each touch on the input box re-installs a list item listener that
                            // closes the keyboard and the extended menu when a message row is
                            // tapped.
                            chatListView.setOnItemClickListener((parent, view, position, id) -> {
                                inputMenu.hideKeyboard();
                                inputMenu.hideExtendMenuContainer();
                            });

                            // Returning false leaves the touch to the EditText, so focus, cursor
                            // and keyboard still work.
                            return false;
                        });
                    }
                });
            }).start();
        }

    }

    private void setupInputMenuListener() {
        inputMenu.setChatInputMenuListener(new EaseChatInputMenu.ChatInputMenuListener() {
            @Override
            public void onSendMessage(String content) {
                // Typed text goes through sendTextMessage and sendBuiltMessage; big-expression
                // clicks are ignored.
                Log.e("test", "on Send Message");
                sendTextMessage(content);
            }

            @Override
            public void onBigExpressionClicked(EaseEmojicon emojicon) {
            }

            @Override
            public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
                boolean handled;
                // Request code 100 is the one onRequestPermissionsResult explains with the
                // storage/audio message. When requestPermissions returns false, the pressed state
                // is cleared and any recording stopped first, but the touch is still handed to the
                // recorder; in both branches a finished recording goes to sendVoiceMessage.
                if (!PermissionUtils.requestPermissions(BaseChatActivity.this, 100, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    try {
                        //没有权限时先停止录音
                        v.setPressed(false);
                        voiceRecorderView.stopRecoding();
                    } catch (Exception e) {
                        v.setPressed(false);
                        e.printStackTrace();
                    }
                    handled = voiceRecorderView.onPressToSpeakBtnTouch(v, event, new EaseVoiceRecorderView.EaseVoiceRecorderCallback() {
                        @Override
                        public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
                            sendVoiceMessage(voiceFilePath, voiceTimeLength);
                        }
                    });
                } else {
                    handled = voiceRecorderView.onPressToSpeakBtnTouch(v, event, new EaseVoiceRecorderView.EaseVoiceRecorderCallback() {
                        @Override
                        public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
                            sendVoiceMessage(voiceFilePath, voiceTimeLength);
                        }
                    });
                }
                return handled;
            }
        });
    }

    /**
     * Sends ECG items first, then camera photos, then album photos. The casts are unchecked; any
     * exception, such as a wrong extra type, is printed and stops the sends that would follow.
     */
    public void sendIntentAttachments(Intent intent) {
        try {

            //拍照所得的文件集合
            imageFiles = (ArrayList<File>) intent.getSerializableExtra("imageFileList");
            //相册选择的文件集合
            photoFiles = (ArrayList<File>) intent.getSerializableExtra("photoFileList");
            //心电Item集合
            allEcgItems = (ArrayList<String>) intent.getSerializableExtra("allEcgItemBean");
            //发送心电！
            sendEcgItems();
            //发送拍照
            sendImageFiles();
            //发送相册
            sendPhotoFiles();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public ArrayList<File> photoFiles;
    public ArrayList<String> allEcgItems;

    /**
     * Sends only when a local ECG record with this huid exists, and uses the record's own huid.
     */
    public void sendEcgByHuid(String ecgHuid) {
        RealmPatientEcgObject ecgItemBean = DbHelper.queryFirstByField(RealmPatientEcgObject.class, "huid", ecgHuid);
        if (ecgItemBean != null) {
            sendEcgMessage(ecgItemBean.getHuid());
        }
    }

    /**
     * 发送心电消息
     *
     * @param ecgHuid ecg id
     */
    public void sendEcgMessage(String ecgHuid) {
        // The ECG message carries the ECG id, the own id and the consultation id.
        ChatMessageSender sender = ChatMessageSender.createEcgMessage(ecgHuid, selfHuid, chatHuid);
        sendBuiltMessage(sender);
    }

    /**
     * One message per ECG id, in list order; a null or empty list sends nothing.
     */
    protected void sendEcgItems() {
        if (allEcgItems == null || allEcgItems.isEmpty()) {
            return;
        }

        for (String ecgHuid : allEcgItems) {
            sendEcgMessage(ecgHuid);
        }
    }

    /**
     * 发送拍照
     */
    protected void sendImageFiles() {
        // Each camera file becomes its own image message built from the file and its absolute
        // path; the album loop below does the same for photoFiles.
        if (imageFiles == null || imageFiles.isEmpty()) {
            return;
        }
        for (File imageFile : imageFiles) {
            //构建消息发送器
            ChatMessageSender sender = ChatMessageSender.createImageMessage(ChatMessageSender.createImageBean(imageFile, chatHuid, selfHuid), imageFile.getAbsolutePath(), selfHuid);
            sendBuiltMessage(sender);
        }
    }

    /**
     * 发送相册
     */
    protected void sendPhotoFiles() {
        if (photoFiles == null || photoFiles.isEmpty()) {
            return;
        }
        for (File photoFile : photoFiles) {
            //构建消息发送器
            ChatMessageSender sender = ChatMessageSender.createImageMessage(ChatMessageSender.createImageBean(photoFile, chatHuid, selfHuid), photoFile.getAbsolutePath(), selfHuid);
            sendBuiltMessage(sender);
        }
    }

    // send message
    public void sendTextMessage(String content) {
        ChatMessageSender sender = ChatMessageSender.createTextMessage(content, selfHuid, chatHuid);
        sendBuiltMessage(sender);
    }

    /**
     * send image
     *
     * @param imagePath image path
     */
    public void sendImageByPath(String imagePath) {
        // The image bean is built from a File made from the same path that is passed as the local
        // path.
        ChatMessageSender sender = ChatMessageSender.createImageMessage(ChatMessageSender.createImageBean(new File(imagePath), chatHuid, selfHuid), imagePath, selfHuid);
        sendBuiltMessage(sender);
    }

    /**
     * 发送语音消息
     *
     * @param filePath     语音文件路径
     * @param audioSeconds 语音时长
     */
    public void sendVoiceMessage(String filePath, int audioSeconds) {

        // The audio bean carries the file path and its length in seconds, and is sent as a file
        // message.
        ChatMessageSender sender = ChatMessageSender.createFileMessage(ChatMessageSender.createAudioBean(filePath, audioSeconds, chatHuid, selfHuid), filePath, selfHuid);
        sendBuiltMessage(sender);
    }

    /**
     * 发送消息
     *
     * @param chatSender 消息发送器
     */
    public void sendBuiltMessage(ChatMessageSender chatSender) {
        // onBeforeSend runs first, then the sender takes chatType as its send mode. A send
        // exception is printed and the message is still built and shown; its id is captured so the
        // success callback can update the local row found by that msgId.
        onBeforeSend();
        chatSender.setSendMode(chatType);
        try {
            chatSender.send();
        } catch (Exception e) {
            e.printStackTrace();
        }
        final EMMessage sentMessage = chatSender.buildEMMessage();
        final String msgId = sentMessage.getMsgId();
        chatSender.setCallback(new ReportListener() {
            @Override
            public void onChatItem(ChatItemModel chatItemModel) {
                //刷新界面
                sentMessage.setStatus(EMMessage.Status.SUCCESS);
                listAdapter.refreshAdapter();
                MessageLocalModel messageLocalModel = ChatMessageConverter.fromChatItem(chatItemModel, targetHuid, chatType, selfHuid);
                messageLocalModel.setMsg_huid(chatItemModel.getHuid());
                messageLocalModel.setMessageStatus("success");
                //更新本地数据库中的id
                messageLocalModel.setMessageRead(true);
                DbHelper.saveOrUpdateByField(messageLocalModel, "msgId", msgId);
                Log.e("TAG", "chatting 消息发送成功! msg=" + chatItemModel.getParsed_data().getMsg());
            }

            @Override
            public void onResult(int type, String msg) {
                // Failure is shown on the UI thread as a FAIL status plus the server text, or a
                // default text when that is empty.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sentMessage.setStatus(EMMessage.Status.FAIL);
                        listAdapter.refreshAdapter();
                        showMessage(TextUtils.isEmpty(msg) ? "消息发送失败" : msg);
                    }
                });
            }
        });

        // The single new message is wrapped in a list and handed to chatAdapter.onMessagesRemoved
        // together with chatSender.
        List<EMMessage> newMessage = new ArrayList<>();
        newMessage.add(sentMessage);
        chatAdapter.onMessagesRemoved(newMessage, this.chatSender);
    }

    /**
     * 重发消息
     *
     * @param message 消息
     * @param position 消息位置
     */
    public void resendMessage(EMMessage message, int position) {
        // Only locally stored rows with a file path are resent; the row is found by the message's
        // msgId. Type "img" rebuilds an image sender; "audio" parses the stored length as a double
        // and truncates it, so "3.7" becomes 3 seconds. Exceptions from resendMessageAt are
        // printed.
        MessageLocalModel localModel = DbHelper.queryFirstByField(MessageLocalModel.class, "msgId", message.getMsgId());
        if (localModel == null || TextUtils.isEmpty(localModel.getFileLocalPath())) {
            return;
        }
        String fileLocalPath = localModel.getFileLocalPath();
        String type1 = localModel.getType();
        String length = localModel.getLength();

        ChatMessageSender sender = null;

        if (TextUtils.equals(type1, "img")) {
            sender = ChatMessageSender.createImageMessage(ChatMessageSender.createImageBean(new File(fileLocalPath), chatHuid, selfHuid), fileLocalPath, selfHuid);
        }
        if (TextUtils.equals(type1, "audio")) {
            int audioLength = 0;
            if (!TextUtils.isEmpty(length)) {
                audioLength = Double.valueOf(length).intValue();
            }
            sender = ChatMessageSender.createFileMessage(ChatMessageSender.createAudioBean(fileLocalPath, audioLength, chatHuid, selfHuid), fileLocalPath, selfHuid);
        }
        try {
            resendMessageAt(sender, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //重发消息
    private void resendMessageAt(ChatMessageSender chatMessageSender, int position) {
        // position is the index of the message in the adapter list. An empty list returns without
        // sending.
        List<EMMessage> data = listAdapter.getMessages();
        if (data == null || data.size() <= 0) {
            return;
        }
        // position must be inside the adapter list; data.get throws otherwise, and resendMessage
        // prints that exception. The existing message at that position is reused and set to
        // CREATE, so its bubble shows as sending again.
        chatMessageSender.setSendMode(chatType);
        chatMessageSender.send();
        final EMMessage sentMessage = data.get(position);
        sentMessage.setStatus(EMMessage.Status.CREATE);
        listAdapter.refreshAdapter();
        sentMessage.setMsgId(data.get(position).getMsgId());
        final String msgId = sentMessage.getMsgId();

        // The reused message is written to the local cache for targetHuid before the result
        // arrives.
        ChatMessageConverter.cacheMessage(sentMessage, targetHuid);

        chatMessageSender.setCallback(new ReportListener() {
            // Success and failure handling mirror sendBuiltMessage, except that the failure toast
            // shows the server text as is.
            @Override
            public void onChatItem(ChatItemModel chatItemModel) {
                //刷新界面
                sentMessage.setStatus(EMMessage.Status.SUCCESS);
                listAdapter.refreshAdapter();
                MessageLocalModel messageLocalModel = ChatMessageConverter.fromChatItem(chatItemModel, targetHuid, chatType, selfHuid);
                messageLocalModel.setMsg_huid(chatItemModel.getHuid());
                messageLocalModel.setMessageStatus("success");
                //更新本地数据库中的id
                messageLocalModel.setMessageRead(true);
                DbHelper.saveOrUpdateByField(messageLocalModel, "msgId", msgId);
            }

            @Override
            public void onResult(int type, String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sentMessage.setStatus(EMMessage.Status.FAIL);
                        listAdapter.refreshAdapter();
                        showMessage(msg);
                    }
                });
            }
        });

    }

    /**
     * Empty hook called at the start of every sendBuiltMessage; resends do not call it.
     */
    public void onBeforeSend() {

    }

    /**
     * Marks this consultation's messages read, then posts two events with a type string taken from
     * chatType. Values outside the switch, such as 3, post an empty type. The ChatParams event is
     * posted with enabled false, so this activity's own ChatParams handler does not refresh on it.
     */
    public void postChatStatusEvents() {
        DbHelper.markMessagesRead(consultChatModel.getHuid());
        String type = "";
        switch (chatType) {
            case 1:
                type = "chat";
                break;
            case 2:
                type = "team";
                break;
            case 4:
                type = "vip";
                break;
            case 5:
                type = "ecg";
                break;
            case 6:
                type = "visit";
                break;
            case 7:
                type = "reg";
                break;
            default:
                break;
        }

        EventBus.getDefault().post(new ChatParams(false, type));
        EventBus.getDefault().post(new OnUpdateChatStatus(type));
    }

    // update user profile
    private void initProfileProvider() {
        // EaseUI asks this provider for users, and it forwards to the subclass's getEaseUser; a
        // finishing onPause sets EaseUI's provider back to null.
        userProfileProvider = new ChatUserProfileProvider();
        EaseUI.getInstance().setUserProfileProvider(userProfileProvider);
    }

    //init toolbar
    private void initToolbar() {
        // The toolbar's own title is blanked because the title is shown in reportTitleView.
        reportToolbar.setTitle("");
        setSupportActionBar(reportToolbar);
        //显示返回箭头
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        /*设置返回键点击事件*/
        reportToolbar.setNavigationOnClickListener((view) -> {
            onBackPressed();
        });

        // Team chats (type 2) take the team name from the model; other chats show title, which the
        // subclass sets before initViews.
        if (chatType == 2) {
            reportTitleView.setText(consultChatModel.getTeam().getName());
        } else {
            reportTitleView.setText(title);
        }
        reportTitleView.setTextColor(Color.WHITE);
    }

    /**
     * 初始化刷新
     */
    public void initRefreshListener() {
        // Each pull rebuilds the time window: start from the oldest loaded message, end from the
        // end flag, null when either is missing. With noMoreMessages a remote page is asked for,
        // otherwise a local page. On the remote path this method does not stop the spinner;
        // loadLocalMessages does, when onMessagesLoaded falls back to it.
        refreshLayout.setOnRefreshListener(() -> {
            try {
                if (lastLoadedMessage != null) {
                    startTimeString = DateUtils.formatTime(lastLoadedMessage.getTimestamp());
                } else {
                    startTimeString = null;
                }
                if (endFlagMessage != null) {
                    endTimeString = DateUtils.formatTime(endFlagMessage.getTimestamp());
                } else {
                    endTimeString = null;
                }
                if (noMoreMessages) {
                    loadLatestMessages(false);
                } else {
                    loadLocalMessages(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }

        });
    }

    /**
     * 加载晚了消息
     *
     * @param fromLocal 是否来自本地
     */
    public void loadLatestMessages(boolean fromLocal) {
        // Set before the request, so a later local read happens only after updateFlags or
        // loadLocalMessages clears it.
        noMoreMessages = true;
        loadChatMessages(messages, startTimeString, endTimeString, 10, fromLocal);
    }

    /**
     * Falls back to the local database when the result is null or empty, or when the only item
     * returned is the message already held as endFlagMessage. Any other non-empty result is handed
     * on with its total count.
     */
    public void onMessagesLoaded(ChatMessagesModel data, boolean fromLocal) {
        if (data != null && data.getResults() != null && !data.getResults().isEmpty()) {
            if (data.getResults().isEmpty()) {
                loadLocalMessages(false);
            } else if (data.getResults().size() == 1 && endFlagMessage != null && TextUtils.equals(data.getResults().get(0).getHuid(), endFlagMessage.getMsg_huid())) {
                loadLocalMessages(false);
            } else {
                onChatItemsLoaded(data.getResults(), fromLocal, chatType, data.getCount());
            }
        } else {
            loadLocalMessages(false);
        }
    }

    public void onChatItemsLoaded(List<ChatItemModel> models, boolean fromLocal, int chatType, int totalCount) {
        handleChatItems(models, fromLocal, chatType, totalCount);

        // The launch intent's attachments are sent after the first history batch, so they appear
        // after existing messages.
        if (!initialIntentHandled) {
            initialIntentHandled = true;
            sendIntentAttachments(getIntent());
        }
    }

    private void handleChatItems(List<ChatItemModel> models, boolean fromLocal, int chatType, int totalCount) {
        // Sorting a copy leaves the caller's list in its original order.
        ArrayList<ChatItemModel> removedEndMessages = new ArrayList<>();
        removedEndMessages.addAll(models);
        sortChatItems(removedEndMessages);
        // The position is the last index of the sorted batch, for example 9 for 10 items.
        listAdapter.setPosition(removedEndMessages.size() - 1);
        chatAdapter.onMessagesReceived(messages);
        chatAdapter.onItemsReady(removedEndMessages, consultChatModel.getHuid(), chatSender, this, fromLocal, chatType);

        // totalCount is the result count from the server response and drives the flag handling in
        // updateFlags.
        saveChatItems(removedEndMessages, totalCount);
    }

    /**
     * Sorts ascending by timestamp through a raw Comparator; Collections.sort is stable, so items
     * with equal timestamps keep their received order.
     */
    private void sortChatItems(List<ChatItemModel> items) {
        //sorting
        Collections.sort(items, new Comparator() {
            @Override
            public int compare(Object o1, @Nullable Object o2) {
                return compareItems((ChatItemModel) o1, (ChatItemModel) o2);
            }

            public int compareItems(ChatItemModel lhs, ChatItemModel rhs) {
                return Long.compare(lhs.getTimestamp(), rhs.getTimestamp());
            }
        });
    }

    /**
     * Flags are set before saving; each row is marked read and saved through saveOrUpdateByField
     * keyed on msg_huid.
     */
    private void saveChatItems(ArrayList<ChatItemModel> items, int totalCount) {
        List<MessageLocalModel> localModels = ChatMessageConverter.convertChatItems(items, targetHuid, chatType, selfHuid);
        updateFlags(localModels, totalCount);
        for (MessageLocalModel item : localModels) {
            item.setMessageRead(true);
            DbHelper.saveOrUpdateByField(item, "msg_huid", item.getMsg_huid());
        }
    }

    /**
     * Needs a non-empty list, which onMessagesLoaded ensures. The oldest row loses its start flag
     * and the newest its end flag. With at most 10 results and a known end flag, that end flag
     * gets its default end flag, the oldest new row loses its default start flag unless it is the
     * same message, and noMoreMessages is cleared so the next pull reads locally.
     */
    private void updateFlags(List<MessageLocalModel> localModels, int totalCount) {
        // flag handling
        localModels.get(0).setFlagStart(false);
        localModels.get(localModels.size() - 1).setFlagEnd(false);

        if (totalCount <= 10) {
            if (endFlagMessage != null) {
                endFlagMessage.setFlagEndDefault(true);
                if (!TextUtils.equals(endFlagMessage.getMsg_huid(), localModels.get(0).getMsg_huid())) {
                    localModels.get(0).setFlagStartDefault(false);
                }
                noMoreMessages = false;
            }
        }

        // A page loaded after an earlier one sets the previous oldest row's default start flag and
        // clears the newest new row's default end flag; this page's oldest row then becomes
        // lastLoadedMessage.
        if (lastLoadedMessage != null) {
            lastLoadedMessage.setFlagStartDefault(true);
            localModels.get(localModels.size() - 1).setFlagEndDefault(false);
        }
        lastLoadedMessage = localModels.get(0);
    }

    /**
     * Reads a page of 10 from the database. Rows are inserted into the adapter when found;
     * otherwise the flag messages are looked up again for the next window. The spinner stops in
     * both cases.
     */
    protected void loadLocalMessages(boolean fromLocal) {
        noMoreMessages = false;
        List<EMMessage> newMessages = fetchLocalMessages(10, fromLocal);

        if (newMessages != null && newMessages.size() > 0) {
            listAdapter.setPosition(newMessages.size() - 1);
            chatAdapter.onMessagesReceived(messages);
            chatAdapter.onMessagesInserted(newMessages, chatSender, false);
        } else {
            refreshFlagMessages();
        }

        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Returns null and sets noMoreMessages when the query finds nothing. A short page, for example
     * 4 rows for a page size of 10, also refreshes the flags and sets noMoreMessages, so the next
     * pull goes remote. An exception is printed and returns whatever had been built by then.
     */
    private List<EMMessage> fetchLocalMessages(int pageSize, boolean fromLocal) {
        List<MessageLocalModel> localModels = null;
        List<EMMessage> newMessages = null;
        try {
            localModels = queryLocalMessages(pageSize);

            if (localModels == null || localModels.size() == 0) {
                noMoreMessages = true;
                return newMessages;
            }

            sortLocalMessages(localModels);

            newMessages = ChatMessageConverter.toEMMessages(localModels, selfHuid, chatType);
            // After the ascending sort, index 0 is the oldest row, which bounds the next page.
            lastLoadedMessage = localModels.get(0);
            if (localModels.size() < pageSize) {
                refreshFlagMessages();
                noMoreMessages = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newMessages;
    }

    /**
     * Orders rows by normalized timestamp ascending; if either date normalizes to null the pair
     * counts as equal.
     */
    private void sortLocalMessages(List<MessageLocalModel> localModels) {
        Collections.sort(localModels, new Comparator() {
            @Override
            public int compare(Object o1, @Nullable Object o2) {
                return compareLocalModels((MessageLocalModel) o1, (MessageLocalModel) o2);
            }

            public int compareLocalModels(MessageLocalModel lhs, MessageLocalModel rhs) {
                Date ld = DateUtils.normalizeDate(lhs.getTimestamp());
                Date rd = DateUtils.normalizeDate(rhs.getTimestamp());
                int cResult = 0;
                if (ld != null && rd != null) {
                    cResult = ld.compareTo(rd);
                }
                return cResult;
            }
        });
    }

    private List<MessageLocalModel> queryLocalMessages(int pageSize) {
        List<MessageLocalModel> localModels = null;
        // Without a start flag the newest-page query runs by chuid at offset 0 and is then checked
        // against what the adapter already shows.
        if (startFlagMessage == null) {
            try {
                localModels = DbHelper.queryPageByField(MessageLocalModel.class, "chuid", chatHuid, pageSize, 0);

                //repeat check
                List<EMMessage> emNewMessages = listAdapter.getMessages();
                if (emNewMessages != null && !emNewMessages.isEmpty()) {
                    if (localModels != null && !localModels.isEmpty()) {
                        // If the last row's msgTime is not earlier than the timestamp attribute of
                        // the first shown message (for example 500 against 400), the whole page is
                        // dropped as already shown. A HyphenateException from reading that
                        // attribute makes the result null.
                        long startTimeStamp = localModels.get(localModels.size() - 1).getMsgTime();
                        EMMessage newStartEmMessage = emNewMessages.get(0);
                        long newStartMsg = newStartEmMessage.getLongAttribute("timestamp");
                        if (startTimeStamp >= newStartMsg) {
                            localModels.clear();
                        }

                        removeDuplicateMessages(localModels, emNewMessages);
                    }
                }
            } catch (HyphenateException e) {
                e.printStackTrace();
                localModels = null;
            }
        } else {
            try {
                // With a start flag, the first page is read after the start flag's timestamp minus
                // one, so the flag row is included; later pages are bounded by lastLoadedMessage's
                // timestamp and the same start bound.
                if (lastLoadedMessage == null)
                    localModels = DbHelper.queryPageAfterTimestamp(MessageLocalModel.class, "chuid", chatHuid, "" + (startFlagMessage.getTimestamp() - 1), pageSize, 0);
                else
                    localModels = DbHelper.queryPageByTimestamp(MessageLocalModel.class, "chuid", chatHuid, "" + (lastLoadedMessage.getTimestamp()), "" + (startFlagMessage.getTimestamp() - 1), pageSize, 0);

            } catch (Exception e) {
                e.printStackTrace();
                localModels = null;
            }
        }
        return localModels;
    }

    /**
     * Walks the page from the end so remove(i) cannot shift rows not yet visited. A shown
     * message's msg_huid attribute is compared without case, with its huid attribute as fallback;
     * on a match the row leaves the page and rows with the same msgTime are deleted from the
     * database.
     */
    private void removeDuplicateMessages(List<MessageLocalModel> localModels, List<EMMessage> emNewMessages) {
        for (int i = localModels.size() - 1; i >= 0; i--) {
            MessageLocalModel iMessage = localModels.get(i);
            String milMessageHuid = iMessage.getMsg_huid();
            for (int j = 0; j < emNewMessages.size(); j++) {
                String emMessageId = null;
                try {
                    emMessageId = emNewMessages.get(j).getStringAttribute("msg_huid");
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(emMessageId)) {
                    try {
                        emMessageId = emNewMessages.get(j).getStringAttribute("huid");
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(emMessageId) && milMessageHuid.equalsIgnoreCase(emMessageId)) {
                    localModels.remove(i);
                    DbHelper.deleteByField(MessageLocalModel.class, "msgTime", "" + iMessage.getMsgTime());
                }
            }
        }
    }

    private void refreshFlagMessages() {
        try {
            // With nothing loaded yet, the newest start and end flags of the consultation are
            // taken; afterwards only flags before the oldest loaded message count, and a flag that
            // is that message itself is dropped.
            if (lastLoadedMessage == null) {
                startFlagMessage = DbHelper.queryFirstDescByTwoFields(MessageLocalModel.class, "chuid", consultChatModel.getHuid(), "startFlag", "1");
                endFlagMessage = DbHelper.queryFirstDescByTwoFields(MessageLocalModel.class, "chuid", consultChatModel.getHuid(), "endFlag", "1");
            } else {
                startFlagMessage = DbHelper.queryFirstBeforeTimestamp(MessageLocalModel.class, "chuid", consultChatModel.getHuid(), "startFlag", "1", "timestamp", "" + lastLoadedMessage.getTimestamp());
                endFlagMessage = DbHelper.queryFirstBeforeTimestamp(MessageLocalModel.class, "chuid", consultChatModel.getHuid(), "endFlag", "1", "timestamp", "" + lastLoadedMessage.getTimestamp());

                if (startFlagMessage != null && TextUtils.equals(startFlagMessage.getMsg_huid(), lastLoadedMessage.getMsg_huid())) {
                    startFlagMessage = null;
                }
                if (endFlagMessage != null && TextUtils.equals(endFlagMessage.getMsg_huid(), lastLoadedMessage.getMsg_huid())) {
                    endFlagMessage = null;
                }
            }
            // A missing end flag, or one older than the start flag, is replaced by the start flag;
            // for example a start at 200 and an end at 150 leave both at 200.
            if (endFlagMessage == null) {
                endFlagMessage = startFlagMessage;
            } else if (startFlagMessage != null && endFlagMessage.getTimestamp() < startFlagMessage.getTimestamp()) {
                endFlagMessage = startFlagMessage;
            }

            if (endFlagMessage != null) {
                endTimeString = DateUtils.formatTime(endFlagMessage.getTimestamp());
            } else {
                endTimeString = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One-shot listener that scrolls to the last row after the first layout pass and then removes
     * itself.
     */
    private void initLayoutListener() {
        chatListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Log.e("test", "selection:");
                chatListView.setSelection(chatListView.getCount() - 1);
                chatListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * 隐藏剩余时间
     */
    public abstract void hideTimeLeftBar();

    /**
     * update input menu
     *
     * @param inputVisibility VISIBLE or GONE
     */
    public void updateInputVisibility(int inputVisibility) {
        // Any value other than VISIBLE hides the input and shows the consult-again button; VISIBLE
        // also builds the input panel, which runs only once.
        if (inputVisibility == LinearLayout.VISIBLE) {
            inputMenu.setVisibility(View.VISIBLE);
            consultAgainButton.setVisibility(View.GONE);
            initChatInput();
        } else {
            inputMenu.setVisibility(View.GONE);
            consultAgainButton.setVisibility(View.VISIBLE);
        }

    }

    /**
     * consult again
     */
    public abstract void onConsultAgainClicked();

    /**
     * format time left
     *
     * @param timeLeft timeleft
     * @return String
     */
    public String formatTimeLeft(float timeLeft) {
        // A positive value also shows the input panel. Seconds split into whole hours and minutes:
        // 5430 gives 1 hour and (5430 % 3600) / 60 = 30 minutes. Zero or less gives the timeout
        // text.
        String timeLeftString;
        if (timeLeft > 0) {
            updateInputVisibility(LinearLayout.VISIBLE);
            int hours = (int) (timeLeft / 3600);
            int minutes = (int) (timeLeft % 3600) / 60;
            timeLeftString = "此次对话还有" + hours + "小时" + minutes + "分结束";
        } else {
            timeLeftString = "对话已超时结束！";
        }
        return timeLeftString;
    }

    @Override
    public void onMessages(List<EMMessage> msgs) {
        // Keeps the caller's list itself, so the clear() in loadConsultChat empties that same
        // list.
        this.messages = msgs;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleanup runs only when the activity is finishing; moving to the background keeps the
        // timer, provider and sender state.
        if (isFinishing()) {
            saveChatDraft();
            postChatStatusEvents();
            clearUserProfileProvider();
            timerHandler.removeCallbacksAndMessages(null);
            chatSender.getChatHandler().reset();
            if (chatSender != null) {
                chatSender.clearChatView();
            }
        }
    }

    /**
     * Saves the trimmed input keyed by chatHuid, even when it is empty, which replaces any older
     * draft; initViews skips empty drafts on restore.
     */
    private void saveChatDraft() {
        try {
            EaseChatPrimaryMenu primaryMenu = ((EaseChatPrimaryMenu) inputMenu.chatPrimaryMenu);
            String chatDraft = primaryMenu.editText.getText().toString().trim();
            ChatDraftModel draftModel = new ChatDraftModel();
            draftModel.huid = chatHuid;
            draftModel.chatDraft = chatDraft;
            DbHelper.saveOrUpdateByField(draftModel, "huid", chatHuid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, including when onCreate returned early for a
        // missing model.
        super.onDestroy();
        //取消注册EventBus
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(ChatParams chatParams) {
        // Only enabled events refresh; the ones postChatStatusEvents posts are disabled.
        if (chatParams.isEnabled()) {
            try {
                refreshChatData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe
    public void onEvent(OnPushRefreshEvent pushEvent) {
        // The push event may come from any thread, so the refresh is moved to the UI thread.
        runOnUiThread(() -> {
            try {
                refreshChatData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    //关闭聊天界面
    @Subscribe
    public void onEvent(OnCloseChat onCloseChat) {
        // Any OnCloseChat event closes this screen.
        finish();
    }

    @Subscribe
    public void onEvent(OnRefreshChat onRefreshChat) {
        Log.e("TAG", "thread = " + Thread.currentThread().getName());
        // Redraws the rows on the UI thread without reloading data.
        runOnUiThread(() -> listAdapter.refreshAdapter());
    }

    @Subscribe
    public void onEvent(OnRefreshChatStatus onRefreshChatStatus) {
        // Checks consultChatModel as it was read at launch; the data is reloaded only when that
        // consultation is completed or its order cancelled.
        PatientsConsultChatModelManage manage = new PatientsConsultChatModelManage(consultChatModel);
        if (manage.isChatCompleted() || manage.isCancelOrder()) {
            refreshChatData();
        }
    }

    private void clearUserProfileProvider() {
        // Clears EaseUI's provider so it no longer calls into this finishing activity.
        EaseUI.getInstance().setUserProfileProvider(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Granted results need no action. Denied code 100 shows the storage/audio rationale and
        // 500 the camera rationale; other codes ask again with an empty message.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, List<String> deniedList) {

            }

            @Override
            public void onFailed(int requestCode, List<String> deniedList) {
                String value = "";
                switch (requestCode) {
                    case 100:
                        value = getResources().getString(R.string.request_sd_radio_message);
                        break;
                    case 500:
                        value = getResources().getString(R.string.request_camera_message);
                        break;
                    default:
                        break;
                }
                PermissionUtils.requestPermissionsWithRationale(BaseChatActivity.this, requestCode, deniedList, value);
            }
        });
    }

    /**
     * Called by EaseUI through ChatUserProfileProvider for every user id it needs to show.
     */
    public abstract EaseUser getEaseUser(String hxId);

    /**
     * Forwards EaseUI's user lookups to the subclass's getEaseUser.
     */
    class ChatUserProfileProvider implements EaseUI.EaseUserProfileProvider {

        @Override
        public EaseUser getUser(String hxId) {
            return getEaseUser(hxId);
        }
    }
}
