/*
 * Shows one doctor's profile with the prices of two paid consultation services, and sends the
 * patient to an existing chat, a question page or a pay dialog. The doctor id arrives as the
 * "huid" intent extra. loadDoctorInfo fetches the doctor, and for each doctor emitted it starts
 * two service-and-coupon pipelines that fill the price rows and keep the best coupon for each
 * service. Each price row's tag holds whether the service is open, and each price text's tag holds
 * the raw price string. onClick, fillPayDialog and the pay buttons all read those tags, so a row
 * acts on a tap only after showServicePrice or showServiceNotOpen has run for it.
 */
package com.prilerix.patient.section.doctor.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.prilerix.framework_common.bean.common.DoctorBean;
import com.prilerix.framework_common.bean.common.PatientsConsultChatModel;
import com.prilerix.framework_common.bean.common.ServiceModel;
import com.prilerix.framework_common.util.ClickUtils;
import com.prilerix.framework_common.util.LayoutUtils;
import com.prilerix.framework_common.util.NumberFormatUtils;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.bean.CouponsBean;
import com.prilerix.framework_model.patient.bean.ServiceModelWrapper;
import com.prilerix.framework_model.patient.bean.enity.PatientsConsultChatModelManage;
import com.prilerix.framework_model.patient.message.AvatarLoader;
import com.prilerix.framework_model.patient.order.ReportType;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhBaseActivity;
import com.prilerix.patient.core.support.CouponWrapper;
import com.prilerix.patient.core.support.ServiceListLoader;
import com.prilerix.patient.section.chat.activity.PersonChattingActivity;
import com.prilerix.patient.section.chat.activity.VipChattingActivity;
import com.prilerix.patient.section.doctor.DoctorInfoActivity;
import com.prilerix.patient.section.doctor.DoctorLoader;
import com.prilerix.patient.section.doctor.PersonAskActivity;
import com.prilerix.patient.section.doctor.VipAskActivity;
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

import java.util.Arrays;
import java.util.List;

import retrofit2.Response;

public class DoctorDetailNewActivity extends EhBaseActivity implements View.OnClickListener {
    /**
     * Set on the main thread when loadDoctorInfo delivers. The pay dialog reads its title, name
     * and avatar, and the normal pay button reads its huid.
     */
    private DoctorBean doctor;

    /**
     * Id of the doctor shown, read from the intent and sent with every chat, service and coupon
     * request made here.
     */
    private String huid;

    @InjectView(R.id.riv_doctor_icon)
    RoundedImageView mRivDoctorIcon;
    @InjectView(R.id.tv_doctor_name)
    TextView       mTvDoctorName;
    @InjectView(R.id.tv_doctor_depart)
    TextView       mTvDoctorDepart;
    @InjectView(R.id.tv_doctor_title)
    TextView       mTvDoctorTitle;
    @InjectView(R.id.tv_doctor_hosp)
    TextView       mTvDoctorHosp;
    @InjectView(R.id.rl_doctor_info)
    RelativeLayout mRlDoctorInfo;
    @InjectView(R.id.tv_doctor_skill)
    TextView       mTvDoctorSkill;
    @InjectView(R.id.tv_reversion_rate)
    TextView       mTvReversionRate;
    @InjectView(R.id.tv_effect_rate)
    TextView       mTvEffectRate;
    @InjectView(R.id.tv_manner_rate)
    TextView       mTvMannerRate;
    @InjectView(R.id.tv_doctor_label)
    TextView       mTvDoctorLabel;
    @InjectView(R.id.cv_doctor)
    CardView       mCvDoctor;
    @InjectView(R.id.tv_normal_price)
    TextView       mTvNormalPrice;
    @InjectView(R.id.ll_normal)
    LinearLayout   mLlNormal;
    @InjectView(R.id.tv_vip_price)
    TextView       mTvVipPrice;
    @InjectView(R.id.ll_vip)
    LinearLayout   mLlVip;
    @InjectView(R.id.sv_scroll)
    NestedScrollView mSvScroll;
    @InjectView(R.id.toolbar)
    Toolbar          mToolbar;
    @InjectView(R.id.iv_doctor_certification)
    ImageView mIvDoctorCertification;
    @InjectView(R.id.iv_normal_go)
    ImageView mIvNormalGo;
    @InjectView(R.id.iv_vip_go)
    ImageView mIvVipGo;

    /**
     * Read from the optional "isPrivate" extra and false when absent. It can only make the doctor
     * label visible, and updateDoctorView sets that label again from getPersonal.
     */
    private boolean isPrivate;

