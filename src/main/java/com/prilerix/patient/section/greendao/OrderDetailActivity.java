/*
 * Shows one green-service visit order, named by the "huid" intent extra, and lets the user pay for
 * it, edit its demand text, open its consult chat, or cancel or close it. onCreate sets the layout
 * through data binding, injects the views, registers on EventBus and then starts loading. The two
 * presenters answer through showVisit, showVisitStatus, showCoupons and showConsultChat, which
 * fill mVisit, the status list, the coupon and the binding. Clicks and EventBus events act on that
 * state and often fetch again. mVisit stays null until the first showVisit, and handlers that read
 * it depend on that callback having arrived.
 */
package com.prilerix.patient.section.greendao;

import com.prilerix.framework_common.constant.ApiConstants;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.prilerix.framework_common.bean.UserDataBean;
import com.prilerix.framework_common.bean.common.PatientsConsultChatModel;
import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.bean.common.VisitModel;
import com.prilerix.framework_common.bean.event.OnPushRefreshEvent;
import com.prilerix.framework_common.bean.patient.VisitStatusRespModel;
import com.prilerix.framework_common.bean.patient.ice.CloseIceRespModel;
import com.prilerix.framework_common.bean.post.OnRefresnGreenOrderStatus;
import com.prilerix.framework_common.util.ClickUtils;
import com.prilerix.framework_common.util.ToolbarHelper;
import com.prilerix.framework_model.common.chat.ChatParams;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.common.tag.ImageTagFileView;
import com.prilerix.framework_model.patient.bean.CouponsBean;
import com.prilerix.framework_model.patient.bean.OnPayFinishEvent;
import com.prilerix.framework_model.patient.bean.OrderRespModel;
import com.prilerix.framework_model.patient.bean.PatchCommandModel;
import com.prilerix.framework_model.patient.order.ReportType;
import com.prilerix.patient.MyFlowLayout;
import com.prilerix.patient.R;
import com.prilerix.patient.binding.OrderDetailBinding;
import com.prilerix.framework_common.db.DbHelper;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.core.event.IntHolder;
import com.prilerix.patient.core.support.CouponWrapper;
import com.prilerix.patient.section.chat.activity.GreenChattingActivity;
import com.prilerix.patient.section.greendao.presenter.VisitChatPresenter;
import com.prilerix.patient.section.greendao.presenter.VisitChatView;
import com.prilerix.patient.section.greendao.presenter.VisitCouponPresenter;
import com.prilerix.patient.section.greendao.presenter.VisitCouponView;
import com.prilerix.patient.section.pay_override.PayGreenActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

/**
 * Acts as the view for both presenters and as the one click listener for the eight views wired in
 * setupListeners.
 */
public class OrderDetailActivity extends EhcapBaseActivity implements View.OnClickListener, VisitChatView, VisitCouponView {


    @InjectView(R.id.toolbar_patient_detail)
    Toolbar mToolbarPatientDetail;
    @InjectView(R.id.tv_ecg_patient_detail)
    TextView mTvEcgPatientDetail;
    @InjectView(R.id.iv_toolbar)
    ImageView mIvToolbar;
    @InjectView(R.id.bt_p_select_save)
    TextView mBtPSelectSave;
    @InjectView(R.id.ll_pd_bt)
    LinearLayout mLlPdBt;

    @InjectView(R.id.lv_order_detail)
    ListView mLvOrderDetail;
    @InjectView(R.id.tv_order_time)
    TextView mTvOrderTime;
    @InjectView(R.id.tv_order_hospital)
    TextView mTvOrderHospital;
    @InjectView(R.id.tv_order_depart)
    TextView mTvOrderDepart;
    @InjectView(R.id.tv_order_type)
    TextView mTvOrderType;
    @InjectView(R.id.tv_order_expert)
    TextView mTvOrderExpert;
    @InjectView(R.id.bt_visit_pay)
    Button mBtVisitPay;

