/*
 * Builds and drives the patient's "about me" page: it inflates the layout, binds views with
 * ButterKnife, fills a coupon card pager and a four-column menu grid, and shows the current user's
 * name, avatar and channel. Coupons, fund balance, coupon count, unread-push badge and an update
 * check are loaded through the inherited userModel on an io thread, with results delivered on the
 * main thread. They are reloaded by pull-to-refresh, by EventBus events, by refresh() and on
 * resume. Taps on rows, cards and menu items open other screens. Setup order matters: the adapters
 * are created before listeners are attached and before any load can deliver results, and
 * onDestroyView undoes each registration made in onCreateView.
 */
package com.prilerix.patient.section.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.bean.common.RentStatusBean;
import com.prilerix.framework_common.bean.doctor.FundInfoBean;
import com.prilerix.framework_common.bean.doctor.PostWXOkModel;
import com.prilerix.framework_common.bean.equipment.EquipmentModle;
import com.prilerix.framework_common.bean.event.OnPushRefreshEvent;
import com.prilerix.framework_common.bean.post.OnRefreshCard;
import com.prilerix.framework_common.bean.post.OnRefreshStatusColor;
import com.prilerix.framework_common.bean.post.OnRefreshWXLogin;
import com.prilerix.framework_common.callback.OnItemClickListener;
import com.prilerix.framework_common.util.ClickUtils;
import com.prilerix.framework_common.util.PermissionUtils;
import com.prilerix.framework_common.view.divider.DividerGridItemDecoration;
import com.prilerix.framework_common.zxing.QrCodeUtil;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.bean.CouponsBean;
import com.prilerix.framework_model.patient.bean.CouponsCountBean;
import com.prilerix.framework_model.patient.bean.EhPatient;
import com.prilerix.framework_model.patient.bean.RefreshUserInfo;
import com.prilerix.framework_model.patient.message.AvatarLoader;
import com.prilerix.framework_model.patient.message.PatientDensityUtil;
import com.prilerix.framework_model.patient.view.CircleIndicator;
import com.prilerix.patient.DefaultValues;
import com.prilerix.patient.EhcPatientApplication;
import com.prilerix.patient.MainActivity;
import com.prilerix.patient.R;
import com.prilerix.framework_common.db.DbHelper;
import com.prilerix.patient.core.base.BaseFragment;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.core.bean.PatientStatus;
import com.prilerix.patient.core.chat.ChatListener;
import com.prilerix.patient.core.util.ServiceRightsProvider;
import com.prilerix.patient.core.update.UpdateChecker;
import com.prilerix.patient.core.widget.LazyFragmentPagerAdapter;
import com.prilerix.patient.section.aboutme.UserInfoChangedEvent;
import com.prilerix.patient.section.aboutme.activity.CaseListActivity;
import com.prilerix.patient.section.aboutme.activity.MyActivity;
import com.prilerix.patient.section.aboutme.activity.MyInfoActivity;
import com.prilerix.patient.section.aboutme.activity.MySettingActivity;
import com.prilerix.patient.section.aboutme.activity.NormalProblemActivity;
import com.prilerix.patient.section.aboutme.activity.ReplyActivity;
import com.prilerix.patient.section.aboutme.adapter.CardClickListener;
import com.prilerix.patient.section.aboutme.adapter.CouponDetailCardAdapter;
import com.prilerix.patient.section.aboutme.adapter.MenuListAdapter;
import com.prilerix.patient.section.aboutme.model.AboutMenuItem;
import com.prilerix.patient.section.aboutme.users.EquipmentUsersActivity;
import com.prilerix.patient.section.coupons.CardListActivity;
import com.prilerix.patient.section.balance.AccountBalanceActivity;
import com.prilerix.patient.section.coupons.MyCouponsActivity;
import com.prilerix.patient.section.enmergency.EmergencyCardActivity;
import com.prilerix.patient.section.equipment.activity.AddEquipmentActivity;
import com.prilerix.patient.section.equipment.activity.EquipPaySuccessActivity;
import com.prilerix.patient.section.equipment.activity.EquipmentNewActivity;
import com.prilerix.patient.section.family.activity.FamilyIndexActivity;
import com.prilerix.patient.section.indent.MyIndentActivity;
import com.prilerix.patient.section.rent.RentPresenter;
import com.hyphenate.util.DensityUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.permission.PermissionListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