    /**
     * Built once by initTagAdapter and set on the label layout of every pay dialog, where it shows
     * the four tips entries.
     */
    private TagAdapter<String> tagAdapter;
    private String[] tips = {"看病期间交流不限次", "24小时未回复自动退款", "互联网医院提供监督和保护","医生本人回答"};
    /**
     * Best coupon for each service, kept only when the response carries a non-empty huid. While a
     * coupon is null, the pay dialog shows the plain price and the pay button passes no coupon.
     */
    private CouponsBean chatCoupon;
    private CouponsBean vipCoupon;

    // 1: 常规咨询, 4: VIP咨询
    private int payType;

    @Override
    public int refresh() {
        // Layout resource for this screen; every view injected into the fields below must exist in
        // it.
        return R.layout.activity_doctor_detail_new;
    }

    /**
     * Launches this screen with only the doctor id, so isPrivate stays false for screens opened
     * this way.
     */
    public static void start(Context context, String huid) {
        Intent intent = new Intent(context, DoctorDetailNewActivity.class);
        intent.putExtra("huid", huid);
        context.startActivity(intent);
    }

    @Override
    public void loadMore() {
        super.loadMore();
        huid = getIntent().getStringExtra("huid");
        isPrivate = getIntent().getBooleanExtra("isPrivate", false);

    }

    @Override
    public void parseCachedUser() {
        super.parseCachedUser();
        initStatusBar();
        setupToolbar(mToolbar);
        if (isPrivate) {
            mTvDoctorLabel.setVisibility(View.VISIBLE);
        }

        // Both rows start as not open, which sets their tags to false, so a tap before the
        // services load shows the not-offered message.
        showServiceNotOpen(mTvNormalPrice, mIvNormalGo, mLlNormal);
        showServiceNotOpen(mTvVipPrice, mIvVipGo, mLlVip);

    }