    @InjectView(R.id.iv_toogle_order)
    ImageView mIvToogleOrder;
    @InjectView(R.id.iv_toogle_patient)
    ImageView mIvTooglePatient;
    @InjectView(R.id.ll_patient_info)
    LinearLayout mLlPatientInfo;


    @InjectView(R.id.tv_orderdetail_edit)
    TextView mTvOrderdetailEdit;
    @InjectView(R.id.tv_orderdetail_cancle)
    TextView mTvOrderdetailCancle;
    @InjectView(R.id.tv_orderdetail_save)
    TextView mTvOrderdetailSave;

    @InjectView(R.id.ll_orderdetail_edit)
    LinearLayout mLlOrderdetailEdit;
    @InjectView(R.id.et_orderdetail_command)
    EditText mEtOrderdetailCommand;

    @InjectView(R.id.btn_visit_cancel)
    Button mBtnVisitCancel;
    @InjectView(R.id.flow)
    MyFlowLayout mFlow;
    @InjectView(R.id.iv_order)
    ImageView mIvOrder;
    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.civ_chat_unread)
    CircleImageView mCivChatUnread;

    /**
     * Holds the data-binding view of the layout. showVisit stores the same VisitModel in it that
     * it stores in mVisit, and the cancel button reads its state back from here.
     */
    private OrderDetailBinding binding;
    /**
     * fetchVisit goes through this one.
     */
    private VisitCouponPresenter mCouponPresenter;

    //订单列表与患者信息的展开状态
    private boolean mOrderListExpanded = true, mPatientInfoExpanded = true;
    /**
     * Replaced on every showVisit, so each refetch triggered by an event swaps in a fresh model.
     * The cancel-edit, save and chat actions read it without a null check.
     */
    private VisitModel mVisit;
    /**
     * Taken once from the intent and passed to every presenter and API call for this order.
     */
    private String mOrderHuid;
    /**
     * Makes images load once per activity. It is set before the first fetch and cleared by
     * loadImages, so refetches caused by events do not add the same images to the flow layout a
     * second time.
     */
    private boolean mNeedLoadImages;
    /**
     * Collects every image tag added to mFlow, in the order the downloads finish.
     */
    private List<ImageTagFileView> mImageViews = new ArrayList<>();
    /**
     * Stays null until showCoupons runs. A null value makes the pay button start payment without a
     * coupon.
     */
    private CouponsBean mCoupon;
    /**
     * Serves visit status and opening the chat.
     */
    private VisitChatPresenter mChatPresenter;

    /**
     * The order of steps matters: the content view must exist before ButterKnife.inject searches
     * it, and the views must be injected before initViews and setupListeners use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_order_detail);
        ButterKnife.inject(this);
        ToolbarHelper.setupToolbar(mToolbarPatientDetail);
        // Registers before any fetch starts, so events can arrive before mVisit or the presenters
        // exist. The handlers below check for that case.
        EventBus.getDefault().register(this);
        initViews();


        loadIntentData();
        setupListeners();

    }


    /**
     * Asks the user to confirm closing the order. Confirming sends closeVisit on an IO thread and
     * handles the reply on the main thread. The negative button has a null listener, so it only
     * dismisses the dialog.
     */
    private void showCloseOrderDialog() {
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("是否关闭订单？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {


                        // Sends the request when the dialog is confirmed, not when the dialog is
                        // built.
                        patientApi.closeVisit(mOrderHuid)
                                .subscribeOn(rx.schedulers.Schedulers.io())
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new ModelSubscriber<Response<OrderRespModel>>(activity, true, true) {


                                    @Override
                                    public void onNext(Response<OrderRespModel> orderRespModelResponse) {
                                        handleCancelResponse(orderRespModelResponse);
                                    }

                                    // Acts on any onNext without looking at the response body. It
                                    // shows a success message, broadcasts OnPayFinishEvent so
                                    // other screens refresh, and closes this screen.
                                    public void handleCancelResponse(Response<OrderRespModel> o) {
                                        showMessage("取消订单成功");
                                        // This activity stays registered until onDestroy, so its
                                        // own OnPayFinishEvent handler also receives this post and
                                        // starts a refetch before finish takes effect.
                                        EventBus.getDefault().post(new OnPayFinishEvent());
                                        finish();
                                    }
                                });
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Works like showCloseOrderDialog but calls cancelVisit and finishes without showing a toast.
     */
    private void showCancelOrderDialog() {
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("是否取消订单？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        patientApi.cancelVisit(mOrderHuid)
                                .subscribeOn(rx.schedulers.Schedulers.io())
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new ModelSubscriber<Response<OrderRespModel>>(activity, true, true) {
                                    @Override
                                    public void onNext(Response<OrderRespModel> rep) {
                                        handleCancelResponse(rep);
                                    }

                                    public void handleCancelResponse(Response<OrderRespModel> o) {
                                        EventBus.getDefault().post(new OnPayFinishEvent());
                                        finish();
                                    }
                                });
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }


    /**
     * Routes every interactive view to onClick, which dispatches on the view id.
     */
    private void setupListeners() {
        mBtVisitPay.setOnClickListener(this);
        mIvToogleOrder.setOnClickListener(this);
        mIvTooglePatient.setOnClickListener(this);
        mTvOrderdetailEdit.setOnClickListener(this);
        mTvOrderdetailCancle.setOnClickListener(this);
        mTvOrderdetailSave.setOnClickListener(this);
        mLlPdBt.setOnClickListener(this);
        mBtnVisitCancel.setOnClickListener(this);
    }

    /**
     * Sets the toolbar title text and shows the green service icon in the toolbar image.
     */
    private void initViews() {

        ToolbarHelper.setupToolbar(mToolbarPatientDetail);
        mTvEcgPatientDetail.setText("订单详情");
        mIvToolbar.setImageResource(R.drawable.green_service_icon);
        mIvToolbar.setVisibility(View.VISIBLE);

    }

    /**
     * A missing or empty huid skips all loading and leaves both presenters null. onPause and the
     * event handlers check for that case. The visit is requested before the status list, but their
     * callbacks may arrive in either order.
     */
    private void loadIntentData() {
        mOrderHuid = getIntent().getStringExtra("huid");
        if (!TextUtils.isEmpty(mOrderHuid)) {

            mChatPresenter = new VisitChatPresenter(activity, patientApi);
            mChatPresenter.attachView(this);


            // Set before fetchVisit so that the first showVisit sees it and starts loadImages.
            mNeedLoadImages = true;
            mCouponPresenter = new VisitCouponPresenter(activity, patientApi);
            mCouponPresenter.attachView(this);
            mCouponPresenter.fetchVisit(mOrderHuid);

            mChatPresenter.loadVisitStatus(mOrderHuid);


        }
    }


    /**
     * Emits each file URL on an IO thread, where Glide downloads the image and blocks until the
     * download finishes. The resulting files are passed to the main thread, and each readable file
     * becomes an ImageTagFileView in both mImageViews and mFlow. A null or empty list skips the
     * download entirely.
     */
    private void loadImages() {
        List<String> images = mVisit.getFiles();
        if (images != null && !images.isEmpty()) {
            // 在 IO 线程下载原图，回到主线程后加入流式布局
            rx.Observable.from(images)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .map(new rx.functions.Func1<String, File>() {
                        @Override
                        public File call(String imageUrl) {
                            File bitmap = null;
                            try {
                                bitmap = Glide.with(activity)
                                        .load(ApiConstants.host("http://storage.example/") +
                                                imageUrl)
                                        .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                            } catch (InterruptedException e1) {
                                e1.printStackTrace();
                            } catch (ExecutionException e1) {
                                e1.printStackTrace();
                            }
                            // Stays null when the download is interrupted or fails. showImageTag
                            // then skips that image, so one bad URL does not stop the rest.
                            return bitmap;
                        }
                    }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ModelSubscriber<File>() {
                        @Override
                        public void onNext(File file) {
                            showImageTag(file);
                        }

                        private void showImageTag(File mFile) {
                            // Decodes the file into a bitmap and wraps it with a UserDataBean
                            // whose huid is the current time in milliseconds written as text.
                            if (mFile != null && mFile.exists()) {
                                Bitmap bitmap = BitmapFactory.decodeFile(mFile.getAbsolutePath());
                                UserDataBean data = new UserDataBean();
                                data.mFile = mFile;
                                data.huid = System.currentTimeMillis() + "";
                                ImageTagFileView tag = new ImageTagFileView(activity, data, bitmap);
                                mImageViews.add(tag);
                                mFlow.addView(tag);
                            }
                        }
                    });
        }
        // Cleared on every path, including an empty list, and before the downloads finish. Later
        // calls to showVisit therefore never start a second download.
        mNeedLoadImages = false;

    }

    /**
     * Detaches both presenters only when the activity is finishing, not on an ordinary pause. Both
     * presenters are created together, so the check on mChatPresenter also covers
     * mCouponPresenter.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (activity.isFinishing() && mChatPresenter != null) {
            mChatPresenter.detachView();
            mCouponPresenter.detachView();
        }
    }

    /**
     * Unregisters from EventBus here, which pairs with the register call in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Both toggles start expanded. Each tap flips the flag, hides or shows the section, and
        // swaps the arrow icon: order_down when expanded and order_up when collapsed.
        switch (v.getId()) {
            case R.id.iv_toogle_order:
                mOrderListExpanded = !mOrderListExpanded;
                mLvOrderDetail.setVisibility(mOrderListExpanded ? View.VISIBLE : View.GONE);
                mIvToogleOrder.setImageResource(mOrderListExpanded ? R.drawable.order_down : R.drawable.order_up);
                break;
            case R.id.iv_toogle_patient:
                mPatientInfoExpanded = !mPatientInfoExpanded;
                mLlPatientInfo.setVisibility(mPatientInfoExpanded ? View.VISIBLE : View.GONE);
                mIvTooglePatient.setImageResource(mPatientInfoExpanded ? R.drawable.order_down : R.drawable.order_up);
                break;

            case R.id.bt_visit_pay:
                // Payment gets its order details from ReportType.GREEN, which showVisit fills. The
                // coupon is passed only when showCoupons has supplied one.
                if (mCoupon == null) {
                    PayGreenActivity.start(this, ReportType.GREEN);
                } else {
                    PayGreenActivity.startWithCoupon(this, ReportType.GREEN, new CouponWrapper(mCoupon));
                }
                break;

            case R.id.ll_pd_bt:
                postVisitAndChat();
                break;

            // Discards the edit by restoring the demand stored in mVisit and locking the field
            // again.
            case R.id.tv_orderdetail_cancle:
                mEtOrderdetailCommand.setText(mVisit.getDemand());
                mEtOrderdetailCommand.setEnabled(false);
                mLlOrderdetailEdit.setVisibility(View.GONE);
                mTvOrderdetailEdit.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_orderdetail_edit:
                mTvOrderdetailEdit.setVisibility(View.GONE);
                mLlOrderdetailEdit.setVisibility(View.VISIBLE);
                mEtOrderdetailCommand.setEnabled(true);
                break;
            case R.id.tv_orderdetail_save:
                // The fast-click guard stops a double tap from sending two patch requests.
                if (!ClickUtils.isFastClick()) {
                    saveCommand();
                }
                break;
            case R.id.btn_visit_cancel:
                if (!ClickUtils.isFastClick()) {
                    // Reads the state from the bound model. The two checks are independent: an
                    // order in the paid state gets the cancel dialog, and an order where closing
                    // is usable gets the close dialog.
                    VisitModel model = binding.getVisitModel();
                    if (model.isOnPaidState()) {
                        showCancelOrderDialog();
                    }

                    if (model.isCancelOrderUsable()) {
                        showCloseOrderDialog();
                    }
                }
                break;

        }
    }


    /**
     * Asks the chat presenter for the consult chat of this visit. The presenter answers through
     * showConsultChat.
     */
    private void postVisitAndChat() {
        mChatPresenter.loadConsultChat(mVisit.getHuid(), mVisit);
    }

    /**
     * Builds a patch that repeats the visit's current hospital, department, expert, date, remark,
     * cost and content, and replaces only the demand with the trimmed text from the field. The
     * hospital and department ids are ints sent as text, so 12 is sent as "12".
     */
    private void saveCommand() {
        int hosp = mVisit.getHosp();
        int dept = mVisit.getDept();
        String expert_name = mVisit.getExpert_name();
        String expect_date = mVisit.getExpect_date();
        String remark = mVisit.getRemark();
        String cost = mVisit.getCost();
        String content = mVisit.getContent();


        PatchCommandModel body = new PatchCommandModel();
        body.setHosp_id(hosp + "");
        body.setDept_id(dept + "");
        body.setExpert_name(expert_name);
        body.setExpect_date(expect_date);
        // A null remark stays null.
        body.setRemark(remark);
        body.setCost(cost);
        body.setContent(content);
        body.setDemand(mEtOrderdetailCommand.getText().toString().trim());

        ModelSubscriber<Response<CloseIceRespModel>> subscriber = new ModelSubscriber<Response<CloseIceRespModel>>() {

            @Override
            public void onNext(Response<CloseIceRespModel> closeIceRespModelResponse) {
                handleSaveResponse(closeIceRespModelResponse);
            }


            @Override
            public void onCompleted() {

            }

            // Runs for any onNext without reading the response. It leaves the edited text in
            // place, locks the field and restores the edit button.
            public void handleSaveResponse(Response<CloseIceRespModel> o) {
                mLlOrderdetailEdit.setVisibility(View.GONE);
                mTvOrderdetailEdit.setVisibility(View.VISIBLE);
                mEtOrderdetailCommand.setEnabled(false);
                showMessage("修改成功");
            }

            // Runs the base handling first, then on the UI thread puts back the demand stored in
            // mVisit, which drops the typed text, and leaves edit mode.
            @Override
            public void onModelReceived(PostOkModel postOkModel) {
                super.onModelReceived(postOkModel);
                runOnUiThread(() -> {
                    mEtOrderdetailCommand.setText(mVisit.getDemand());
                    mEtOrderdetailCommand.setEnabled(false);
                    mLlOrderdetailEdit.setVisibility(View.GONE);
                    mTvOrderdetailEdit.setVisibility(View.VISIBLE);
                });
            }
        };

        // The request runs on an IO thread and the subscriber's callbacks run on the main thread.
        patientApi.patchVisit(mOrderHuid, body)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        subscriber.setLoadingView(this);
    }

    @Override
    public void showConsultChat(PatientsConsultChatModel trans) {
        EventBus.getDefault().post(new IntHolder(4));

        Intent intent = new Intent();
        intent.setClass(activity, GreenChattingActivity.class);
        intent.putExtra("trans", trans);
        startActivity(intent);
    }

    @Override
    public void showVisitStatus(List<VisitStatusRespModel> list) {
        mLvOrderDetail.setAdapter(new VisitDetailAdapter(list));
    }

    @Override
    public void showVisit(VisitModel visit) {
        mVisit = visit;
        ReportType.GREEN.setAction(mVisit.getVisit_type());
        ReportType.GREEN.setPriceText(mVisit.getCost());
        ReportType.GREEN.setUnit(mVisit.getHuid());


        binding.setVisitModel(mVisit);
        mTvOrderTime.setText(mVisit.getExpect_date_conversion());
        // True only on the first call after loadIntentData, so refetches do not load the images
        // again.
        if (mNeedLoadImages) {
            loadImages();
        }

        setVisitTypeView();

        // The unread dot is recalculated here because refreshChatUnread does nothing until mVisit
        // is set, and onResume may run before the first visit arrives.
        refreshChatUnread();
        invalidateOptionsMenu();
        adjustPayButtonLayout();
    }

    /**
     * In any of the four states where cancel or close actions can apply, the chat button bar is
     * given wrap_content width so it can share the row. In every other state it gets match_parent
     * width and its parameters are applied again.
     */
    private void adjustPayButtonLayout() {
        if (mVisit.isCancelOrderUsable()
                || mVisit.isOnPaidState()
                || mVisit.isOnConfirmedState()
                || mVisit.isOnCancelingState()
                ) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLlPdBt.getLayoutParams();
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLlPdBt.getLayoutParams();
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            mLlPdBt.setLayoutParams(params);
        }
    }

    @Override
    public void showCoupons(CouponsBean coupons) {
        mCoupon = coupons;
    }


    /**
     * Chooses the icon and title for the three known visit types. An empty type or any other value
     * leaves both as the layout defines them.
     */
    private void setVisitTypeView() {
        String visitType = mVisit.getVisit_type();

        if (!TextUtils.isEmpty(visitType)) {
            switch (visitType) {
                case "GREEN_IN":
                    mIvOrder.setImageResource(R.drawable.green_hospital);
                    mTvTitle.setText("住院预约：");
                    break;
                case "GREEN_OUT":
                    mIvOrder.setImageResource(R.drawable.green_outpatient);
                    mTvTitle.setText("门诊预约：");
                    break;
                case "GREEN_SURGERY":
                    mIvOrder.setImageResource(R.drawable.green_surgery);
                    mTvTitle.setText("手术预约：");
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshChatUnread();
    }

    @Subscribe
    public void onEvent(OnPayFinishEvent event) {
        if (mCouponPresenter == null) return;
        mCouponPresenter.fetchVisit(mOrderHuid);
        mChatPresenter.loadVisitStatus(mOrderHuid);
    }

    @Subscribe
    public void onEvent(OnPushRefreshEvent event) {
        if (mCouponPresenter == null) return;
        mCouponPresenter.fetchVisit(mOrderHuid);
        mChatPresenter.loadVisitStatus(mOrderHuid);
        invalidateOptionsMenu();
    }

    @Override
    public void showError(String e) {
        showMessage(e);
    }


    @Subscribe
    public void onEvent(OnRefresnGreenOrderStatus onRefresnGreenOrderStatus) {
        if (mCouponPresenter == null) return;

        mCouponPresenter.fetchVisit(mOrderHuid);

        mChatPresenter.loadVisitStatus(mOrderHuid);


    }

    /**
     * Hopped to the UI thread because the event may be posted from another thread. Empty text
     * means recount from DbHelper. Otherwise the text is an order huid, and only a
     * matching order shows the unread dot. This path never hides it.
     */
    @Subscribe
    public void onEvent(final ChatParams chatParams) {
        activity.runOnUiThread(() -> {
            if (TextUtils.isEmpty(chatParams.text)) {
                refreshChatUnread();
            } else if (mVisit != null) {
                if (TextUtils.equals(mVisit.getHuid(), chatParams.text)) {
                    mCivChatUnread.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * Shows the unread dot when the local database counts at least one unread message for this
     * visit's huid, and hides it when the count is zero. Before the first visit arrives it changes
     * nothing.
     */
    private void refreshChatUnread() {
        if (mVisit != null) {
            if (DbHelper.countUnreadByVisitHuid(mVisit.getHuid()) > 0) {
                mCivChatUnread.setVisibility(View.VISIBLE);
            } else {
                mCivChatUnread.setVisibility(View.GONE);
            }
        }
    }
}
