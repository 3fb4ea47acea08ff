/*
 * Lists the user's guard plans with pull-to-refresh. onAddSuccess creates a GuardPlanListPresenter
 * bound to this activity and starts the first loadPlans. The presenter answers through showPlans,
 * showNoData or showError, and each of them first ends any running refresh. Tapping a row opens
 * SchemeDetailActivity for that plan. The OnRefreshGuardPlan event that screen posts after a
 * successful submit makes onEvent reload the list while the activity is registered on EventBus.
 */
package com.prilerix.patient.section.scheme;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.prilerix.framework_common.bean.patient.home.GuardPlanBean;
import com.prilerix.framework_common.bean.post.guard.OnRefreshGuardPlan;
import com.prilerix.framework_common.callback.OnItemClickListener;
import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhBase2Activity;
import com.prilerix.patient.section.scheme.plan.GuardPlanListPresenter;
import com.prilerix.patient.section.scheme.plan.GuardPlanListView;
import com.prilerix.patient.section.scheme.adapter.SchemeIndexAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 护理计划列表索引
 */

public class SchemeIndexActivity extends EhBase2Activity implements GuardPlanListView {
    @InjectView(R.id.ctv_title)
    CommonTitleView mCtvTitle;
    @InjectView(R.id.rcv_list)
    RecyclerView mRcvList;
    @InjectView(R.id.srl_refresh)
    SmartRefreshLayout mSrlRefresh;
    @InjectView(R.id.tv_no_data)
    TextView mTvNoData;
    /**
     * Created in parseCachedUser; initData sets its click listener, so parseCachedUser has to run
     * first.
     */
    private SchemeIndexAdapter adapter;

    private GuardPlanListPresenter presenter;

    @Override
    public int refresh() {
        return R.layout.activity_scheme_index;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SchemeIndexActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void parseCachedUser() {
        super.parseCachedUser();
        // Paired with the unregister call in onRelease; onEvent below depends on this
        // pairing.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        // The no-data text starts visible and stays so until showPlans hides it.
        mTvNoData.setVisibility(View.VISIBLE);
        mRcvList.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new SchemeIndexAdapter(activity);
        mRcvList.setAdapter(adapter);

    }


    @Override
    public void initData() {
        super.initData();
        mCtvTitle.setOnBackClickListener(new CommonTitleView.OnBackClickListener() {
            @Override
            public void onBackClick(View v) {
                onBackPressed();
            }
        });
        mSrlRefresh.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                loadPlans();
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The clicked row's item is cast to GuardPlanBean, and its id becomes the string
                // read by SchemeDetailActivity as the "id" extra.
                SchemeDetailActivity.start(activity, "" + ((GuardPlanBean) adapter.getItems().get(position)).getId());
            }

        });
    }

    /**
     * loadPlans needs the presenter, so pull-to-refresh and onEvent both depend on this having
     * run.
     */
    @Override
    public void onAddSuccess() {
        super.onAddSuccess();
        presenter = new GuardPlanListPresenter(activity);
        presenter.setPresenter(this);
        loadPlans();
    }

    private void loadPlans() {
        presenter.loadPlans(user.getBean().getHuid());
    }

    @Override
    public void showPlans(List<GuardPlanBean> beans) {
        stopRefresh();
        adapter.setItems(beans);
        mTvNoData.setVisibility(View.GONE);
    }

    @Override
    public void showNoData() {
        stopRefresh();

        // Items already in the adapter are cleared and the empty text is shown.
        adapter.setItems(new ArrayList<GuardPlanBean>());
        mTvNoData.setVisibility(View.VISIBLE);
    }

    /**
     * Only the refresh spinner stops; the current items and the no-data text stay as they were.
     */
    @Override
    public void showError(String errorBody) {
        stopRefresh();
    }

    /**
     * finishRefresh runs through runOnUiThread, so it executes on the UI thread whichever thread
     * calls this.
     */
    private void stopRefresh() {
        if (mSrlRefresh != null) {
            activity.runOnUiThread(() -> mSrlRefresh.finishRefresh());
        }
    }

    /**
     * With the default Subscribe mode, the reload runs on the thread that posted the event.
     */
    @Subscribe
    public void onEvent(OnRefreshGuardPlan plan) {
        loadPlans();
    }

    @Override
    public void onRelease() {
        super.onRelease();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }
}