    @Override
    public void initData() {
        super.initData();
        mSvScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // Any vertical scroll beyond 5 pixels gives the toolbar a fixed color, and at 0 to
                // 5 it goes transparent again.
                if (scrollY > 5) {
                    mToolbar.setBackgroundColor(Color.parseColor("#6660b0e3"));
                } else {
                    mToolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
                }

            }
        });

        // All three clickable areas share onClick, which tells them apart by view id.
        mCvDoctor.setOnClickListener(this);
        mLlNormal.setOnClickListener(this);
        mLlVip.setOnClickListener(this);

    }


    @Override
    public void onAddSuccess() {
        super.onAddSuccess();
        // The adapter is built before loadDoctorInfo starts, because fillPayDialog sets it on
        // every pay dialog.
        initTagAdapter();
        loadDoctorInfo();
    }

    private void initTagAdapter() {
        List<String> tipList = Arrays.asList(tips);
        tagAdapter = new TagAdapter<String>(tipList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Inflates a new TextView for each tip from the tv layout with no parent, so the
                // flow layout attaches it itself.
                TextView tv = (TextView) View.inflate(parent.getContext(), R.layout.tv,
                    null);
                tv.setText(s);
                return tv;

            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cv_doctor:
                gotoDoctorInfo();
                break;
            case R.id.ll_normal:
                // A fast repeat tap is ignored, as is a tap while the tag is still null. The tag
                // is true only after showServicePrice has run for this row, and false otherwise.
                if (ClickUtils.isFastClick() || mLlNormal.getTag() == null) return;
                if ((Boolean) mLlNormal.getTag()) {
                    // payType is stored before the request because the async callback, gotoAskPage
                    // and showPayDialog all read it later.
                    payType = 1;
                    requestNormalChat();
                } else {
                    showMessage("该医生尚未提供此服务");

                }

                break;
            case R.id.ll_vip:
                if (ClickUtils.isFastClick() || mLlVip.getTag() == null) return;
                if ((Boolean) mLlVip.getTag()) {
                    payType = 4;
                    requestVipChat();
                } else {
                    showMessage("该医生尚未提供此服务");
                }

                break;
        }
    }

    private void requestNormalChat() {
        // Fetches the patient's consultations with this doctor and acts on the first one returned:
        // an open chat if started, the question page if paid, and otherwise the pay dialog.
        patientApi.getConsultChatsByPatient(user.getBean().getHuid(), huid,null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ModelSubscriber<Response<List<PatientsConsultChatModel>>>(activity, true, true) {
                    @Override
                    public void onNext(Response<List<PatientsConsultChatModel>> models) {
                        // A null body or an empty list is treated as no consultation, so the pay
                        // dialog opens.
                        if (models.body() == null || models.body().isEmpty()) {
                            showPayDialog(payType);
                            return;
                        }
                        //取第一个会话
                        PatientsConsultChatModel consult = models.body().get(0);
                        // The manage wrapper derives the consultation's state for the two checks
                        // below.
                        PatientsConsultChatModelManage manage = new PatientsConsultChatModelManage(consult);
                        boolean chatStart = manage.isChatStarted();
                        if (chatStart) {
                            Intent i = new Intent();
                            i.putExtra("trans", consult);
                            i.setClass(activity, PersonChattingActivity.class);
                            startActivity(i);
                            // This screen closes after opening the chat, so going back skips it.
                            finish();
                        } else {
                            // A paid consultation that has not started goes to the question page;
                            // any other state opens the pay dialog.
                            if (manage.isOnPaidStep()) {
                                gotoAskPage();
                                return;
                            }
                            showPayDialog(payType);

                        }
                    }
                });

    }


    private void requestVipChat() {
        // Makes the same three-way decision as requestNormalChat, but over the VIP consultation
        // list, and opens VipChattingActivity for a started chat.
        patientApi.getVideoChatsByPatient(user.getBean().getHuid(), huid,null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ModelSubscriber<Response<List<PatientsConsultChatModel>>>(activity, true, true) {
                    @Override
                    public void onNext(Response<List<PatientsConsultChatModel>> models) {
                        if (models.body() == null || models.body().isEmpty()) {
                            showPayDialog(payType);
                            return;
                        }
                        //取第一个会话
                        PatientsConsultChatModel consult = models.body().get(0);
                        PatientsConsultChatModelManage manage = new PatientsConsultChatModelManage(consult);
                        boolean chatStart = manage.isChatStarted();
                        if (chatStart) {
                            Intent i = new Intent();
                            i.putExtra("trans", consult);
                            i.setClass(activity, VipChattingActivity.class);
                            startActivity(i);
                            finish();
                        } else if (manage.isOnPaidStep()) {
                            gotoAskPage();
                        } else {
                            showPayDialog(payType);

                        }
                    }
                });

    }

    private void gotoAskPage() {
        Intent intent = new Intent();
        // payType 4 opens the VIP question page; any other value, here 1, opens the normal one.
        if (payType == 4) {
            intent.setClass(activity, VipAskActivity.class);
        } else {
            intent.setClass(activity, PersonAskActivity.class);
        }
        intent.putExtra("huid", huid);
        startActivity(intent);

    }

    private void showPayDialog(int payType) {
        Dialog dialog = new Dialog(activity, R.style.paydialog);
        View payView = View.inflate(activity, R.layout.item_pay_dialog, null);
        // Contents and button handlers are filled before show. The content view is attached only
        // after show, with the layout parameters from LayoutUtils.createScreenWidthParams.
        fillPayDialog(dialog, payView, payType);
        dialog.setCancelable(true);
        dialog.show();
        dialog.setContentView(payView, LayoutUtils.createScreenWidthParams(activity));

    }


    private void fillPayDialog(Dialog dialog, View payView, int payType) {
        double price;
        String nameString = "\t" + doctor.getTitle_t();
        CouponsBean coupon;
        // payType picks the price tag, coupon and pay button: 1 selects the normal service and any
        // other value the VIP one. The price tag holds the raw string that showServicePrice
        // stored, and a true row tag, checked in onClick, guarantees it was set.
        if (payType == 1) {
            //常规问诊
            price = Double.parseDouble(mTvNormalPrice.getTag().toString());
            if (chatCoupon != null) {
                coupon = chatCoupon;
            } else {
                coupon = null;
            }
            bindNormalPayButton(dialog, payView, price);
            if (TextUtils.isEmpty(nameString)) {
                nameString = "的在线咨询服务";
            }

        } else {

            //VIP问诊
            price = Double.parseDouble(mTvVipPrice.getTag().toString());
            if (vipCoupon != null) {
                coupon = vipCoupon;
            } else {
                coupon = null;
            }
            bindVipPayButton(dialog, payView, price);
            if (TextUtils.isEmpty(nameString)) {
                nameString = "的VIP咨询服务";
            }

        }
        //控件
        RelativeLayout relCoupon = (RelativeLayout) payView.findViewById(R.id.rl_pay_dialog_coupon);
        // The two price views are looked up inside the coupon row, not the whole dialog.
        TextView lastPrice = (TextView) relCoupon.findViewById(R.id.tv_pay_dialog_previous_price);
        TextView realPrice = (TextView) relCoupon.findViewById(R.id.tv_pay_dialog_coupon_price);
        TagFlowLayout tfLabel = (TagFlowLayout) payView.findViewById(R.id.fl_label);
        TextView tvHint = (TextView) payView.findViewById(R.id.tv_pay_ask);
        ImageView ivHead = (ImageView) payView.findViewById(R.id.iv_item_pay_dialog);
        View cancel = payView.findViewById(R.id.bt_item_pay_dialog_cancel);
        cancel.setOnClickListener(v -> dialog.dismiss());
        //处理价格
        try {
            //原价
            String previousPrice = NumberFormatUtils.formatDecimal(price);
            // With a coupon, the original price is struck through and the coupon's value is
            // subtracted. For example, price 50 with value 20 gives 30. Price 30 with value 50
            // gives -20, which is clamped to 0 and shows the zero-price text instead.
            if (coupon != null) {

                //扣除之后的价格
                double discountedPrice;
                discountedPrice = price - Double.parseDouble(coupon.getValue());
                //不能扣成负数
                if (discountedPrice < 0) discountedPrice = 0.00;
                String realPriceString = NumberFormatUtils.formatDecimal(discountedPrice);
                lastPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                lastPrice.setText("原价:  " + previousPrice + " 元");
                String text = "优惠后仅需" + realPriceString + "元/次";
                // Tests the formatted string rather than the raw difference, so whether the free
                // text appears follows what formatDecimal prints.
                if(Double.valueOf(realPriceString)==0.0){
                    text="使用优惠券免费";
                }
                lastPrice.setVisibility(View.VISIBLE);
                realPrice.setText(text);
            } else {
                realPrice.setText(previousPrice + "元/次");
            }
        } catch (NumberFormatException e) {
            // A coupon value that does not parse ends up here before any price view is written, so
            // the dialog keeps the price texts from the layout.
            e.printStackTrace();
        }
        // The hint joins the doctor's name with the tab-prefixed title built above.
        tvHint.setText(doctor.getName() + nameString);
        AvatarLoader.loadDoctorAvatar(doctor, activity, ivHead);
        tfLabel.setAdapter(tagAdapter);
    }

    private void bindNormalPayButton(Dialog dialog, View payView, double price) {
        payView.findViewById(R.id.bt_item_pay_dialog_pay).setOnClickListener(v -> {
            // Sets the unit and price text on ReportType.CHAT before starting payment. The raw tag
            // string is sent as the price text, not the formatted one.
            ReportType.CHAT.setUnit(doctor.getHuid());
            ReportType.CHAT.setPriceText("" + (String) mTvNormalPrice.getTag());
            // The coupon goes along only when one exists and the price is not 0. A price of 0
            // starts payment without the coupon, even when chatCoupon is set.
            if (chatCoupon != null && price != 0.0) {
                PayChatActivity.startPay(activity, ReportType.CHAT, new CouponWrapper(chatCoupon));
            } else {
                PayChatActivity.startPay(activity, ReportType.CHAT);
            }
            dialog.dismiss();
        });
    }

    private void bindVipPayButton(Dialog dialog, View payView, double price) {
        payView.findViewById(R.id.bt_item_pay_dialog_pay).setOnClickListener(v -> {
            // Here the unit is the huid from the intent, while the normal button uses the loaded
            // doctor's huid.
            ReportType.VIPCHAT.setUnit(huid);
            ReportType.VIPCHAT.setPriceText("" + (String) mTvVipPrice.getTag());
            // Same rule as the normal button: vipCoupon is passed only for a nonzero price.
            if (vipCoupon != null && price != 0.0) {
                PayVipChatActivity.startPay(activity, ReportType.VIPCHAT, new CouponWrapper(vipCoupon));
            } else {
                PayVipChatActivity.startPay(activity, ReportType.VIPCHAT);
            }
            dialog.dismiss();
        });

    }

    private void loadDoctorInfo() {
        // For each doctor the loader emits, doOnNext runs on the io thread and starts both coupon
        // pipelines. onNext then stores the doctor and refreshes the header on the main thread.
        new DoctorLoader(huid)
                .loadWithCache()
                .subscribeOn(Schedulers.io())
                .doOnNext(doctor -> {
                    //加载优惠券
                    loadChatCoupon();
                    loadVipCoupon();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<DoctorBean>(activity, false, true) {

                    @Override
                    public void onNext(DoctorBean doctor) {
                        // Qualified because the onNext parameter is also named doctor and hides
                        // the field.
                        DoctorDetailNewActivity.this.doctor = doctor;
                        updateDoctorView();
                    }

                });
    }


    private void updateDoctorView() {

        AvatarLoader.loadDoctorAvatar(doctor, activity, mRivDoctorIcon);
        mTvDoctorName.setText(doctor.getName());
        // A missing department, title or hospital shows as empty text, and a missing skill shows a
        // placeholder.
        mTvDoctorDepart.setText(TextUtils.isEmpty(doctor.getDept_name()) ? "" : doctor.getDept_name());
        mTvDoctorTitle.setText(TextUtils.isEmpty(doctor.getTitle_t()) ? "": doctor.getTitle_t());
        mTvDoctorHosp.setText(TextUtils.isEmpty(doctor.getHosp_name()) ? "" : doctor.getHosp_name());
        mTvDoctorSkill.setText(TextUtils.isEmpty(doctor.getSkill()) ? "暂无" : doctor.getSkill());
        // The certification badge shows only for auth state "AUTHED"; TextUtils.equals also
        // handles a null state.
        if (TextUtils.equals(doctor.getAuth_state(), "AUTHED")) {
            mIvDoctorCertification.setVisibility(View.VISIBLE);
        } else {
            mIvDoctorCertification.setVisibility(View.GONE);
        }
        // This sets the label again after parseCachedUser may have shown it from isPrivate;
        // whichever of the two runs last decides.
        if (doctor.getPersonal()) {
            mTvDoctorLabel.setVisibility(View.VISIBLE);
        } else {
            mTvDoctorLabel.setVisibility(View.GONE);
        }

    }

    private void loadChatCoupon() {

        // Each stage runs on a chosen thread. Services are fetched and wrapped on io, the price
        // row is updated on the main thread, the coupon request runs on io again, and the result
        // is stored on the main thread.
        new ServiceListLoader(huid)
                .loadServices()
                .map(this::wrapChatModels)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(serviceModelWrapper -> {
                    applyChatService(serviceModelWrapper);
                })
                .observeOn(Schedulers.io())
                .flatMap(buildChatCouponRequest())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<Response<CouponsBean>>() {

                    @Override
                    public void onNext(Response<CouponsBean> couponResponse) {
                        // A coupon without a huid is treated as no coupon, so chatCoupon keeps its
                        // previous value.
                        if (!TextUtils.isEmpty(couponResponse.body().getHuid())) {
                            chatCoupon = couponResponse.body();
                        }
                    }
                });

    }

    private void applyChatService(ServiceModelWrapper serviceModelWrapper) {
        ServiceModel chatService = serviceModelWrapper.getChatModel();
        // A missing or disabled service marks the row not open; otherwise the row shows the
        // service price and becomes active.
        if (chatService == null || !chatService.isEnable()) {
            showServiceNotOpen(mTvNormalPrice, mIvNormalGo, mLlNormal);
        } else {
            showServicePrice(chatService, mTvNormalPrice, mIvNormalGo, mLlNormal);

        }

    }

    private void showServicePrice(ServiceModel service, TextView tvPrice, ImageView ivNextStep, LinearLayout llPrice) {
        String priceText = service.getPrice();
        // Shows the formatted price between a currency sign and a per-visit suffix. The raw string
        // goes into the tag so the pay dialog and pay buttons reuse it unformatted.
        tvPrice.setText("￥" + NumberFormatUtils.formatDecimal(Double.parseDouble(priceText)) + "/次");
        tvPrice.setTextColor(Color.parseColor("#ff5e3e"));
        tvPrice.setTag(priceText);
        ivNextStep.setVisibility(View.VISIBLE);
        llPrice.setTag(true);


    }

    private void showServiceNotOpen(TextView tvPrice, ImageView ivNextStep, LinearLayout llPrice) {
        tvPrice.setText("暂未开通");
        tvPrice.setTextColor(getResources().getColor(R.color.gray_dark));
        ivNextStep.setVisibility(View.GONE);
        // With the tag false, a tap shows the not-offered message. The text view's earlier price
        // tag is left unchanged.
        llPrice.setTag(false);
    }

    private void loadVipCoupon() {
        // Mirrors loadChatCoupon for the VIP service, updating the VIP row and storing the result
        // in vipCoupon.
        new ServiceListLoader(huid)
                .loadServices()
                .map(this::wrapVipModels)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(serviceModelWrapper -> {
                    applyVipService(serviceModelWrapper);
                })
                .observeOn(Schedulers.io())

                .flatMap(buildVipCouponRequest())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<Response<CouponsBean>>() {

                    @Override
                    public void onNext(Response<CouponsBean> couponResponse) {
                        // A coupon without a huid is ignored, so vipCoupon keeps its previous
                        // value.
                        if (!TextUtils.isEmpty(couponResponse.body().getHuid())) {
                            vipCoupon = couponResponse.body();
                        }

                    }

                });
    }


    private void applyVipService(ServiceModelWrapper serviceModelWrapper) {
        ServiceModel vipService = serviceModelWrapper.getVipModel();
        // A missing or disabled VIP service marks the row not open; otherwise its price is shown
        // and the row becomes active.
        if (vipService == null || !vipService.isEnable()) {
            showServiceNotOpen(mTvVipPrice, mIvVipGo, mLlVip);
        } else {

            showServicePrice(vipService, mTvVipPrice, mIvVipGo, mLlVip);
        }

    }


    /**
     * Returns the flatMap step that turns the wrapped VIP service into a best-coupon request. The
     * request carries the patient id, the "vchat" type, the service price as a string and the
     * doctor id.
     */
    @NonNull
    private Func1<ServiceModelWrapper, Observable<Response<CouponsBean>>> buildVipCouponRequest() {
        return new Func1<ServiceModelWrapper, Observable<Response<CouponsBean>>>() {
            @Override
            public Observable<Response<CouponsBean>> call(ServiceModelWrapper serviceModelWrapper) {
                Log.e("TAG", "执行到这里了");
                return requestVipCoupon(serviceModelWrapper);
            }

            private Observable<Response<CouponsBean>> requestVipCoupon(ServiceModelWrapper model) {
                //拉取优惠券信息
                return patientApi.getBestCoupon(user.getBean().getHuid(), "vchat", model.getVipModel().getPrice() + "", huid);
            }
        };
    }


    /**
     * Returns the flatMap step that requests the best coupon of type "chat", using the chat
     * service's price as a string.
     */
    @NonNull
    private Func1<ServiceModelWrapper, Observable<Response<CouponsBean>>> buildChatCouponRequest() {
        return new Func1<ServiceModelWrapper, Observable<Response<CouponsBean>>>() {


            @Override
            public Observable<Response<CouponsBean>> call(ServiceModelWrapper serviceModelWrapper) {
                return requestChatCoupon(serviceModelWrapper);
            }

            private Observable<Response<CouponsBean>> requestChatCoupon(ServiceModelWrapper model) {
                //拉取优惠券信息
                return patientApi.getBestCoupon(user.getBean().getHuid(), "chat", model.getChatModel().getPrice() + "", huid);
            }
        };
    }


    /**
     * 常规
     */
    @NonNull
    private ServiceModelWrapper wrapChatModels(List<ServiceModel> data) {

        // Null or empty input yields a wrapper with no chat model, which applyChatService shows as
        // not open. Every service with code 1 or type "CHAT" is set in turn, so the last match in
        // the list wins.
        ServiceModelWrapper serviceModelWrapper = new ServiceModelWrapper();
        if (data != null && !data.isEmpty()) {
            for (ServiceModel s : data) {
                if (s.getService() == 1 || TextUtils.equals(s.getService_type(), "CHAT")) {
                    serviceModelWrapper.setChatModel(s);
                }
            }
        }
        return serviceModelWrapper;
    }


    /**
     * vip
     */
    @NonNull
    private ServiceModelWrapper wrapVipModels(List<ServiceModel> data) {
        // Works like wrapChatModels, but matches code 9 or type "VCHAT". The last match wins, and
        // no match leaves the VIP model unset.
        ServiceModelWrapper serviceModelWrapper = new ServiceModelWrapper();
        if (data != null && !data.isEmpty()) {
            for (ServiceModel s : data) {
                if (s.getService() == 9 || TextUtils.equals(s.getService_type(), "VCHAT")) {
                    serviceModelWrapper.setVipModel(s);
                }
            }
        }
        return serviceModelWrapper;

    }

    private void gotoDoctorInfo() {
        // Tapping the doctor card opens the full profile for the same huid.
        Intent intent = new Intent(activity, DoctorInfoActivity.class);
        intent.putExtra("huid", huid);
        startActivity(intent);
    }


}
