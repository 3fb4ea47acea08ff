/*
 * Shows a paged list of ECG records for one patient, with optional filters for a family member and
 * for abnormal results. Lifecycle overrides run in order: the patient id is resolved from the
 * intent, the views and adapter are set up, listeners are wired, and then the presenter is created
 * and the first page loaded. EcgSearchPresenter reports back through the EcgSearchView callbacks,
 * which may arrive off the UI thread. Those callbacks fill or clear the adapter, stop the refresh
 * widget and move the shared pageOffset. EventBus events reload the list or close the screen.
 */
package com.prilerix.patient.section.ecg_override.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.InjectView;

import com.prilerix.framework_common.bean.ecg.RealmPatientEcgObject;
import com.prilerix.framework_common.bean.equipment.UserMemberModel;
import com.prilerix.framework_common.bean.event.onRefreshEcg;
import com.prilerix.framework_common.bean.post.OnMeasureEcgEvent;
import com.prilerix.framework_common.bean.post.guard.OnRefreshGuardPlan;
import com.prilerix.framework_common.callback.EmptyCallback;
import com.prilerix.framework_common.callback.OnItemClickListener;
import com.prilerix.framework_common.util.DensityUtil2;
import com.prilerix.framework_common.util.statusbar.StatusBarUtil;
import com.prilerix.framework_common.view.DimmedPopupWindow;
import com.prilerix.patient.EhcPatientApplication;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhBaseActivity;
import com.prilerix.patient.core.bean.MutedFlag;
import com.prilerix.patient.section.chart.fragment.RecentChartActivity;
import com.prilerix.patient.section.ecg_override.EcgHistoryOverride;
import com.prilerix.patient.section.ecg_override.adapter.EcgListAdatper;
import com.prilerix.patient.section.ecg_override.adapter.EcgMemSelectAdpter;
import com.prilerix.patient.section.ecg_override.presenter.EcgSearchPresenter;
import com.prilerix.patient.section.ecg_override.presenter.EcgSearchView;
import com.prilerix.patient.section.ecg_override.presenter.EcgRecordPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 家庭成员心电列表
 */
public class EcgListActivity extends EhBaseActivity implements View.OnClickListener , EcgSearchView{