/**
 * 关于我的 主页面
 */

public class AboutMeFragment extends BaseFragment implements View.OnClickListener, OnItemClickListener, ChatListener,
        LazyFragmentPagerAdapter.Laziable, OnRefreshListener {


    /**
     * Injected views are valid only between ButterKnife.inject in onCreateView and
     * ButterKnife.reset in onDestroyView; async callbacks that touch them may run outside that
     * window.
     */
    @InjectView(R.id.toolbar_patient_detail)
    Toolbar mToolbarPatientDetail;
    @InjectView(R.id.tv_ecg_patient_detail)
    TextView mTvEcgPatientDetail;
    @InjectView(R.id.bt_p_select_save)
    TextView mBtPSelectSave;
    @InjectView(R.id.ll_pd_bt)
    LinearLayout mLlPdBt;
    @InjectView(R.id.vp_me_card)
    ViewPager mVpMeCard;
    @InjectView(R.id.tv_card_coupon_num)
    TextView mTvCardCouponNum;
    @InjectView(R.id.ll_aboutme_coupons)
    LinearLayout mLlAboutmeCoupons;
    @InjectView(R.id.tv_card_info_status)
    TextView mTvCardInfoStatus;
    @InjectView(R.id.ll_aboutme_cards)
    LinearLayout mLlAboutmeCards;
    @InjectView(R.id.tv_card_money_balance)
    TextView mTvCardMoneyBalance;
    @InjectView(R.id.ll_aboutme_balance)
    LinearLayout mLlAboutmeBalance;
    @InjectView(R.id.iv_aboutme_my_indent)
    ImageView mIvAboutmeMyIndent;
    @InjectView(R.id.tv_me_tag_black)
    TextView mTvMeTagBlack;
    @InjectView(R.id.rl_aboutme_myindent)
    RelativeLayout mRlAboutmeMyindent;
    @InjectView(R.id.iv_aboutme_my_collect)
    ImageView mIvAboutmeMyCollect;
    @InjectView(R.id.tv_me_tag_collection)
    TextView mTvMeTagCollection;
    @InjectView(R.id.ll_p_detail_tag)
    RelativeLayout mLlPDetailTag;
    @InjectView(R.id.iv_aboutme_my_ice)
    ImageView mIvAboutmeMyIce;
    @InjectView(R.id.tv_me_tag_ice)
    TextView mTvMeTagIce;
    @InjectView(R.id.rl_aboutme_myice)
    RelativeLayout mRlAboutmeMyice;
    @InjectView(R.id.iv_aboutme_my_equipment)
    ImageView mIvAboutmeMyEquipment;
    @InjectView(R.id.tv_me_tag_myequipment)
    TextView mTvMeTagMyequipment;
    @InjectView(R.id.rl_aboutme_myequipment)
    RelativeLayout mRlAboutmeMyequipment;
    @InjectView(R.id.iv_aboutme_my_setting)
    ImageView mIvAboutmeMySetting;
    @InjectView(R.id.tv_me_tag_setting)
    TextView mTvMeTagSetting;
    @InjectView(R.id.rl_aboutme_my_setting)
    RelativeLayout mRlAboutmeMySetting;
    @InjectView(R.id.rl_aboutme_help)
    RelativeLayout mRlAboutmeHelp;
    @InjectView(R.id.iv_aboutme_users_manager)
    ImageView mIvAboutmeUsersManager;
    @InjectView(R.id.tv_me_tag_manager)
    TextView mTvMeTagManager;
    @InjectView(R.id.rl_aboutme_users_manager)
    RelativeLayout mRlAboutmeUsersManager;
    @InjectView(R.id.iv_aboutme_help)
    ImageView mIvAboutmeHelp;
    @InjectView(R.id.tv_me_help)
    TextView mTvMeHelp;
    /**
     * Pull-to-refresh container; setListeners enables it only while the scroll view is at its top,
     * and finishRefresh stops its spinner once a load callback ends.
     */
    @InjectView(R.id.srl_about_me)
    SmartRefreshLayout mSrlAboutMe;
    @InjectView(R.id.scrollView)
    ScrollView mScrollView;
    @InjectView(R.id.rl_aboutme_my_help)
    RelativeLayout mRlAboutmeMyHelp;
    @InjectView(R.id.riv_icon)
    RoundedImageView mRivIcon;
    @InjectView(R.id.tv_user_name)
    TextView mTvUserName;
    @InjectView(R.id.tv_user_channel)
    TextView mTvUserChannel;
    @InjectView(R.id.rl_aboutme_card)
    RelativeLayout mRlAboutmeCard;
    @InjectView(R.id.iv_aboutme_my_help)
    ImageView mIvAboutmeMyHelp;
    @InjectView(R.id.tv_me_tag_help)
    TextView mTvMeTagHelp;
    @InjectView(R.id.iv_set)
    ImageView mIvSet;
    @InjectView(R.id.iv_shop)
    ImageView mIvShop;
    @InjectView(R.id.circle_indicator)
    CircleIndicator mCircleIndicator;
    @InjectView(R.id.rv_menu_list)
    RecyclerView mRvMenuList;
    @InjectView(R.id.rl_aboutme_cases)
    RelativeLayout mRlAboutmeCases;
    @InjectView(R.id.tv_new_version)
    TextView mTvNewVersion;
    @InjectView(R.id.ll_check_version)
    RelativeLayout mLlCheckVersion;
    @InjectView(R.id.tv_phone)
    TextView mTvPhone;
    @InjectView(R.id.iv_service_bg)
    ImageView mIvServiceBg;
    @InjectView(R.id.civ_main_message_unread)
    CircleImageView mCivMainMessageUnread;
    @InjectView(R.id.iv_main_message)
    ImageView mIvMainMessage;
    /**
     * Last non-empty cash string from the fund info response, passed as the "balance" extra to
     * AccountBalanceActivity; it stays null until a load succeeds with a cash value.
     */
    private String cashBalance;
    /**
     * Created in setupAdapters; the coupon callback calls setItems on it, so it must exist before
     * loadCoupons can return a result.
     */
    private CouponDetailCardAdapter cardAdapter;
    /**
     * Its positions match the item order from AboutMenuItem.createMenuItems, which onItemClick
     * relies on.
     */
    private MenuListAdapter menuAdapter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Requires a non-null container, because its context inflates the layout; the view is not
        // attached here and is returned to the fragment manager instead.
        View view = View.inflate(container.getContext(), R.layout.fragment_aboutme, null);
        ButterKnife.inject(this, view);
        // Registration is paired with unregister in onDestroyView, so the @Subscribe handlers
        // receive events only while a view exists.
        EventBus.getDefault().register(this);
        initViews(view);
        // setupAdapters must come before setListeners, which attaches listeners to both adapters,
        // and before refreshAll, whose coupon result is written into cardAdapter.
        setupAdapters();
        updateUserInfo();
        setListeners();
        refreshAll();
        // Registers this fragment in the application-wide list; onDestroyView removes it again so
        // the list does not keep a destroyed view alive.
        EhcPatientApplication.getInstance().getRefreshIconActivityList().add(this);
        return view;
    }

    private void initViews(View v) {
        mTvEcgPatientDetail.setText("");
        // This row is looked up by id rather than injected, and its click goes to the
        // rl_aboutme_myinfo branch of onClick, which opens MyInfoActivity.
        v.findViewById(R.id.rl_aboutme_myinfo).setOnClickListener(this);
        startServiceBgAnimation();
    }

    /**
     * Moves the service image down 30 pixels from its current translationY and back. Three values
     * give evenly spaced keyframes, so with start 0 it reaches 30 at 1500 ms and 0 again at 3000
     * ms, repeating without end after a 500 ms delay.
     */
    private void startServiceBgAnimation() {
        float start = mIvServiceBg.getTranslationY();
        Log.e("TAG", "translationY=" + start);
        ObjectAnimator animator = ObjectAnimator.ofFloat(mIvServiceBg, "translationY",
                start, 30f, start);
        animator.setDuration(3000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setStartDelay(500);
        animator.start();
    }

    /**
     * Starts every load the page shows; the network loads are asynchronous, so the method returns
     * before any result is displayed.
     */
    private void refreshAll() {
        loadCoupons();
        loadBalance();
        updateUnreadBadge();
        UpdateChecker.checkUpdate(activity, userModel, mTvNewVersion);
    }

    /**
     * Fund info is fetched on an io thread and observed on the main thread so the callback can set
     * the balance text; both onModelReceived and onCompleted stop the refresh spinner.
     */
    private void loadBalance() {
        userModel.getFundInfo().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ModelSubscriber() {
            @Override
            public void onModelReceived(PostOkModel bean) {
                super.onModelReceived(bean);
                finishRefresh();
            }

            @Override
            public void onNext(Object obj) {
                handleFundInfo((Response<FundInfoBean>) obj);
            }

            @Override
            public void onCompleted() {
                finishRefresh();
            }

            // Only a non-null body with a non-empty cash value updates the view and cashBalance;
            // an empty or missing value keeps whatever was shown before.
            void handleFundInfo(Response<FundInfoBean> fundInfoBeanResponse) {
                if (fundInfoBeanResponse.body() != null) {
                    if (!TextUtils.isEmpty(fundInfoBeanResponse.body().getCash())) {
                        cashBalance = fundInfoBeanResponse.body().getCash();
                        mTvCardMoneyBalance.setText(cashBalance + "");
                    }
                }
            }
        });
    }

    /**
     * The null check covers callbacks that arrive after onDestroyView, when ButterKnife.reset has
     * cleared the field.
     */
    private void finishRefresh() {
        if (null != mSrlAboutMe) {
            mSrlAboutMe.finishRefresh();
        }
    }


    /**
     * Shared buffer for the coupon pager, cleared and refilled on each coupon result and then
     * handed to cardAdapter.
     */
    private List<CouponsBean> couponList = new ArrayList<>();

    private void loadCoupons() {
        // Without a current user bean no request is made, so this path neither updates the cards
        // nor stops the refresh spinner.
        if (user != null && user.getBean() != null) {
            userModel.getCoupons(user.getBean().getHuid(), "valid", null
                    , null, null, null, true)
                    .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ModelSubscriber((EhcapBaseActivity) getActivity()) {
                @Override
                public void onModelReceived(PostOkModel bean) {
                    super.onModelReceived(bean);
                    finishRefresh();
                }

                @Override
                public void onNext(Object obj) {
                    handleCoupons((Response<List<CouponsBean>>) obj);
                }

                @Override
                public void onCompleted() {
                    finishRefresh();
                }

                // Copies only non-null coupons and shows their count. For example, a body of [A,
                // null, B] gives couponList [A, B] and the text "2". When filtering leaves
                // nothing, or the body is null or empty, one placeholder with daily_reuse -1 and
                // an empty name is added so the pager always has a page. The count is written
                // before the placeholder is added, so a filtered-out list still shows "0".
                void handleCoupons(Response<List<CouponsBean>> coupons) {
                    List<CouponsBean> list = coupons.body();
                    couponList.clear();
                    if (list != null && list.size() > 0) {
                        for (CouponsBean couponsBean : list) {
                            if (couponsBean != null) couponList.add(couponsBean);
                        }
                        mTvCardInfoStatus.setText(couponList.size() + "");
                        if (couponList.size() <= 0) {
                            CouponsBean newBean = new CouponsBean();
                            newBean.setDaily_reuse(-1);
                            newBean.setName("");
                            couponList.add(newBean);
                        }
                    } else {
                        mTvCardInfoStatus.setText("");
                        CouponsBean newBean = new CouponsBean();
                        newBean.setDaily_reuse(-1);
                        newBean.setName("");
                        couponList.add(newBean);
                    }
                    cardAdapter.setItems(couponList);
                }
            });
        }
    }

    private void setListeners() {
        // Most rows share this fragment as listener, and onClick tells them apart by view id.
        mRlAboutmeMySetting.setOnClickListener(this);
        mRlAboutmeMyice.setOnClickListener(this);
        mLlPDetailTag.setOnClickListener(this);
        mRlAboutmeMyequipment.setOnClickListener(this);
        mRlAboutmeMyindent.setOnClickListener(this);
        mLlAboutmeCoupons.setOnClickListener(this);
        mLlAboutmeCards.setOnClickListener(this);
        mLlAboutmeBalance.setOnClickListener(this);
        mRlAboutmeHelp.setOnClickListener(this);
        mRlAboutmeUsersManager.setOnClickListener(this);
        mSrlAboutMe.setOnRefreshListener(this);
        mRlAboutmeMyHelp.setOnClickListener(this);
        mRlAboutmeCard.setOnClickListener(this);
        mIvSet.setOnClickListener(this);
        mRlAboutmeCases.setOnClickListener(this);
        menuAdapter.setOnItemClickListener(this);
        mLlCheckVersion.setOnClickListener(this);
        mTvPhone.setOnClickListener(this);
        mIvServiceBg.setOnClickListener(this);
        mIvMainMessage.setOnClickListener(this);
        // Both the card icon and the card body open MyActivity with request code 2000, the same
        // target as the rl_aboutme_card branch in onClick.
        cardAdapter.setOnCardClickListener(new CardClickListener() {
            @Override
            public void onIconClick(View view) {
                startActivityForResult(new Intent(getActivity(), MyActivity.class), 2000);
            }

            @Override
            public void onCardClick(View view, int position) {
                startActivityForResult(new Intent(getActivity(), MyActivity.class), 2000);
            }
        });
        //监听上下滑动的view与下拉刷新事件进行隔离,与手指所点击位置无关
        final View displayView = mScrollView;
        if (displayView != null) {
            displayView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (mSrlAboutMe != null) {
                        // For example, scrollY 120 disables pull-to-refresh so a downward drag
                        // scrolls the content back; at scrollY 0 it is enabled again.
                        mSrlAboutMe.setEnabled(mScrollView.getScrollY() == 0);
                    }
                }
            });
        }
    }


    /**
     * Shows the number of unused coupons, falling back to 0 when the response has no body.
     */
    private void loadCouponCount() {
        userModel.getCouponCount(null, null, null, null, null, false)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ModelSubscriber(activity, false, false) {
            @Override
            public void onNext(Object obj) {
                handleCouponCount((Response<CouponsCountBean>) obj);
            }

            void handleCouponCount(Response<CouponsCountBean> countBeanResponse) {
                int unused = 0;
                if (countBeanResponse.body() != null) {
                    unused = countBeanResponse.body().getUnused();
                }
                mTvCardCouponNum.setText(unused + "");
            }
        });
    }

    /**
     * Reads the user from the application each time rather than from the inherited user field, so
     * it reflects the latest login. The service image is shown only when ServiceRightsProvider
     * accepts the channel type; a null user or bean hides it.
     */
    public void updateUserInfo() {
        EhPatient user = EhcPatientApplication.getInstance().getCurrentUser();
        if (mIvServiceBg != null) {
            final boolean rented = user != null && user.getBean() != null
                    && ServiceRightsProvider.isValidValue(user.getBean().getChannel_type());
            mIvServiceBg.setVisibility(rented ? View.VISIBLE : View.GONE);
        }
        // Any exception in this block is caught and printed, including a null user or bean, or a
        // null channel_type reaching the string switch, and the views set after the failing step
        // keep their old values.
        try {
            mTvUserName.setText(user.getBean().getName());
            AvatarLoader.loadPatientAvatar(user.getBean(), activity, mRivIcon);
            String channel_type = user.getBean().getChannel_type();
            int color = Color.parseColor("");
            mRlAboutmeCard.setBackgroundColor(color);
            mToolbarPatientDetail.setBackgroundColor(color);
            mSrlAboutMe.setPrimaryColorsId(R.color.color_toolbar_bg);
            mTvUserChannel.setBackgroundResource(R.drawable.bg_tv_channel_blue_dark);
            int level = -1;
            // Maps channel_type to a level: GOLD 0, COMBO 1, SUBJECT 2, RENT 3, and any other
            // value -1, which falls to the default branch below; levels 0 and 1 share one branch.
            switch (channel_type) {
                case "GOLD":
                    level = 0;
                    break;
                case "COMBO":
                    level = 1;
                    break;
                case "SUBJECT":
                    level = 2;
                    break;
                case "RENT":
                    level = 3;
                    break;
            }
            switch (level) {
                case 0:
                case 1:
                    mTvUserChannel.setText("");
                    break;
                case 2:
                    mTvUserChannel.setText("");
                    break;
                case 3:
                    mTvUserChannel.setText("");
                    break;
                default:
                    mTvUserChannel.setText("");
            }
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    private void setupAdapters() {
        // Keeps three card pages on each side of the current one alive, with a 20 dp gap between
        // pages converted to pixels.
        mVpMeCard.setOffscreenPageLimit(3);
        mVpMeCard.setPageMargin(DensityUtil.dip2px(activity, 20));
        cardAdapter = new CouponDetailCardAdapter(activity);
        cardAdapter.setPatient(EhcPatientApplication.getInstance().getCurrentUser());
        mVpMeCard.setAdapter(cardAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 4);
        mRvMenuList.setLayoutManager(layoutManager);
        menuAdapter = new MenuListAdapter(activity);
        mRvMenuList.setAdapter(menuAdapter);
        DividerGridItemDecoration itemDecoration = new DividerGridItemDecoration(activity);
        mRvMenuList.addItemDecoration(itemDecoration);
        // The grid has four columns, so the menu items fill rows of four in creation order, and
        // that order defines the positions handled in onItemClick.
        menuAdapter.setItems(AboutMenuItem.createMenuItems());
    }


    /**
     * Undoes onCreateView in the same order: clears the injected views, stops event delivery and
     * leaves the application's refresh list.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
        EhcPatientApplication.getInstance().getRefreshIconActivityList().remove(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; ids without a case are ignored.
        switch (view.getId()) {
            case R.id.iv_service_bg://我的设备
                // Only this equipment entry is debounced with isFastClick; the
                // rl_aboutme_myequipment row opens the same menu without that check.
                if (!ClickUtils.isFastClick()) showEquipmentMenu();
                break;
            case R.id.rl_aboutme_cases:
                CaseListActivity.start(activity);
                break;
            case R.id.rl_aboutme_my_setting://设置
                startActivity(new Intent(getActivity(), MySettingActivity.class));
                break;
            case R.id.rl_aboutme_myice://紧急卡片
                startActivity(new Intent(getActivity(), EmergencyCardActivity.class));
                break;
            case R.id.rl_aboutme_myequipment://我的设备
                showEquipmentMenu();
                break;
            case R.id.rl_aboutme_myindent://我的订单跳转
                startActivity(new Intent(getActivity(), MyIndentActivity.class));
                break;
            case R.id.ll_aboutme_coupons://我的优惠券跳转
                Intent intentCoupons = new Intent();
                intentCoupons.setClass(getActivity(), MyCouponsActivity.class);
                intentCoupons.putExtra("from", 1);
                startActivity(intentCoupons);
                break;
            case R.id.ll_aboutme_cards://我的卡跳转
                CardListActivity.start(getActivity());
                break;
            case R.id.ll_aboutme_balance://余额
                // cashBalance is passed as it stands, which is null when no balance has been
                // loaded yet.
                startActivity(new Intent(getActivity(), AccountBalanceActivity.class).putExtra("balance", cashBalance));
                break;
            case R.id.rl_my_icon:
            case R.id.rl_aboutme_card://跳转到个人信息
                startActivityForResult(new Intent(getActivity(), MyActivity.class), 2000);
                break;
            case R.id.rl_aboutme_help://帮助中心
                startActivity(new Intent(getActivity(), NormalProblemActivity.class));//帮助中心
                break;
            case R.id.rl_aboutme_myinfo://跳转到个人信息
                startActivity(new Intent(getActivity(), MyInfoActivity.class));
                break;
            case R.id.rl_aboutme_my_help://我的帮助
                startActivity(new Intent(activity, ReplyActivity.class));
                break;
            case R.id.rl_aboutme_users_manager:
                EquipmentUsersActivity.start(getActivity());
                break;
            case R.id.ll_check_version://检查新版本
                // The dialog update check runs only when the tap is not a fast repeat and
                // DefaultValues.defaultValue is below 2.
                if (!ClickUtils.isFastClick() && DefaultValues.defaultValue < 2) {
                    UpdateChecker.checkUpdateWithDialog(activity, userModel);
                }
                break;
            case R.id.tv_phone:
                // Calls at once when requestPermissions returns true; otherwise the result comes
                // back through onRequestPermissionsResult with request code 110.
                if (PermissionUtils.requestPermissions(this, 110, "android.permission.CALL_PHONE")) {
                    PatientDensityUtil.callPhone(activity, getString(R.string.phone_call));
                }
                break;
            case R.id.iv_set:
                startActivity(new Intent(getActivity(), MySettingActivity.class));
                break;
            case R.id.iv_main_message:
                MessageActivity.start(activity);
                break;
            default:
                break;
        }
    }

    /**
     * RentPresenter decides which of three callbacks runs. Loaded equipment opens
     * EquipmentNewActivity with its serial number and update time. A rent status builds QR content
     * from the user's huid and the lease order's huid and opens EquipPaySuccessActivity. Not
     * rented opens AddEquipmentActivity.
     */
    private void showEquipmentMenu() {
        new RentPresenter(activity).checkRentStatus(new RentPresenter.RentStatusCallback() {
            @Override
            public void onEquipmentLoaded(EquipmentModle model) {
                Intent intent = new Intent(getActivity(), EquipmentNewActivity.class);
                intent.putExtra("SERIALNO", model.getSerialno());
                intent.putExtra("date", model.getUpdate_time());
                startActivity(intent);
            }

            @Override
            public void onRentStatus(RentStatusBean rentedBean) {
                String qrCodeData = QrCodeUtil.buildContent("",
                        rentedBean.getUser().getHuid(), rentedBean.getHardware_lease().getOrder().getHuid());
                EquipPaySuccessActivity.start(activity, qrCodeData);
            }

            @Override
            public void onNotRented() {
                startActivity(new Intent(getActivity(), AddEquipmentActivity.class));
            }
        });
    }


    /**
     * Counts unread pushes from the database on the calling thread and shows the dot only for a
     * count above 0, so callers that change views run it on the UI thread.
     */
    private void updateUnreadBadge() {
        int unreadCount = DbHelper.countUnreadPush();
        mCivMainMessageUnread.setVisibility((unreadCount > 0) ? View.VISIBLE : View.GONE);
    }

    @Subscribe
    public void onEvent(PatientStatus event) {
        activity.runOnUiThread(this::updateUnreadBadge);
    }

    @Subscribe
    public void onEvent(UserInfoChangedEvent event) {
        activity.runOnUiThread(this::updateUserInfo);
    }

    /**
     * Exchanges the code carried by the event through loginWechat; a successful response is only
     * logged, and no view is changed.
     */
    @Subscribe
    public void onEvent(OnRefreshWXLogin event) {
        Log.e("TAG", "");
        userModel.loginWechat(event.code)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ModelSubscriber() {
            @Override
            public void onNext(Object obj) {
                handleWxLogin((Response<PostWXOkModel>) obj);
            }

            void handleWxLogin(Response<PostWXOkModel> model) {
                if (model.isSuccessful()) {
                    Log.e("TAG", "");
                }
            }
        });
    }

    /**
     * A full reload: every load from refreshAll plus the user header.
     */
    @Subscribe
    public void onEvent(RefreshUserInfo event) {
        activity.runOnUiThread(() -> {
            refreshAll();
            updateUserInfo();
        });
    }

    /**
     * Reloads both the coupon cards and the unused-coupon count after a card change.
     */
    @Subscribe
    public void onEvent(OnRefreshCard event) {
        activity.runOnUiThread(() -> {
            loadCoupons();
            loadCouponCount();
        });
    }

    @Subscribe
    public void onEvent(OnPushRefreshEvent event) {
        // Only push codes 106 and 107 reload coupons; loadCoupons is called on the posting thread,
        // but its results still arrive on the main thread through observeOn.
        if (event.getNotificationBean() != null
                && (event.getNotificationBean().getCode() == 106 ||
                event.getNotificationBean().getCode() == 107)) {
            loadCoupons();
        }
        // Any push event, whatever its code, updates the unread badge.
        activity.runOnUiThread(() -> updateUnreadBadge());
    }

    @Override
    public void refresh() {
        // Uses getActivity() rather than the inherited activity field, and re-runs only
        // updateUserInfo on the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateUserInfo();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Context context = getContext();
        // Assumes the host context is a MainActivity; the coupon count is reloaded only when that
        // activity's refresh() returns false.
        if (context != null && !((MainActivity) context).refresh()) {
            loadCouponCount();
        }
    }

    private boolean userVisible;

    @Override
    public void setUserVisibleHint(boolean userVisible) {
        super.setUserVisibleHint(userVisible);
        this.userVisible = userVisible;
        if (!userVisible) {
            EventBus.getDefault().post(new OnRefreshStatusColor(""));
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadCoupons();
        loadBalance();
        loadCouponCount();
        activity.refreshPushState();
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case 0:
                //设备
                if (!ClickUtils.isFastClick()) {
                    showEquipmentMenu();
                }
                break;
            case 1:
                //紧急卡片
                if (!ClickUtils.isFastClick()) {
                    startActivity(new Intent(getActivity(), EmergencyCardActivity.class));
                }
                break;
            case 2:
                //用户管理
                if (!ClickUtils.isFastClick()) {
                    EquipmentUsersActivity.start(getActivity());
                }
                break;
            case 3:
                //我的订单
                if (!ClickUtils.isFastClick()) {
                    startActivity(new Intent(getActivity(), MyIndentActivity.class));
                }
                break;
            case 4:
                //家庭
                if (!ClickUtils.isFastClick()) FamilyIndexActivity.start(activity);
                break;
            case 5:
                if (!ClickUtils.isFastClick()) {
                    startActivity(new Intent(activity, ReplyActivity.class));
                }
                break;
            case 6:
                if (!ClickUtils.isFastClick()) {
                    CaseListActivity.start(activity);
                }
                break;
            case 7:
                //设置
                if (!ClickUtils.isFastClick()) {
                    startActivity(new Intent(getActivity(), MySettingActivity.class));
                }
                break;
            case 8:
                //绿色通道
                if (!ClickUtils.isFastClick() && user.getBean().isHas_green()) startActivity(new Intent(activity, GreenDaoActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, List<String> grantedPermissions) {
                PatientDensityUtil.callPhone(activity, getString(R.string.phone_call));
            }

            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions) {
                PermissionUtils.requestPermissionsWithRationale(AboutMeFragment.this, requestCode,
                        deniedPermissions, "拨打客服电话需要您的拨打电话权限，是否去设置？");
            }
        });
    }
}
