/*
 * Renders an appointment card in a chat row from two sources: the message's ext map supplies
 * address, hospital, department, expert and expected date, and the VisitModel passed to the
 * constructor supplies the order number, visitor name, sex, ID number and visit type. onSetUpView
 * is called from onFindViewById and again at the end of the constructor. It does nothing while
 * mModel is null, so only a call made after mModel is set fills the card. Each labelled row is
 * hidden when its value is empty, and the visit type picks the header icon and title.
 * handleTextMessage shows send status for outgoing messages and sends read acks for incoming ones.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilerix.framework_common.bean.common.VisitModel;
import com.prilerix.framework_common.util.UserInfoUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.exceptions.HyphenateException;

import java.util.Map;

public class EaseChatRowGreenCard extends EaseChatRow {
    TextView mTvInfo;
    TextView mTvArea;
    LinearLayout mRlArea;
    TextView mTvHos;
    LinearLayout mRlHos;
    TextView mTvDep;
    LinearLayout mRlDep;
    TextView mTvExpert;
    LinearLayout mRlExpert;
    TextView mTvExceptDate;
    LinearLayout mRlExceptDate;
    TextView mTvName;
    LinearLayout mRlName;
    TextView mTvClientId;
    LinearLayout mRlClientId;
    TextView mTvPhone;
    LinearLayout mRlPhone;
    ImageView mIvIcon;
    TextView mTvTitle;

    /**
     * Visit data for the card; null until the constructor assigns it, and every read of it in
     * onSetUpView is guarded by that null check.
     */
    private VisitModel mModel;
    private final static int COLOR = 0xff60b0e3;


    /**
     * The model is stored after super returns, then the card is filled explicitly, because a setup
     * pass that runs before this point sees a null model.
     */
    public EaseChatRowGreenCard(Context context, EMMessage message, int position, BaseAdapter adapter, VisitModel model) {
        super(context, message, position, adapter);

        mModel = model;
        onSetUpView("");
    }

    @Override
    protected void onInflatView() {
        inflater.inflate(R.layout.ease_row_green_card_message, this);
    }

    @Override
    protected void onFindViewById() {
        mTvInfo = (TextView) findViewById(R.id.tv_info);
        mTvArea = (TextView) findViewById(R.id.tv_area);
        mRlArea = (LinearLayout) findViewById(R.id.rl_area);
        mTvHos = (TextView) findViewById(R.id.tv_hos);
        mRlHos = (LinearLayout) findViewById(R.id.rl_hos);
        mTvDep = (TextView) findViewById(R.id.tv_dep);
        mRlDep = (LinearLayout) findViewById(R.id.rl_dep);
        mTvExpert = (TextView) findViewById(R.id.tv_expert);
        mRlExpert = (LinearLayout) findViewById(R.id.rl_expert);
        mTvExceptDate = (TextView) findViewById(R.id.tv_except_date);
        mRlExceptDate = (LinearLayout) findViewById(R.id.rl_except_date);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mRlName = (LinearLayout) findViewById(R.id.rl_name);
        mTvClientId = (TextView) findViewById(R.id.tv_client_id);
        mRlClientId = (LinearLayout) findViewById(R.id.rl_client_id);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mRlPhone = (LinearLayout) findViewById(R.id.rl_phone);
        mIvIcon = (ImageView) findViewById(R.id.iv_icon);
        mTvTitle = (TextView) findViewById(R.id.tv_title);

        // Harmless when mModel is still null, since onSetUpView then returns without touching any
        // view.
        onSetUpView("");
    }

    @Override
    protected void onFindViewById(String f) {

    }


    @Override
    public void onSetUpView(String msg_huid) {
        // Every ext value read below must be a String or null; any other type makes the cast throw
        // ClassCastException.
        Map<String, Object> ext = message.ext();
        if (null != mModel) {
            String txn = mModel.getTxn();
            // A missing key becomes "", which the TextUtils.isEmpty checks below treat the same as
            // an empty value, so the row is hidden.
            String address = ext.get("address") == null ? "" : (String) ext.get("address");
            String hospName = ext.get("hosp_name") == null ? "" : (String) ext.get("hosp_name");
            String deptName = ext.get("dept_name") == null ? "" : (String) ext.get("dept_name");
            String expertName = ext.get("expert_name") == null ? "" : (String) ext.get("expert_name");
            String expectDate = ext.get("expect_date") == null ? "" : (String) ext.get("expect_date");

            String visitor_name = mModel.getVisitor_name();
            String visitor_sex = mModel.getVisitor_sex();
            String visitor_id_number = mModel.getVisitor_id_number();
            String visit_type = mModel.getVisit_type();
            // An empty order number leaves the info text as inflated; unlike the other fields, its
            // row is never hidden.
            if (!TextUtils.isEmpty(txn))
            { mTvInfo.setText(txn); }
            // Each field follows the same rule: non-empty text is shown, empty text hides the
            // whole row with GONE. Nothing here sets a row back to VISIBLE.
            if (!TextUtils.isEmpty(address))
            {mTvArea.setText(address); }else {mRlArea.setVisibility(GONE);}
            if (!TextUtils.isEmpty(hospName))
            {mTvHos.setText(hospName); }else {mRlHos.setVisibility(GONE);}
            if (!TextUtils.isEmpty(deptName))
            {mTvDep.setText(deptName); }else {mRlDep.setVisibility(GONE);}
            if (!TextUtils.isEmpty(expertName))
            {mTvExpert.setText(expertName); }else {mRlExpert.setVisibility(GONE);}
            if (!TextUtils.isEmpty(expectDate))
            {mTvExceptDate.setText(expectDate);}else {mRlExceptDate.setVisibility(GONE);}
            // The name row is hidden only when the name is empty; a missing sex just leaves out
            // the suffix.
            if (!TextUtils.isEmpty(visitor_name))
            {mTvName.setText(visitor_name);
                if (!TextUtils.isEmpty(visitor_sex)) {
                    // With a non-empty sex, the name gets a space and the text UserInfoUtils
                    // returns for that sex code appended.
                    mTvName.setText(visitor_name + " " + UserInfoUtils.getGenderText(visitor_sex));
                }
            }
            else {mRlName.setVisibility(GONE);}
            if (!TextUtils.isEmpty(visitor_id_number))
            {mTvClientId.setText(visitor_id_number);}else {mRlClientId.setVisibility(GONE);}
            if (!TextUtils.isEmpty(visitor_id_number))
            {mTvClientId.setText(visitor_id_number);}else {mRlClientId.setVisibility(GONE);}
            // Only the three GREEN_* codes change the icon and title; any other non-empty code
            // leaves both as the layout inflated them.
            if (!TextUtils.isEmpty(visit_type)){
                switch (visit_type) {
                    case "GREEN_IN":
                        mIvIcon.setImageResource(R.drawable.green_hospital);
                        mTvTitle.setText("住院预约：");
                        break;
                    case "GREEN_OUT":
                        mIvIcon.setImageResource(R.drawable.green_outpatient);
                        mTvTitle.setText("门诊预约：");
                        break;
                    case "GREEN_SURGERY":
                        mIvIcon.setImageResource(R.drawable.green_surgery);
                        mTvTitle.setText("手术预约：");
                        break;
                }
            }else {
                // With no visit type, the card falls back to a folder icon and an order-number
                // title.
                mIvIcon.setImageResource(R.drawable.folder);
                mTvTitle.setText("订单号：");
            }
        }
    }

    /**
     * Outgoing messages map their send status to the spinner and the status view. Incoming
     * messages instead trigger a read acknowledgement.
     */
    protected void handleTextMessage() {
        if (message.direct() == EMMessage.Direct.SEND) {
            setMessageSendCallback();

            switch (message.status()) {
                // CREATE and FAIL both show the status view with no spinner; only INPROGRESS shows
                // the spinner.
                case CREATE:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    break;
                case SUCCESS:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.GONE);
                    break;
                case FAIL:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    break;
                case INPROGRESS:
                    progressBar.setVisibility(View.VISIBLE);
                    statusView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        } else {
            // Acks are sent only for one-to-one chats and only while the message is not yet acked.
            // A HyphenateException is printed and not rethrown, so the row still renders.
            if(!message.isAcked() && message.getChatType() == EMMessage.ChatType.Chat){
                try {
                    EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
                } catch (HyphenateException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
    }

    @Override
    protected void onUpdateView() {
        // Redraws the whole list through the shared adapter rather than this row alone.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onBubbleClick(String msg_huid) {

    }
}
