package com.prilerix.patient.section.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.bean.common.PushMessageModel;
import com.prilerix.framework_common.bean.doctor.ChannelBean;
import com.prilerix.framework_common.bean.event.OnPushRefreshEvent;
import com.prilerix.framework_common.bean.event.onRefreshEcg;
import com.prilerix.framework_common.bean.patient.home.GuardPlanBean;
import com.prilerix.framework_common.bean.patient.home.HomeBean;
import com.prilerix.framework_common.bean.post.guard.OnRefreshGuardPlan;
import com.prilerix.framework_common.util.ClickUtils;
import com.prilerix.framework_common.util.DateFormatUtil;
import com.prilerix.framework_common.util.DateUtils;
import com.prilerix.framework_common.util.DensityUtil2;
import com.prilerix.framework_model.patient.bean.IceCallModel;
import com.prilerix.framework_common.util.PermissionUtils;
import com.prilerix.patient.MainActivity;
import com.prilerix.patient.R;
import com.prilerix.framework_common.db.DbHelper;
import com.prilerix.patient.core.base.BaseLayoutFragment;
import com.prilerix.patient.core.widget.CircleView;
import com.prilerix.patient.core.widget.LazyFragmentPagerAdapter;
import com.prilerix.patient.section.chart.fragment.RecentChartActivity;
import com.prilerix.patient.section.ecg_override.activity.EcgListActivity;
import com.prilerix.patient.section.enmergency.CallDetailWithButtonActivity;
import com.prilerix.patient.section.enmergency.MapActivity;
import com.prilerix.patient.section.enmergency.ServiceIntroduceActivity;
import com.prilerix.patient.section.fragment.mvp.ChannelView;
import com.prilerix.patient.section.fragment.mvp.IceCallPresenter;
import com.prilerix.patient.section.scheme.SchemeIndexActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.ParseException;
import java.util.List;

/**
 * Home tab. Shows guard plan progress, ECG stats and the ECG unread badge, and sends the aid
 * button through the channel and ICE call checks. Implements ChannelView so IceCallPresenter can
 * report results back here.
 */
public class HomeNewFragment extends BaseLayoutFragment implements View.OnClickListener, LazyFragmentPagerAdapter.Laziable, ChannelView {

    @InjectView(R.id.tv_home_user_name)
    TextView mTvHomeUserName;
    @InjectView(R.id.iv_home_aid)
    ImageView mIvHomeAid;
    @InjectView(R.id.rl_home_user)
    RelativeLayout mRlHomeUser;
    @InjectView(R.id.cv_home_progress)
    CircleView mCvHomeProgress;
    @InjectView(R.id.tv_home_target_times)
    TextView mTvHomeTargetTimes;
    @InjectView(R.id.tv_home_target_realize_times)
    TextView mTvHomeTargetRealizeTimes;
    @InjectView(R.id.tv_home_target_defend_info)
    TextView mTvHomeTargetDefendInfo;
    @InjectView(R.id.tv_home_target_bmp)
    TextView mTvHomeTargetBmp;
    @InjectView(R.id.tv_home_target_measure_times)
    TextView mTvHomeTargetMeasureTimes;
    @InjectView(R.id.tv_home_target_abnormal_times)
    TextView mTvHomeTargetAbnormalTimes;
    @InjectView(R.id.ll_home_target)
    LinearLayout mLlHomeTarget;
    @InjectView(R.id.tv_home_report_report)
    TextView mTvHomeReportReport;
    @InjectView(R.id.rl_home_report_report)
    RelativeLayout mRlHomeReportReport;
    @InjectView(R.id.tv_home_report_history)
    TextView mTvHomeReportHistory;
    @InjectView(R.id.rl_home_report_history)
    RelativeLayout mRlHomeReportHistory;
    @InjectView(R.id.cv_home_report)
    CardView mCvHomeReport;
    @InjectView(R.id.rl_home_scheme_more)
    RelativeLayout mRlHomeSchemeMore;
    @InjectView(R.id.ll_home_scheme)
    LinearLayout mLlHomeScheme;
    @InjectView(R.id.riv_ecg_unread)
    RoundedImageView mRivEcgUnread;
    @InjectView(R.id.tv_home_last_measure_time)
    TextView mTvHomeLastMeasureTime;
    @InjectView(R.id.tv_home_scheme_title)
    TextView mTvHomeSchemeTitle;
    @InjectView(R.id.tv_home_target_next_task_date)
    TextView mTvHomeTargetNextTaskDate;
    @InjectView(R.id.tv_home_target_next_task_time)
    TextView mTvHomeTargetNextTaskTime;

    /**
     * Completion ratio for the current day or week. It is kept so the ring can be refilled each
     * time the tab becomes visible.
     */
    private float progressValue;
    private IceCallPresenter iceCallPresenter;