    @InjectView(R.id.tv_name)
    TextView mTvName;
    @InjectView(R.id.iv_icon)
    ImageView mIvIcon;
    @InjectView(R.id.iv_right_icon)
    ImageView mIvRightIcon;
    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.rv_list)
    RecyclerView mRvList;
    @InjectView(R.id.srl_refresh)
    SmartRefreshLayout mSrlRefresh;
    @InjectView(R.id.view_line)
    View mViewLine;
    @InjectView(R.id.tv_no_data)
    TextView mTvNoData;
    @InjectView(R.id.ll_select_ecg)
    LinearLayout mLlSelectEcg;


    /**
     * Patient whose records are listed. It comes from the "huid" extra, or from the logged-in user
     * when the extra is missing or empty.
     */
    private String patientHuid;
    private EcgListAdatper adapter;
    /**
     * Result filter passed to the presenter: null lists all records and "WARNINGS" lists only
     * abnormal ones.
     */
    private String resultFilter;
    /**
     * Offset of the last page requested, in steps of 10. It is 0 after each reload.
     */
    private int pageOffset;
    private EcgSearchPresenter presenter;
    /**
     * Family member filter. It is null when no member is chosen, which is also the state after the
     * first popup entry is picked.
     */
    private String memberHuid = null;
    /**
     * Other members of the logged-in user, loaded in onAddSuccess and shown in the member popup.
     */
    private List<UserMemberModel> members;

    @Override
    public int refresh() {
        return R.layout.activity_ecg_list;
    }

    public static void start(Context context,String huid) {
        Intent intent = new Intent(context,EcgListActivity.class);
        intent.putExtra("huid",huid);
        context.startActivity(intent);
    }

    @Override
    public void loadMore() {
        super.loadMore();
        // parseCachedUser compares against this value, so it must be set before that override
        // runs.
        patientHuid = getIntent().getStringExtra("huid");
        if(TextUtils.isEmpty(patientHuid)){
            patientHuid = EhcPatientApplication.getInstance().getCurrentUser().getBean().getHuid();
        }
    }

    @Override
    public void parseCachedUser() {
        super.parseCachedUser();

        registerEventBus();
        initStatusBar();

        setupToolbar(mToolbar);

        // Member switching is only offered when viewing the logged-in user's own records. For
        // another patient, the arrow is hidden and the selector disabled.
        if(!TextUtils.equals(patientHuid, user.getBean().getHuid())){
            mIvIcon.setVisibility(View.GONE);
            mLlSelectEcg.setEnabled(false);
        }else {
            mIvIcon.setVisibility(View.VISIBLE);
            mLlSelectEcg.setEnabled(true);
        }

        mRvList.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new EcgListAdatper(activity);
        mRvList.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openEcgDetail(position);

            }
        });
        // onLoadmore advances the offset and fetches 10 more records; onRefresh reloads from offset 0.
        mSrlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Example: after the first page (offset 0), a pull asks for 10 records from offset
                // 10. If that comes back empty, showFetchedEcgs returns the offset to 0, so the
                // next pull asks for offset 10 again.
                pageOffset += 10;
                presenter.fetchEcgs(patientHuid,memberHuid,resultFilter,10,pageOffset);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                reloadEcgList();
            }
        });

        //切换联系人
        mLlSelectEcg.setOnClickListener(this);

        //筛选菜单
        mIvRightIcon.setOnClickListener(this);
    }

    /**
     * Chooses the detail screen for the tapped record. If the record is null or has an empty huid,
     * it shows a message and opens nothing.
     */
    private void openEcgDetail(int position) {
        RealmPatientEcgObject ecg = (RealmPatientEcgObject) adapter.getItems().get(position);

        if(ecg == null || TextUtils.isEmpty(ecg.getHuid())){
            showMessage("数据无效！");
            return;
        }

        // A record whose huid equals its measure time is treated as a report held only on the
        // device, and opens in ShowLocalEcgActivity.
        if(TextUtils.equals(ecg.getHuid(),ecg.getMeasure_time())){
            ShowLocalEcgActivity.start(activity, ecg.getHuid()); // 本地报告
        }else {

            Intent intent  = new Intent();
            intent.putExtra("huid", ecg.getHuid());
            intent.putExtra("result_type", ecg.getResult_type());
            // A null or any non-"UNREAD" read type counts as read.
            intent.putExtra("isRead", !TextUtils.equals(ecg.getRead_type(),"UNREAD"));
            intent.setClass(activity,ShowEcgNewActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onAddSuccess() {
        super.onAddSuccess();

        loadMembers();

        // The presenter exists only from here on. reloadEcgList and the load-more listener use it,
        // so they depend on this having run.
        presenter = new EcgSearchPresenter(activity);
        presenter.attachView(this);
        reloadEcgList();

        //同步Guard计划
        refreshGuardPlan();
    }

    private void refreshGuardPlan() {
        // Syncs device-only ECGs, then posts OnRefreshGuardPlan so guard-plan screens can update.
        EcgRecordPresenter ecgRecordPresenter = (EcgRecordPresenter) new EcgRecordPresenter(activity).disable();
        ecgRecordPresenter.syncLocalEcgs(new EmptyCallback<RealmPatientEcgObject>() {
            @Override
            public void onSuccess(RealmPatientEcgObject ecgObject) {
                EventBus.getDefault().post(new OnRefreshGuardPlan());
            }
        });

    }

    private void loadMembers() {

        members = UserMemberModel.getListForSelectEcgExcludeSelf(user.getBean().getHuid());

        // The arrow's visibility also gates the member popup in onClick. With no other members, or
        // for another patient, tapping the selector does nothing.
        if(members == null || members.isEmpty() || !TextUtils.equals(patientHuid, user.getBean().getHuid())) mIvIcon.setVisibility(View.GONE);
        else mIvIcon.setVisibility(View.VISIBLE);

    }

    /**
     * Starts over from offset 0 with the current member and result filters. searchEcgs answers
     * through showSearchResults, onLoadFinished or showError, which replace the list instead of
     * appending to it.
     */
    private void reloadEcgList() {
        pageOffset = 0;
        presenter.searchEcgs(patientHuid,memberHuid, resultFilter,10,pageOffset);
    }

    @Override
    public void showSearchResults(List<RealmPatientEcgObject> results) {
        // Replaces the whole list, unlike showFetchedEcgs, which appends a page.
        finishRefresh();

        adapter.setItems(results);

        mViewLine.setVisibility(View.VISIBLE);
        mTvNoData.setVisibility(View.GONE);
    }

    @Override
    public void onLoadFinished() {

        finishRefresh();
        // Reached when a search yields no records: the old list is cleared and the empty-state
        // text shown.
        adapter.clear();

        mViewLine.setVisibility(View.GONE);
        mTvNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String msg) {
        finishRefresh();

        // The views are touched on the UI thread because this callback may come from another
        // thread.
        activity.runOnUiThread(() -> {
            //有数据不做改变
            if(adapter.getItems() == null || adapter.getItems().isEmpty()){
                mViewLine.setVisibility(View.GONE);
                mTvNoData.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void showFetchedEcgs(List<RealmPatientEcgObject> fetchedEcgs) {

        finishLoadMore();
        // An empty page (the end, or a page neither the server nor the local store could give)
        // steps the offset back, so the next pull asks for the same page again.
        if (fetchedEcgs == null || fetchedEcgs.isEmpty()) {
            pageOffset = Math.max(0, pageOffset - 10);
        }
        // An empty or null page is still passed to addItems after the offset is stepped back.
        adapter.addItems(fetchedEcgs);

    }

    @Override
    public void showFetchError(String message) {
        // The loading indicator is closed and the offset steps back so the failed page is asked for again.
        pageOffset = Math.max(0, pageOffset - 10);
        finishLoadMore();
    }

    private void finishLoadMore() {
        // Posted to the UI thread and null-checked, since the injected view can already be cleared
        // when a late callback arrives.
        activity.runOnUiThread(() -> {
            if(mSrlRefresh != null){
                mSrlRefresh.finishLoadMore();
            }
        });
    }

    private void finishRefresh() {
        activity.runOnUiThread(() -> {
            if(mSrlRefresh != null){
                mSrlRefresh.finishRefresh();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_right_icon:
                showFilterMenu();
                break;

            case R.id.ll_select_ecg:
                // Opens only when the member arrow is shown; see loadMembers.
                if(mIvIcon.getVisibility() == View.VISIBLE){
                    showMemberSelectPopup();
                }
                break;
        }
    }

    private void showFilterMenu() {

        DimmedPopupWindow window = new DimmedPopupWindow(activity);
        View contentView = View.inflate(activity,R.layout.layout_menu_ecg_list,null);
        window.setContentView(contentView);
        window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setOutsideTouchable(true);
        window.setTargetAlpha(0.5f);

        // Anchored under the filter icon, shifted 95dp left and 3dp down, with pixel values taken
        // from the screen density.
        window.showAsDropDown(mIvRightIcon, DensityUtil2.dpToPx(activity,-95f), DensityUtil2.dpToPx(activity,3f));

        TextView tvAssessment = (TextView) contentView.findViewById(R.id.tv_ecg_assessment);
        TextView tvCalendar = (TextView) contentView.findViewById(R.id.tv_ecg_calendar);
        TextView tvAbnormal = (TextView) contentView.findViewById(R.id.tv_ecg_abnormal);
        TextView tvAll = (TextView) contentView.findViewById(R.id.tv_ecg_all);

        tvAssessment.setOnClickListener(v -> {
            window.dismiss();
            RecentChartActivity.start(activity, patientHuid);
        });
        tvCalendar.setOnClickListener(v -> {
            window.dismiss();
            Intent intent = new Intent();
            intent.setClass(activity, EcgHistoryOverride.class);
            intent.putExtra("huid", patientHuid);
            startActivity(intent);
        });
        tvAbnormal.setOnClickListener(v -> {
            window.dismiss();
            onChooseAbnormalEcg();
        });

        tvAll.setOnClickListener(v -> {
            window.dismiss();
            onChooseAllEcg();
        });
    }

    private void onChooseAllEcg() {
        resultFilter = null;
        reloadEcgList();
    }

    private void onChooseAbnormalEcg() {
        // Switching filters always restarts paging at offset 0.
        resultFilter = "WARNINGS";
        reloadEcgList();
    }


    //Member选择
    private void showMemberSelectPopup() {

        DimmedPopupWindow window = new DimmedPopupWindow(activity);
        View contentView = View.inflate(activity, R.layout.pw_member_select,null);

        ImageView ivClose = (ImageView) contentView.findViewById(R.id.iv_close);
        RecyclerView rvMember = (RecyclerView) contentView.findViewById(R.id.rv_member);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        rvMember.setLayoutManager(new LinearLayoutManager(activity));
        // This local adapter shadows the list adapter field. Inside onItemClick below, adapter
        // means the member adapter.
        EcgMemSelectAdpter adapter = new EcgMemSelectAdpter(activity);
        rvMember.setAdapter(adapter);

        adapter.addItems(members);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {

                window.dismiss();

                UserMemberModel model = (UserMemberModel) adapter.getItems().get(position);
                // The first entry clears the member filter and restores the default title. Any
                // other entry filters by that member's huid and shows the member's name.
                if(position != 0){
                    memberHuid = model.getHuid();
                    mTvName.setText(model.getName());
                }else{
                    memberHuid = null;
                    mTvName.setText("心电报告");
                }

                reloadEcgList();

            }
        });

        window.setContentView(contentView);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setOutsideTouchable(true);
        window.setTargetAlpha(0.5f);
        View rootView = getWindow().getDecorView();
        // Shown at the top of the window's decor view, full width.
        window.showAtLocation(rootView, Gravity.TOP,0,0);

        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the toolbar color that was changed below while the popup is open.
                StatusBarUtil.setColor(activity,getResources().getColor(R.color.color_toolbar_bg));
            }
        });

        StatusBarUtil.setColor(activity,Color.parseColor("#feffffff"));

    }


    @Subscribe
    public void onEvent(onRefreshEcg event) {
        // EventBus delivers on the posting thread by default, so the reload is moved to the UI
        // thread.
        runOnUiThread(() -> reloadEcgList());
    }

    @Subscribe
    public void onEvent(MutedFlag flag) {
        runOnUiThread(() -> reloadEcgList());
    }

    @Subscribe
    public void onEvent(OnMeasureEcgEvent event) {
        // A new measurement closes this list.
        finish();
    }
}
