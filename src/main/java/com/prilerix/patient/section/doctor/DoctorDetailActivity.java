/*
 * Shows one doctor's profile, the prices of two consultation services with the best coupon for
 * each, and the doctor's comments. It then routes the patient into a chat, an ask form or a pay
 * flow. onCreate sets up the toolbar and reads the huid extra. Once the doctor loads,
 * onDoctorLoaded stores it in the doctor field and starts three separate requests (chat service
 * plus coupon, VIP service plus coupon, comments), whose callbacks fill views and the chatCoupon,
 * vipCoupon and comments fields. Service prices are kept as view tags, which the click handlers
 * and pay dialogs read back later.
 */
package com.prilerix.patient.section.doctor;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.prilerix.framework_common.bean.common.DoctorBean;
import com.prilerix.framework_common.bean.common.PatientsConsultChatModel;
import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.bean.common.ServiceModel;
import com.prilerix.framework_common.util.LayoutUtils;
import com.prilerix.framework_common.util.ListViewUtils;
import com.prilerix.framework_common.util.NumberFormatUtils;
import com.prilerix.framework_common.util.ToolbarHelper;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.bean.CouponsBean;
import com.prilerix.framework_model.patient.bean.DoctorCommentModel;
import com.prilerix.framework_model.patient.bean.ServiceModelWrapper;
import com.prilerix.framework_model.patient.bean.enity.PatientsConsultChatModelManage;
import com.prilerix.framework_model.patient.message.AvatarLoader;
import com.prilerix.framework_model.patient.order.ReportType;
import com.prilerix.patient.R;
import com.prilerix.framework_common.db.DbHelper;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.core.support.CouponWrapper;
import com.prilerix.patient.core.support.ServiceListLoader;
import com.prilerix.patient.section.chat.activity.PersonChattingActivity;
import com.prilerix.patient.section.chat.activity.RecordHistoryActivity;
import com.prilerix.patient.section.chat.activity.VipChattingActivity;
import com.prilerix.patient.section.doctor.adapter.DoctorCommentAdapter;
import com.prilerix.patient.section.evaluation.EvaluateDoctorActivity;
import com.prilerix.patient.section.pay_override.PayChatActivity;
import com.prilerix.patient.section.pay_override.PayVipChatActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import retrofit2.Response;

/**
 * Acts as the click listener for the profile rows through onClick. It uses the user, patientApi,
 * activity, showMessage and loading helpers inherited from EhcapBaseActivity rather than declaring
 * them here.
 */
public class DoctorDetailActivity extends EhcapBaseActivity implements View.OnClickListener {


    @InjectView(R.id.toolbar_patient_detail)
    Toolbar mToolbarPatientDetail;
    @InjectView(R.id.tv_ecg_patient_detail)
    TextView mTvEcgPatientDetail;
    @InjectView(R.id.iv_setting)
    ImageView mIvSetting;
    @InjectView(R.id.bt_select_save)
    TextView mBtSelectSave;
    @InjectView(R.id.ll_option_menu)
    LinearLayout mLlOptionMenu;
    @InjectView(R.id.iv_aboutme_doc_icon)
    RoundedImageView mIvAboutmeDocIcon;
    @InjectView(R.id.tv_doctor_detail_name)
    TextView mTvDoctorDetailName;
    @InjectView(R.id.tv_aboutme_doc_depart)
    TextView mTvAboutmeDocDepart;
    @InjectView(R.id.tv_doctor_detail_title)
    TextView mTvDoctorDetailTitle;
    @InjectView(R.id.tv_doctor_detail_hosp)
    TextView mTvDoctorDetailHosp;
    @InjectView(R.id.rl_my_icon)
    RelativeLayout mRlMyIcon;
    @InjectView(R.id.ll_skilled)
    LinearLayout mLlSkilled;
    @InjectView(R.id.tv_doctor_detail_desp)
    TextView mTvDoctorDetailDesp;
    @InjectView(R.id.tv_doctor_detail_fansnumber)
    TextView mTvDoctorDetailFansnumber;
    @InjectView(R.id.tv_doctor_detail_servenumber)
    TextView mTvDoctorDetailServenumber;
    @InjectView(R.id.tv_doctor_detail_rate)
    TextView mTvDoctorDetailRate;
    @InjectView(R.id.iv_heal_icon)
    ImageView mIvHealIcon;
    @InjectView(R.id.tv_doctordetail_chat_price)
    TextView mTvDoctordetailChatPrice;
    @InjectView(R.id.ll_doctor_detail_heal)
    LinearLayout mLlDoctorDetailHeal;
    @InjectView(R.id.iv_doctor_record_no_open)
    ImageView mIvDoctorRecordNoOpen;
    @InjectView(R.id.tv_pay_dialog_price_vip)
    TextView mTvPayDialogPriceVip;
    @InjectView(R.id.ll_doctor_detail_vip_home)
    LinearLayout mLlDoctorDetailVipHome;
    @InjectView(R.id.tv_doctor_detail_number)
    TextView mTvDoctorDetailNumber;
    @InjectView(R.id.rl_doctor_detail_comment)
    RelativeLayout mRlDoctorDetailComment;
    @InjectView(R.id.lv_doctor_detail_evaluate)
    ListViewForScrollView mLvDoctorDetailEvaluate;
    @InjectView(R.id.iv_doctor_vip_no_open)
    ImageView mIvDoctorVipNoOpen;
    @InjectView(R.id.iv_vip_icon)
    ImageView mIvVipIcon;
    @InjectView(R.id.ll_experience)
    LinearLayout mLlExperience;
    @InjectView(R.id.tv_doctor_detail_experience)
    TextView mTvDoctorDetailExperience;

