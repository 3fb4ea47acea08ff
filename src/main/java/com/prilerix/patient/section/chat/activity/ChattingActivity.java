package com.prilerix.patient.section.chat.activity;

import com.prilerix.framework_model.common.chat.ChatMessageSender;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.prilerix.framework_common.bean.common.PatientsConsultChatModel;
import com.prilerix.framework_common.bean.common.ServiceModel;
import com.prilerix.framework_common.bean.common.TeamBean;
import com.prilerix.framework_common.ui.view.LoadingView;
import com.prilerix.framework_model.patient.ChatStatusEnum;
import com.prilerix.framework_model.patient.bean.CouponsBean;
import com.prilerix.framework_model.patient.bean.ServiceModelWrapper;
import com.prilerix.framework_model.patient.bean.enity.PatientsConsultChatModelManage;
import com.prilerix.patient.R;
import com.prilerix.patient.section.chat.chatdata.CommentSwitch;
import com.prilerix.patient.section.chat.chatdata.LocalChatSource;
import com.prilerix.patient.section.chat.message.PatientChatView;
import com.prilerix.patient.section.chat.notification.ChatNotificationHandler;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;
import retrofit2.Response;
import rx.Observable;
import rx.functions.Func1;

/**
 * Base of the consult chat screens. The consult comes in the "trans" extra; a subclass names the
 * chat (chat type, title, avatar, own id) in initChatData or setupInputMenuListener, fills the
 * profile of the other party in setMessengerUserInfo, handles the toolbar menu in
 * initProfileProvider and starts the pay flow in initToolbar, which the order bar's pay button
 * calls. Messages come from loadChatMessages, which by default asks loadMessagesFromServer; with
 * neither overridden the screen shows the local history.
 */
public abstract class ChattingActivity extends BaseDtapChatActivity implements LoadingView {

    /** Request code of the image picker opened from the extend menu. */
    private static final int REQUEST_PICK_IMAGES = 301;
    /** Extend menu item that opens the image picker. */
    protected static final int ITEM_PICTURE = 1;

    /** The consult as last loaded; subclasses reload it in refreshChatData. */
    public PatientsConsultChatModel consultChatModelBackup;
    /** The consult this screen shows (the same object as consultChatModel when opened). */
    public PatientsConsultChatModel chatModel;
    public String consultHuid;
    public TeamBean team;
    public String avatarUrl;
    /** Price of the consult service, set by setServicePrice, shown on the pay screen. */
    public String priceText;
    /** Extra key sent with every message of a visit chat (the visit huid). */
    public String chatKey;
    public CommentSwitch commentStatus = CommentSwitch.COMMENT_OFF;

    @Override
    public void initChatData(Bundle savedInstanceState) {
        chatModel = consultChatModel;
        consultChatModelBackup = consultChatModel;
        consultHuid = consultChatModel.getHuid();
        team = consultChatModel.getTeam();
        if (patient != null && patient.getBean() != null) {
            targetHuid = patient.getBean().getHuid();
            // the senders post through the backend as this patient, as the ask screens set them up
            ChatMessageSender.initialize(patientRecord, targetHuid);
        }
        initChatData();
        setupInputMenuListener();
        updateCommentStatus(consultChatModel);
    }

    /** Names the chat: chat type, title, avatar and own id. */
    protected void initChatData() {
    }

    /** Names the chat, like initChatData; called right after it. */
    protected void setupInputMenuListener() {
    }

    /** Starts paying for a new consult of this kind. */
    protected void initToolbar() {
    }

    /** Sets the toolbar menu's click handling. */
    protected void initProfileProvider() {
    }

    /** Fills the profile shown for the other party of the chat. */
    protected void setMessengerUserInfo(EaseUser user, String username) {
    }

    /** Called by subclasses once a reloaded consult is in place. */
    protected void onConsultModelReady(PatientsConsultChatModel model) {
    }