    @Override
    public int refresh() {
        return R.layout.fragment_home_new;
    }

    /**
     * Registers with EventBus here and unregisters in onDestroyView, so each created view is
     * registered once.
     */
    @Override
    public void loadMore() {
        super.loadMore();
        //注册EventBus
        EventBus.getDefault().register(this);

        //设置自定义字体
        Typeface typeface = ResourcesCompat.getFont(activity, R.font.huakang);
        mTvHomeSchemeTitle.setTypeface(typeface);

        //修改TextView某些部分字体
        String realize_times_text = mTvHomeTargetRealizeTimes.getText().toString().trim();
        // The last character is the unit and gets a 12dp size span, so the layout text must be
        // non-empty.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(realize_times_text);
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil2.dpToPx(activity, 12.0F)), realize_times_text.length() - 1, realize_times_text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvHomeTargetRealizeTimes.setText(spannableString);

        //设置用户名标题
        if (user != null && user.getBean() != null && !TextUtils.isEmpty(user.getBean().getName())) {
            // The greeting is set only when the user bean has a non-empty name; otherwise the
            // layout text stays.
            mTvHomeUserName.setText(user.getBean().getName() + "，" + DateFormatUtil.getTitleSuffix());
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        mIvHomeAid.setOnClickListener(this);
        mCvHomeProgress.setOnClickListener(this);
        mRlHomeReportReport.setOnClickListener(this);
        mRlHomeReportHistory.setOnClickListener(this);
        mLlHomeScheme.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        iceCallPresenter = new IceCallPresenter(activity);
        iceCallPresenter.setPresenter(this);
        iceCallPresenter.loadHomeData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_home_aid:
                // isFastClick drops repeated taps. The flow is fetchChannel, then showChannel,
                // then loadIceCalls, then showIceCalls.
                if (!ClickUtils.isFastClick() && null != iceCallPresenter && user != null && user.getBean() != null) {
                    iceCallPresenter.fetchChannel(user.getBean().getChannel());
                }
                break;
            case R.id.cv_home_progress:
                mCvHomeProgress.startAnimator();
                break;
            case R.id.rl_home_report_report:
                // Opens the ECG list only when checkDeviceEnabled returns false, and clears the
                // unread badge in the same tap.
                if (!ClickUtils.isFastClick() && !MainActivity.checkDeviceEnabled(activity)) {
                    EcgListActivity.start(activity, user.getBean().getHuid());
                    //清除未读标记
                    clearEcgUnread();
                }
                break;
            case R.id.rl_home_report_history:
                // Does nothing when getHuid is empty.
                if (!ClickUtils.isFastClick() && !TextUtils.isEmpty(getHuid())) {
                    RecentChartActivity.start(activity, getHuid());
                }
                break;

            case R.id.ll_home_scheme:
                //方案
                if (!ClickUtils.isFastClick()) {
                    SchemeIndexActivity.start(activity);
                }
                break;
        }
    }

    /**
     * On show, the ring is refilled and animated; on hide, it is emptied, so the animation replays
     * from zero on each return. The view is null before injection and after reset, hence the
     * checks.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (mCvHomeProgress != null) {
                mCvHomeProgress.setProgress(progressValue);
                mCvHomeProgress.startAnimator();
            }

        } else {

            if (mCvHomeProgress != null) {
                mCvHomeProgress.setProgress(0f);
            }

        }
    }

    /**
     * Acts only while the badge is visible. The posted event also reaches this fragment's own
     * subscriber, which re-queries the store and updates the badge.
     */
    private void clearEcgUnread() {
        if (mRivEcgUnread.getVisibility() == View.VISIBLE) {
            DbHelper.updatePushStatusByType("ECG");
            //更新UI
            OnPushRefreshEvent onPushRefreshEvent = new OnPushRefreshEvent();
            onPushRefreshEvent.pushType = "ECG";
            onPushRefreshEvent.shouldDisplyUnreadIcon = false;
            EventBus.getDefault().post(onPushRefreshEvent);
        }
    }

    @Override
    public void showHome(HomeBean bean) {
        bindHomeBean(bean);
    }

    @Override
    public void showLoadError(String msg) {

    }

    @Override
    public void showChannel(ChannelBean msg) {
        // No call list is loaded unless the channel has ICE.
        if (msg.isHas_ice()) {
            iceCallPresenter.loadIceCalls();
        } else {
            showMessage("暂未开通！");
        }
    }

    @Override
    public void showChannelError(String msg) {

    }

    @Override
    public void onIceServiceExpired() {
        //打开说明页面
        startActivity(new Intent(getContext(), ServiceIntroduceActivity.class));
    }

    /**
     * Only the first entry is checked. Any of the five listed statuses counts as an active order
     * and opens its detail page. Other statuses, a null list or an empty list go to the map
     * through the location permission.
     */
    @Override
    public void showIceCalls(List<IceCallModel> iceCallModels) {
        if (iceCallModels != null && iceCallModels.size() != 0) {
            IceCallModel bean = iceCallModels.get(0);
            String status = bean.getSrv_status();
            boolean isAlive = TextUtils.equals(status, "REQUESTED")
                    || TextUtils.equals(status, "SUBMITTED")
                    || TextUtils.equals(status, "ONGOING")
                    || TextUtils.equals(status, "DISPATCHING")
                    || TextUtils.equals(status, "ARRIVED");
            if (isAlive) {
                //有正在运行的订单就跳转到订单页面
                Intent intent = new Intent(getActivity(), CallDetailWithButtonActivity.class);
                intent.putExtra("huid", bean.getHuid());
                startActivity(intent);
            } else {
                //没有运行中的订单就跳到地图点击呼叫
                ensureLocationPermission();
            }
        } else {
            ensureLocationPermission();
        }
    }

    /**
     * Fills the plan, stats and progress views. Order matters: the realize-times text is written
     * first, because the progress step reads it back.
     */
    private void bindHomeBean(HomeBean homeBean) {
        //加入天数
        int days = 0;
        try {
            // If the join date cannot be parsed, days stays 0 and the rest of the bind still runs.
            days = DateUtils.daysSince(homeBean.getDate_joined());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //实际完成 和 最近一次测量日期
        String latest_day = "", latest_day_update = "";
        HomeBean.EcgPanelBean ecg_panel = homeBean.getEcg_panel();
        //已守护天数 或 已守护周数
        String guard_cont = "0天";
        GuardPlanBean guard_plan = homeBean.getGuard_plan();
        HomeBean.FREQUENCY freq = guard_plan != null && !TextUtils.isEmpty(guard_plan.getPlan_freq()) ? HomeBean.FREQUENCY.valueOf(guard_plan.getPlan_freq()) : null;
        if (ecg_panel != null && guard_plan != null) {
            // Daily plans read the day counters and weekly plans read the week counters. Any other
            // frequency leaves both empty.
            if (freq == HomeBean.FREQUENCY.PER_DAY) {
                latest_day = ecg_panel.getLatest_day();
                latest_day_update = ecg_panel.getLatest_day_update();
            } else if (freq == HomeBean.FREQUENCY.PER_WEEK) {
                latest_day = ecg_panel.getLatest_week();
                latest_day_update = ecg_panel.getLatest_week_update();
            }

            //最近一次测量时间
            if (!TextUtils.isEmpty(latest_day_update)) {
                String lastMeasureTime = DateFormatUtil.formatTime(latest_day_update);
                String template = String.format(getResources().getString(R.string.home_last_measure_time), lastMeasureTime);
                mTvHomeLastMeasureTime.setText(template);
            }

            // A count from an earlier day or week is stale and is shown as zero.
            if (freq == HomeBean.FREQUENCY.PER_DAY && !DateUtils.isToday(ecg_panel.getLatest_day_update(), "yyyy-MM-dd HH:mm:ss")) {
                latest_day = "";
            } else if (freq == HomeBean.FREQUENCY.PER_WEEK && !DateUtils.isThisWeek(ecg_panel.getLatest_week_update(), "yyyy-MM-dd HH:mm:ss")) {
                latest_day = "";
            }
            // The text always ends in the unit, so the span below and the parse in the progress
            // step always have a last character to strip. For example "3" becomes "3次" and an
            // empty value becomes "0次".
            if (!TextUtils.isEmpty(latest_day)) {
                latest_day += "次";
            } else {
                latest_day = "0次";
            }

            //修改TextView某些部分字体
            SpannableStringBuilder spannableString = new SpannableStringBuilder(latest_day);
            spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil2.dpToPx(activity, 12.0F)), latest_day.length() - 1, latest_day.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvHomeTargetRealizeTimes.setText(spannableString);
        }
        HomeBean.EcgStatBean ecg_stat = homeBean.getEcg_stat();
        if (ecg_stat != null) {
            //平均心率
            mTvHomeTargetBmp.setText(ecg_stat.getAvg_bpm() + "");
            //测量次数
            mTvHomeTargetMeasureTimes.setText(ecg_stat.getMeasure_num() + "");
            //异常次数
            mTvHomeTargetAbnormalTimes.setText(ecg_stat.getAbnormal_num() + "");
        }
        // guard_cont keeps "0天" for any frequency other than per day or per week.
        if (guard_plan != null) {
            if (freq == HomeBean.FREQUENCY.PER_DAY) {
                //日守护
                guard_cont = homeBean.getGuard_cont_days() + "天";
            } else if (freq == HomeBean.FREQUENCY.PER_WEEK) {
                //周守护
                guard_cont = homeBean.getGuard_cont_weeks() + "周";
            }
            //连续守护
            String text = String.format(getResources().getString(R.string.home_target_defend_info), days, guard_cont);
            mTvHomeTargetDefendInfo.setText(text);

            //频率 设置
            int action_amount = guard_plan.getAction_amount();
            if (!TextUtils.isEmpty(guard_plan.getPlan_freq())) {
                HomeBean.FREQUENCY plan_freq = HomeBean.FREQUENCY.valueOf(guard_plan.getPlan_freq());
                // valueOf throws on an empty name, hence the emptiness check first.
                mTvHomeTargetTimes.setText(String.format(getResources().getString(R.string.home_target_times), plan_freq.getContent(), action_amount));
            }

            //下次测量设置
            String[] strings = null;
            // Any failure while reading the next time is treated the same as no data.
            try {
                strings = homeBean.getNextMeasureTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // strings[0] is a yyyy-MM-dd date and strings[1] is the time text. The date is shown
            // as MM-dd only when it is not today.
            if (strings == null) {
                mTvHomeTargetNextTaskDate.setText("下次测量时间");
                mTvHomeTargetNextTaskTime.setText("暂无数据");
            } else {
                String next_date = "";
                //是今天就不显示日期
                if (!TextUtils.isEmpty(strings[0]) && !DateUtils.isToday(strings[0], "yyyy-MM-dd")) {
                    try {
                        next_date = DateFormatUtil.convertFormat(strings[0], "MM-dd", "yyyy-MM-dd");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                mTvHomeTargetNextTaskDate.setText("下次测量时间  " + next_date);
                mTvHomeTargetNextTaskTime.setText(strings[1]);
            }

            //设置进度
            String realize_times_text = mTvHomeTargetRealizeTimes.getText().toString().trim();
            // Ratio of done to planned, with the unit character dropped before parsing. For
            // example "3次" with action_amount 5 gives 0.6. When action_amount is 0, the previous
            // progress stays.
            if (action_amount != 0) {
                //进度
                progressValue = Integer.valueOf(realize_times_text.substring(0, realize_times_text.length() - 1)) / (action_amount + 0.0f);
                //设置进度
                mCvHomeProgress.setProgress(progressValue);
            }

        }
    }

    /**
     * Request code 100 must match the checks in onRequestPermissionsResult. The map opens right
     * away when requestPermission returns true; otherwise it opens from the result callback.
     */
    private void ensureLocationPermission() {
        if (PermissionUtils.requestPermissions(this, 100, Manifest.permission.ACCESS_FINE_LOCATION)) {
            openMap();
        }
    }

    /**
     * 打开地图
     */
    private void openMap() {
        startActivity(new Intent(getActivity(), MapActivity.class));
    }

    /**
     * Runs on the UI thread because EventBus delivers on the posting thread. The null check covers
     * events that arrive after reset.
     */
    private void refreshEcgUnread() {
        activity.runOnUiThread(() -> {
            List<PushMessageModel> list = DbHelper.queryByTwoFields(PushMessageModel.class, "type", "ECG", "displayUnReadIcon", "1");
            if (mRivEcgUnread != null) {
                mRivEcgUnread.setVisibility(list == null || list.isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Subscribe
    public void onEvent(onRefreshEcg ecg) {
        refreshEcgUnread();
    }

    @Subscribe
    public void onEvent(OnPushRefreshEvent event) {
        refreshEcgUnread();
    }

    /**
     * Reloads home data when the guard plan changes; the result comes back through
     * showHome.
     */
    @Subscribe
    public void onEvent(OnRefreshGuardPlan event) {
        //重新加载首页信息
        iceCallPresenter.loadHomeData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For code 100, every outcome ends in openMap. A grant opens it directly. A denial opens
        // it either directly or from the settings dialog listener when the denial is permanent.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, List<String> grantPermissions) {
                if (requestCode == 100) {
                    openMap();
                }
            }

            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions) {
                switch (requestCode) {
                    case 100:
                        if (AndPermission.hasAlwaysDeniedPermission(HomeNewFragment.this, deniedPermissions)) {
                            PermissionUtils.requestPermissionsWithCustomDialog(activity, requestCode, deniedPermissions,
                                    getResources().getString(R.string.request_120_location_message),
                                    getResources().getString(R.string.request_fail_cancel_text),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            openMap();
                                        }
                                    });
                        } else {
                            openMap();
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        //反注册EventBus
        EventBus.getDefault().unregister(this);
    }
}