    /**
     * Set to 1 by the chat row click and to 4 by the VIP row click, just before the status check.
     * openAskActivity reads it to choose the ask screen, so it holds the value of the last row
     * tapped (0 before any tap).
     */
    private int serviceType;
    /**
     * Both stay null until a coupon response whose body has a non-empty huid arrives. While null,
     * the pay dialogs show the plain price and start payment without a coupon.
     */
    private CouponsBean chatCoupon;
    private CouponsBean vipCoupon;
    /**
     * Built in parseCachedUser from serviceTags and shared by the tag layouts of both pay dialogs.
     */
    private TagAdapter<String> tagAdapter;
    /**
     * Kept as a field so the comment list's item click handler indexes the same list the adapter
     * shows.
     */
    private List<DoctorCommentModel> comments;


    /**
     * The fixed labels shown as tags in both pay dialogs; the adapter inflates one view per entry,
     * four in all.
     */
    private String[] serviceTags = new String[]{"看病期间交流不限次", "24小时未回复自动退款", "互联网医院提供监督和保护",
            "医生本人回答"};
    /**
     * Null until the detail request delivers. The requests and handlers below read its huid, and
     * each of them is started or bound only after it is set.
     */
    private DoctorBean doctor;

    /**
     * ButterKnife.inject must follow setContentView so the required ids exist in the inflated
     * layout. refresh then configures the toolbar through the injected field.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_detail);
        ButterKnife.inject(this);
        refresh();
        loadMore();
    }

    private void refresh() {
        ToolbarHelper.setupToolbar(mToolbarPatientDetail);
    }

    /**
     * Builds the tag adapter first, then loads the doctor only when the intent carries a non-empty
     * huid. With no huid, nothing else on the screen is filled and no click listeners are
     * attached. The load runs on the IO scheduler and delivers on the main thread, because its
     * callback touches views.
     */
    private void loadMore() {
        String huid = getIntent().getStringExtra("huid");
        parseCachedUser();
        if (!TextUtils.isEmpty(huid)) {
            Observable<DoctorBean> dataObservable = new DoctorLoader(huid).load();
            dataObservable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ModelSubscriber<DoctorBean>(activity) {

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onNext(DoctorBean doctorBean) {
                            onDoctorLoaded(doctorBean);
                        }

                        // doctor is assigned first because onDeleteSuccess, resetConfiguration and
                        // onAddSuccess read doctor.getHuid(). The record is also saved or updated
                        // in the local database, keyed on its huid field. onDeleteSuccess loads
                        // the chat price and coupon, resetConfiguration the VIP price and coupon,
                        // and onAddSuccess the comments. These run concurrently, so their views
                        // fill in whichever order the responses arrive. The profile listeners are
                        // bound last, so onClick never sees a null doctor.
                        public void onDoctorLoaded(DoctorBean bean) {
                            doctor = bean;
                            DbHelper.saveOrUpdateByField(bean, "huid", bean.getHuid());
                            showDoctorInfo(bean);
                            loadAvatar(bean);
                            onDeleteSuccess();
                            resetConfiguration();
                            onAddSuccess();
                            bindClickListeners();
                            mLvDoctorDetailEvaluate.setSelection(0);
                        }
                    });
        }
    }

    /**
     * Creates the adapter that inflates one R.layout.tv TextView per entry of serviceTags and sets
     * its text. It reads no other state.
     */
    private void parseCachedUser() {
        final List<String> mTags = Arrays.asList(serviceTags);
        tagAdapter = new TagAdapter<String>(mTags) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) View.inflate(parent.getContext(), R.layout.tv, null);
                tv.setText(s);
                return tv;
            }
        };
    }

    /**
     * Requests this doctor's comments off the main thread; CommentListCallback then fills the list
     * on the main thread.
     */
    private void onAddSuccess() {
        Observable<Response<List<DoctorCommentModel>>> listObservable = patientApi.getDoctorComments(doctor.getHuid());
        listObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommentListCallback());
    }

    private void openDoctorInfo(DoctorBean doctor) {
        Intent intent = new Intent(this, DoctorInfoActivity.class);
        intent.putExtra("huid", doctor.getHuid());
        startActivity(intent);
    }

    /**
     * The service list is loaded and reduced to the chat entry on the IO thread, and the price is
     * shown on the main thread, where views must be touched. The best chat coupon is then
     * requested back on IO through releaseOnce, and the result is delivered to ChatCouponCallback
     * on the main thread. subscribeOn sets the thread for the load and map steps, and each
     * observeOn switches the thread for every step after it.
     */
    private void onDeleteSuccess() {
        ChatCouponCallback callback = new ChatCouponCallback();
        new ServiceListLoader(doctor.getHuid())
                .loadServices()//获取新的service列表,原始数据
                .map(serviceModels -> wrapChatServices(serviceModels))//将数据解析为ServiceWrapper
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(wrapper -> applyChatService(wrapper)) //分别在各个方法中应用查询”chat“和”vchat“返回的结果
                .observeOn(Schedulers.io())
                .flatMap(releaseOnce())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
        callback.setLoadingView(this);
    }

    /**
     * Uses the same thread layout as onDeleteSuccess, but selects the VIP entry and shows the VIP
     * price. It asks finishAllActivities for the "vchat" coupon and ends in VipCouponCallback,
     * which fills vipCoupon.
     */
    private void resetConfiguration() {
        VipCouponCallback callback = new VipCouponCallback();
        new ServiceListLoader(doctor.getHuid())
                .loadServices()
                .map(serviceModels -> wrapVipServices(serviceModels))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(wrapper -> applyVipService(wrapper))
                .observeOn(Schedulers.io())
                .flatMap(finishAllActivities())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
        callback.setLoadingView(this);
    }

    @NonNull
    private Func1<ServiceModelWrapper, Observable<Response<CouponsBean>>> releaseOnce() {
        return new Func1<ServiceModelWrapper, Observable<Response<CouponsBean>>>() {

            @Override
            public Observable<Response<CouponsBean>> call(ServiceModelWrapper wrapper) {
                return requestCoupon(wrapper);
            }

            private Observable<Response<CouponsBean>> requestCoupon(ServiceModelWrapper wrapper) {
                return patientApi.getBestCoupon(
                        user.getBean().getHuid(),
                        "chat",
                        wrapper.getChatModel().getPrice() + "",
                        doctor.getHuid());
            }
        };
    }

    @NonNull
    private Func1<ServiceModelWrapper, Observable<Response<CouponsBean>>> finishAllActivities() {
        return new Func1<ServiceModelWrapper, Observable<Response<CouponsBean>>>() {

            @Override
            public Observable<Response<CouponsBean>> call(ServiceModelWrapper wrapper) {
                Log.e("TAG", "执行到这里了");
                return requestCoupon(wrapper);
            }

            private Observable<Response<CouponsBean>> requestCoupon(ServiceModelWrapper wrapper) {
                return patientApi.getBestCoupon(user.getBean().getHuid(),
                        "vchat",
                        wrapper.getVipModel().getPrice() + "",
                        doctor.getHuid());
            }
        };
    }

    @NonNull
    private ServiceModelWrapper wrapChatServices(List<ServiceModel> serviceModels) {
        ServiceModelWrapper wrapper = new ServiceModelWrapper();
        if (serviceModels != null && !serviceModels.isEmpty()) {
            for (ServiceModel model : serviceModels) {
                int service = model.getService();
                if (service == 1) {
                    wrapper.setChatModel(model);
                }
            }
        }
        return wrapper;
    }

    //包装定制服务的到一个对象中
    @NonNull
    private ServiceModelWrapper wrapVipServices(List<ServiceModel> serviceModels) {
        ServiceModelWrapper wrapper = new ServiceModelWrapper();
        if (serviceModels != null && !serviceModels.isEmpty()) {

            for (ServiceModel model : serviceModels) {
                int service = model.getService();
                if (service == 9 || TextUtils.equals(model.getService_type(), "VCHAT")) {
                    wrapper.setVipModel(model);
                }
            }
        }
        return wrapper;
    }

    private void applyChatService(ServiceModelWrapper wrapper) {
        showChatPrice(wrapper);
    }

    private void applyVipService(ServiceModelWrapper wrapper) {
        showVipPrice(wrapper);
    }

    /**
     * A missing chat model is replaced by a disabled placeholder, so the rest of the method
     * follows one path. The price is reformatted with at most two decimals and no trailing zeros:
     * "30.00" becomes "30" and "29.50" becomes "29.5". The raw, unformatted price is stored as the
     * tag of both the price text and the row. The pay dialog parses the row's tag, and the pay
     * button sends the text's tag.
     */
    private void showChatPrice(ServiceModelWrapper wrapper) {
        ServiceModel chatService = wrapper.getChatModel();
        if (chatService == null) {
            chatService = new ServiceModel();
            chatService.setEnable(false);
            setChatEnabled(false);
        }
        String price = chatService.getPrice();
        //设置金额，没有小数就不显示.00，
        DecimalFormat decimalFormat = new DecimalFormat("########.##");
        price = decimalFormat.format(Double.parseDouble(price));

        mTvDoctordetailChatPrice.setText(price + "元/24小时");
        mTvDoctordetailChatPrice.setTag(chatService.getPrice());
        //记录价格
        mLlDoctorDetailHeal.setTag(chatService.getPrice());
        setChatEnabled(chatService.isEnable());
    }

    /**
     * Unlike the chat case, a missing VIP model only disables the row, and its price tags stay
     * unset. The disabled click handler never reaches showVipPayDialog, which is the code that
     * reads those tags. A zero price is shown as "0" directly; other prices go through
     * NumberFormatUtils.formatDecimal.
     */
    private void showVipPrice(ServiceModelWrapper wrapper) {
        ServiceModel vipModel = wrapper.getVipModel();
        if (vipModel == null) {
            vipModel = new ServiceModel();
            vipModel.setEnable(false);
            setVipEnabled(false);
        } else {
            Double price = Double.valueOf(vipModel.getPrice());
            if (price == 0) {
                mTvPayDialogPriceVip.setText("0元/24小时");
            } else {
                mTvPayDialogPriceVip.setText(NumberFormatUtils.formatDecimal(price) + "元/24小时");
            }
            mTvPayDialogPriceVip.setTag(vipModel.getPrice());
            //记录价格
            mLlDoctorDetailVipHome.setTag(vipModel.getPrice());
            setVipEnabled(vipModel.isEnable());
        }
    }

    //是否开启聊天服务
    private void setChatEnabled(boolean enabled) {
        // When disabled, the price text is replaced by the not-open label in gray and the not-open
        // marker is shown. Nothing here reverts that when enabled is true. Each call replaces the
        // row's click listener, and the lambda captures this call's enabled value. An enabled tap
        // records serviceType 1 before the status check, so openAskActivity can pick the chat ask
        // screen.
        if (!enabled) {
            mTvDoctordetailChatPrice.setText("暂未开通");
            mTvDoctordetailChatPrice.setTextColor(Color.GRAY);
            mIvDoctorRecordNoOpen.setVisibility(View.VISIBLE);

        }
        Glide.with(this).load(enabled ? R.drawable.inquiry : R.drawable.inquiry_gray).into(mIvHealIcon);
        mLlDoctorDetailHeal.setOnClickListener(v -> {
            if (enabled) {
                if (isServiceTime()) {
                    serviceType = 1;
                    checkChatStatus();
                } else {
                    showMessage("咨询医生时间为09:00 ~ 20:00");
                }
            } else {
                showMessage("该医生尚未提供此服务");
            }
        });
    }

    //是否开启VIP
    private void setVipEnabled(boolean enabled) {
        // Mirrors setChatEnabled for the VIP row. Here serviceType 4 makes openAskActivity pick
        // VipAskActivity.
        if (!enabled) {
            mTvPayDialogPriceVip.setText("暂未开通");
            mTvPayDialogPriceVip.setTextColor(Color.GRAY);
            mIvDoctorVipNoOpen.setVisibility(View.VISIBLE);
        }
        Glide.with(this).load(enabled ? R.drawable.inquiry_vip : R.drawable.inquiry_vip_gray).into(mIvVipIcon);
        mLlDoctorDetailVipHome.setOnClickListener(v -> {
            if (enabled) {
                if (isServiceTime()) {
                    serviceType = 4;
                    checkVipStatus();
                } else {
                    showMessage("咨询医生时间为09:00 ~ 20:00");
                }
            } else {
                showMessage("该医生尚未提供此服务");
            }
        });
    }

    /**
     * Returns true on every call, so the out-of-hours message in both row handlers is never shown.
     */
    private boolean isServiceTime() {
        //暂不限制咨询时间
        SimpleDateFormat sdf = new SimpleDateFormat("HH");
        sdf.format(new Date());
        return true;

    }


    /**
     * Avatar loading is handed to AvatarLoader, with this activity as the context.
     */
    private void loadAvatar(DoctorBean bean) {
        AvatarLoader.loadDoctorAvatar(bean, this, mIvAboutmeDocIcon);
    }

    /**
     * The two service rows are not bound here. They get their listeners from setChatEnabled and
     * setVipEnabled when the price requests return.
     */
    private void bindClickListeners() {
        mLlSkilled.setOnClickListener(this);
        mLlExperience.setOnClickListener(this);
        mRlMyIcon.setOnClickListener(this);
        mLlOptionMenu.setOnClickListener(this);
        mRlDoctorDetailComment.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_skilled:
            case R.id.ll_experience:
            case R.id.rl_my_icon:
                openDoctorInfo(doctor);
                break;
            case R.id.ll_option_menu:
                Intent intent = new Intent();
                intent.setClass(activity, RecordHistoryActivity.class);
                intent.putExtra("huid", doctor.getHuid());
                intent.putExtra("comeFrom", 20);
                startActivity(intent);
                break;
            case R.id.rl_doctor_detail_comment:
                Intent intent2 = new Intent(this, AllCommentActivity.class);
                intent2.putExtra("huid", doctor.getHuid());
                startActivity(intent2);
                break;
        }
    }

    /**
     * The title bar shows the name followed by R.string.title. An empty department hides its view
     * instead of leaving a blank line, and an empty skill or experience shows a placeholder word.
     */
    private void showDoctorInfo(DoctorBean bean) {
        mTvEcgPatientDetail.setText(bean.getName() + getString(R.string.title));
        mTvDoctorDetailName.setText(bean.getName());
        if (!TextUtils.isEmpty(bean.getDept_name())) {
            mTvAboutmeDocDepart.setText(bean.getDept_name());
        } else {
            mTvAboutmeDocDepart.setVisibility(View.GONE);
        }
        mTvDoctorDetailHosp.setText(bean.getHosp_name());
        mTvDoctorDetailTitle.setText(bean.getTitle_t());
        mTvDoctorDetailFansnumber.setText(bean.getFollow_count() + "");
        mTvDoctorDetailRate.setText(bean.getScore() + "");
        mTvDoctorDetailServenumber.setText(bean.getRank() + "");
        mTvDoctorDetailDesp.setText(TextUtils.isEmpty(bean.getSkill()) ? "暂无" : bean.getSkill());
        mTvDoctorDetailExperience.setText(TextUtils.isEmpty(bean.getExperience()) ? "暂无" : bean.getExperience());
    }

    /**
     * Reads the price from the chat row's tag, which showChatPrice sets. With a coupon, the
     * struck-through original price and the discounted price are both shown. For example, a price
     * of 30 with a coupon value of 10 gives "20". A coupon value of 50 gives -20, which is clamped
     * to 0 and switches to the free-with-coupon text. Without a coupon, only the formatted price
     * appears.
     */
    private void showChatPayDialog() {
        Dialog dialog = new Dialog(this, R.style.paydialog);
        double price = Double.parseDouble(mLlDoctorDetailHeal.getTag().toString());
        View view = View.inflate(this, R.layout.item_pay_dialog, null);
        RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.rl_pay_dialog_coupon);
        TextView tvPrevious = (TextView) rl.findViewById(R.id.tv_pay_dialog_previous_price);
        TextView tvNow = (TextView) rl.findViewById(R.id.tv_pay_dialog_coupon_price);
        TagFlowLayout flowLayout = (TagFlowLayout) view.findViewById(R.id.fl_label);
        view.findViewById(R.id.bt_item_pay_dialog_cancel).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.bt_item_pay_dialog_pay).setOnClickListener(v -> {
            // ReportType.CHAT holds shared state. The unit and price text are written onto it just
            // before starting payment, so it carries this doctor's huid and raw price into
            // startPay.
            ReportType.CHAT.setUnit(doctor.getHuid());
            ReportType.CHAT.setPriceText(mTvDoctordetailChatPrice.getTag() + "");
            // The coupon is passed only when one exists and the price is not zero, so a free
            // service starts payment without a coupon.
            if (chatCoupon != null && price != 0) {
                PayChatActivity.startPay(this, ReportType.CHAT, new CouponWrapper(chatCoupon));

            } else {
                PayChatActivity.startPay(this, ReportType.CHAT);
            }
            dialog.dismiss();
        });
        // A coupon value that does not parse as a number throws NumberFormatException, which is
        // caught here. The dialog then opens with its price lines left unfilled.
        try {
            DecimalFormat decimalFormat = new DecimalFormat("########.##");
            String formatPrice = decimalFormat.format(price);
            if (chatCoupon != null) {
                double result = price - Double.parseDouble(chatCoupon.getValue());
                String formatResult = decimalFormat.format((result < 0) ? 0 : result);
                tvPrevious.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tvPrevious.setText("原价:  " + formatPrice + " 元");
                String mTvOne = "优惠后仅需" + formatResult + "元/次";
                // The check compares the formatted text, not result, so a remainder that rounds to
                // "0" (for example 0.004) also counts as free.
                if (Double.valueOf(formatResult) == 0) {
                    mTvOne = "使用优惠券免费";
                }
                tvPrevious.setVisibility(View.VISIBLE);
                try {
                    setCouponPrice(view, mTvOne);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                String mTvTwo = formatPrice + "元/次";
                try {
                    setCouponPrice(view, mTvTwo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        String title = "\t" + doctor.getTitle_t();
        if (TextUtils.isEmpty(title)) {
            title = "的在线咨询服务";
        }
        ((TextView) view.findViewById(R.id.tv_pay_ask)).setText(doctor.getName() + title);

        ImageView mIvDialogOne = (ImageView) view.findViewById(R.id.iv_item_pay_dialog);
        AvatarLoader.loadDoctorAvatar(doctor, this, mIvDialogOne);
        // The shared tagAdapter from parseCachedUser fills the dialog's tag layout with the
        // service tags.
        flowLayout.setAdapter(tagAdapter);
        dialog.setCancelable(true);
        dialog.show();
        dialog.setContentView(view, LayoutUtils.createScreenWidthParams(activity));
    }

    /**
     * Uses the same layout and arithmetic as showChatPayDialog, but reads the VIP row's tag and
     * vipCoupon, and starts PayVipChatActivity with ReportType.VIPCHAT.
     */
    private void showVipPayDialog() {
        Dialog dialog = new Dialog(this, R.style.paydialog);
        double price = Double.parseDouble(mLlDoctorDetailVipHome.getTag().toString());
        View view = View.inflate(this, R.layout.item_pay_dialog, null);
        RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.rl_pay_dialog_coupon);
        TextView tvPrevious = (TextView) rl.findViewById(R.id.tv_pay_dialog_previous_price);
        TextView tvNow = (TextView) rl.findViewById(R.id.tv_pay_dialog_coupon_price);
        TagFlowLayout flowLayout = (TagFlowLayout) view.findViewById(R.id.fl_label);
        view.findViewById(R.id.bt_item_pay_dialog_cancel).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.bt_item_pay_dialog_pay).setOnClickListener(v -> {
            ReportType.VIPCHAT.setUnit(doctor.getHuid());
            ReportType.VIPCHAT.setPriceText(mTvPayDialogPriceVip.getTag() + "");
            if (vipCoupon != null && price != 0) {
                PayVipChatActivity.startPay(this, ReportType.VIPCHAT, new CouponWrapper(vipCoupon));
            } else {
                PayVipChatActivity.startPay(this, ReportType.VIPCHAT);
            }
            dialog.dismiss();
        });
        try {
            DecimalFormat decimalFormat = new DecimalFormat("########.##");
            String formatPrice = decimalFormat.format(price);
            if (vipCoupon != null) {
                double result = price - Double.parseDouble(vipCoupon.getValue());
                String formatResult = decimalFormat.format((result < 0) ? 0 : result);
                tvPrevious.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tvPrevious.setText("原价:  " + formatPrice + " 元");
                String mTvOne = "优惠后仅需" + formatResult + "元/次";
                if (Double.valueOf(formatResult) == 0) {
                    mTvOne = "使用优惠券免费";
                }
                tvPrevious.setVisibility(View.VISIBLE);
                try {
                    setCouponPrice(view, mTvOne);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                String mTvTwo = formatPrice + "元/次";
                try {
                    setCouponPrice(view, mTvTwo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        String title = "\t" + doctor.getTitle_t();
        if (TextUtils.isEmpty(title)) {
            title = "的VIP咨询服务";
        }
        ((TextView) view.findViewById(R.id.tv_pay_ask)).setText(doctor.getName() + title);

        ImageView mIvDialogOne = (ImageView) view.findViewById(R.id.iv_item_pay_dialog);
        AvatarLoader.loadDoctorAvatar(doctor, this, mIvDialogOne);
        flowLayout.setAdapter(tagAdapter);
        dialog.setCancelable(true);
        dialog.show();
        dialog.setContentView(view, LayoutUtils.createScreenWidthParams(activity));
    }

    /**
     * Writes the price line into the dialog's coupon price TextView, looked up again from the
     * dialog's root view.
     */
    private void setCouponPrice(View v, String price) {
        ((TextView) v.findViewById(R.id.tv_pay_dialog_coupon_price)).setText(price);
    }

    /**
     * Receives the best chat coupon response on the main thread, and only onNext acts on it. The
     * coupon is stored only when the body carries a non-empty huid, so any other response leaves
     * chatCoupon unchanged.
     */
    private class ChatCouponCallback extends ModelSubscriber
            <Response<CouponsBean>> {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onNext(Response<CouponsBean> couponsBeanResponse) {
            saveChatCoupon(couponsBeanResponse);
        }

        @Override
        public void onModelReceived(PostOkModel result) {

        }

        public void saveChatCoupon(Response<CouponsBean> response) {
            if (!TextUtils.isEmpty(response.body().getHuid())) {
                chatCoupon = response.body();
            }
        }
    }

    /**
     * Works the same way as ChatCouponCallback, but fills vipCoupon.
     */
    private class VipCouponCallback extends ModelSubscriber
            <Response<CouponsBean>> {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onNext(Response<CouponsBean> couponsBeanResponse) {
            saveVipCoupon(couponsBeanResponse);
        }

        @Override
        public void onModelReceived(PostOkModel result) {

        }

        public void saveVipCoupon(Response<CouponsBean> response) {
            if (!TextUtils.isEmpty(response.body().getHuid())) {
                vipCoupon = response.body();
            }
        }
    }

    /**
     * Sets the header count and the list adapter from the response body.
     * ListViewUtils.setHeightToContent is called after the adapter is set, so the height is
     * measured from the new rows.
     */
    private class CommentListCallback extends ModelSubscriber<Response<List<DoctorCommentModel>>> {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onNext(Response<List<DoctorCommentModel>> listResponse) {
            showComments(listResponse);
        }

        public void showComments(Response<List<DoctorCommentModel>> listResponse) {

            //填充数据
            comments = listResponse.body();

            mTvDoctorDetailNumber.setText("用户评价 (" + comments.size() + ")");
            DoctorCommentAdapter commentAdapter = new DoctorCommentAdapter(comments);
            mLvDoctorDetailEvaluate.setAdapter(commentAdapter);
            ListViewUtils.setHeightToContent(mLvDoctorDetailEvaluate);
            mLvDoctorDetailEvaluate.setOnItemClickListener((adapterView, view, postion, id) -> {
                // Looks up the tapped comment in the comments field by position, then opens the
                // evaluation screen with that comment's chat huid and doctor huid.
                DoctorCommentModel comment = comments.get(postion);
                String chat_id = comment.getChat().getHuid();
                String doctorHuid = comment.getDoctor().getHuid();
                Intent intent = new Intent(DoctorDetailActivity.this, EvaluateDoctorActivity.class);
                intent.putExtra("mChuid", chat_id);
                intent.putExtra("doctorHuid", doctorHuid);
                startActivity(intent);
            });
        }
    }

    /**
     * Asks for this patient's consult chats with this doctor. The loading indicator is shown in
     * onStart and hidden when the result arrives. Only the first entry is examined. A started chat
     * opens PersonChattingActivity with the entry as "trans" and closes this screen. A chat at the
     * paid step opens the ask screen. Anything else, including a null or empty list, opens the pay
     * dialog. Placing subscribeOn after observeOn still runs the request on IO, because
     * subscribeOn applies to the whole upstream.
     */
    private void checkChatStatus() {
        ModelSubscriber<Response<List<PatientsConsultChatModel>>> callback
                = new ModelSubscriber<Response<List<PatientsConsultChatModel>>>() {

            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onModelReceived(PostOkModel result) {
                showMessage("连接超时");
            }

            @Override
            public void onNext(Response<List<PatientsConsultChatModel>> response) {
                onChatConsultsLoaded(response);
            }

            public void onChatConsultsLoaded(Response<List<PatientsConsultChatModel>> response) {
                hideLoading();
                if (response.body() != null && !response.body().isEmpty()) {
                    PatientsConsultChatModel consultChatModel = response.body().get(0);
                    PatientsConsultChatModelManage manage = new PatientsConsultChatModelManage(consultChatModel);
                    if (manage.isChatStarted()) {
                        Intent intent = new Intent();
                        intent.putExtra("trans", consultChatModel);
                        intent.setClass(DoctorDetailActivity.this, PersonChattingActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (manage.isOnPaidStep()) {
                        openAskActivity();
                    } else {
                        showChatPayDialog();
                    }
                } else {
                    showChatPayDialog();
                }

            }
        };
        patientApi.getConsultChatsByPatient(user.getBean().getHuid(), doctor.getHuid(), (String) null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(callback);
        callback.setLoadingView(this);
    }

    /**
     * Makes the same decision as checkChatStatus, but queries getVideoChatsByPatient and routes to
     * VipChattingActivity or showVipPayDialog.
     */
    private void checkVipStatus() {
        ModelSubscriber<Response<List<PatientsConsultChatModel>>> callback
                = new ModelSubscriber<Response<List<PatientsConsultChatModel>>>() {

            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onModelReceived(PostOkModel result) {
                showMessage("连接超时");
            }

            @Override
            public void onNext(Response<List<PatientsConsultChatModel>> response) {
                onVipConsultsLoaded(response);
            }

            public void onVipConsultsLoaded(Response<List<PatientsConsultChatModel>> response) {
                hideLoading();
                if (response.body() != null && !response.body().isEmpty()) {
                    PatientsConsultChatModel consultChatModel = response.body().get(0);
                    PatientsConsultChatModelManage manage = new PatientsConsultChatModelManage(consultChatModel);
                    if (manage.isChatStarted()) {
                        Intent intent = new Intent();
                        intent.putExtra("trans", consultChatModel);
                        intent.setClass(DoctorDetailActivity.this, VipChattingActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (manage.isOnPaidStep()) {
                        openAskActivity();
                    } else {
                        showVipPayDialog();
                    }
                } else {
                    showVipPayDialog();
                }

            }
        };
        patientApi.getVideoChatsByPatient(user.getBean().getHuid(), doctor.getHuid(), (String) null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(callback);
        callback.setLoadingView(this);
    }

    /**
     * The ask screen depends on serviceType, so the row click must set it before the status check.
     * Any value other than 4 picks PersonAskActivity, and the doctor's huid goes along as the
     * "huid" extra.
     */
    private void openAskActivity() {
        Intent intent = new Intent();
        if (serviceType == 4) {
            intent.setClass(this, VipAskActivity.class);
        } else {
            intent.setClass(this, PersonAskActivity.class);
        }
        intent.putExtra("huid", doctor.getHuid());
        startActivity(intent);
    }

}