    /** Adjusts the toolbar menu before it is shown. */
    protected void onPrepareChatMenu(Menu menu) {
        PatientsConsultChatModelManage manage = new PatientsConsultChatModelManage(consultChatModel);
        ChatStatusEnum status = manage.getStatusEnum();
        MenuItem cancelItem = menu.findItem(R.id.action_cancel_order);
        if (cancelItem != null) {
            cancelItem.setVisible(status == ChatStatusEnum.CREATED || status == ChatStatusEnum.PAID
                    || status == ChatStatusEnum.SENT);
        }
        MenuItem evaluateItem = menu.findItem(R.id.action_evalute);
        if (evaluateItem != null) {
            evaluateItem.setVisible(commentStatus == CommentSwitch.COMMENT_ON);
        }
    }

    /**
     * Loads one page of messages from the server; without a server source the local history is
     * shown.
     */
    public void loadMessagesFromServer(List<EMMessage> messages, String startTime, String endTime, int pageSize, boolean fromLocal) {
        noMoreMessages = false;
        loadLocalMessages(false);
    }

    @Override
    public void loadChatMessages(List<EMMessage> messages, String startTime, String endTime, int pageSize, boolean fromLocal) {
        loadMessagesFromServer(messages, startTime, endTime, pageSize, fromLocal);
    }

    @Override
    public void initViews() {
        super.initViews();
        initProfileProvider();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initToolbar();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows the chat list and connects the message sources to it: the local source for this
     * consult and the incoming-message handler for the logged-in patient.
     */
    @Override
    public void initPresenter() {
        listAdapter = new PatientChatView((ViewGroup) findViewById(android.R.id.content), this);
        LocalChatSource source = LocalChatSource.getInstance();
        source.currentUser = targetHuid;
        source.onUserLoaded(chatHuid);
        chatAdapter = source;
        ChatNotificationHandler handler = ChatNotificationHandler.getInstance();
        if (!TextUtils.isEmpty(targetHuid)) {
            handler.setUserId(targetHuid);
        }
        handler.setChatView(listAdapter);
        chatSender = handler;
        messages = new ArrayList<>();
    }

    /** The image item of the '+' menu: pictures picked there are sent one by one. */
    @Override
    public void setupChatMenu() {
        inputMenu.registerExtendMenuItem("图片", R.drawable.ease_default_image, ITEM_PICTURE, (itemId, view) ->
                MultiImageSelector.create().multi().showCamera(true).count(9).start(this, REQUEST_PICK_IMAGES));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_IMAGES && resultCode == RESULT_OK && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT);
            if (paths != null) {
                for (String path : paths) {
                    sendImageByPath(path);
                }
            }
        }
    }

    @Override
    public EaseUser getEaseUser(String hxId) {
        EaseUser user = new EaseUser(hxId);
        setMessengerUserInfo(user, hxId);
        return user;
    }

    /**
     * Besides the time bar, an unpaid consult shows the order bar (pay / cancel) and the comment
     * state follows the consult.
     */
    @Override
    public void bindTimeLeftView(PatientsConsultChatModel model) {
        super.bindTimeLeftView(model);
        PatientsConsultChatModelManage manage = new PatientsConsultChatModelManage(model);
        orderLayout.setVisibility(manage.getStatusEnum() == ChatStatusEnum.CREATED ? View.VISIBLE : View.GONE);
        updateCommentStatus(model);
    }

    private void updateCommentStatus(PatientsConsultChatModel model) {
        PatientsConsultChatModelManage manage = new PatientsConsultChatModelManage(model);
        commentStatus = manage.isChatStarted() || manage.isChatCompleted() ? CommentSwitch.COMMENT_ON : CommentSwitch.COMMENT_OFF;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_chat, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        onPrepareChatMenu(menu);
        return super.onPrepareOptionsMenu(menu);
    }

    /** Keeps the price of the consult service, if the doctor offers it. */
    public void setServicePrice(ServiceModelWrapper wrapper) {
        ServiceModel service = wrapper.getChatModel();
        priceText = service == null ? null : service.getPrice();
    }

    /**
     * The step that asks for the patient's best coupon for this service ("chat", "vchat", ...)
     * of the given doctor, at the price set by setServicePrice.
     */
    public Func1<ServiceModelWrapper, Observable<Response<CouponsBean>>> buildPayFunction(final String action, final String doctorHuid) {
        return wrapper -> patientRecord.getBestCoupon(patient.getBean().getHuid(), action.toUpperCase(), priceText, doctorHuid);
    }
}
