/*
 * Lists family entries on a history screen with pull-to-refresh. onAddSuccess builds the list and
 * a FamilyListPresenter and asks the presenter for data. The presenter answers through the
 * FamilyListView callbacks showFamilyList, showEmpty or showError, and each callback first ends
 * the refresh animation. Reloads also come from pulling down and from OnRefreshCare events on
 * EventBus; the screen registers for these in parseCachedUser and drops them in onRelease.
 */
package com.prilerix.patient.section.family.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.prilerix.framework_common.bean.patient.family.FamilyItemBean;
import com.prilerix.framework_common.bean.post.OnRefreshCare;
import com.prilerix.framework_common.util.DensityUtil2;
import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhBaseActivity;
import com.prilerix.patient.section.family.adapter.FamilyIndexAdapter;
import com.prilerix.patient.section.family.member.FamilyListPresenter;
import com.prilerix.patient.section.family.member.FamilyListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description :关注历史
 */

public class FamilyHistoryActivity extends EhBaseActivity implements FamilyListView {
    @InjectView(R.id.ctv_title)
    CommonTitleView mCtvTitle;
    @InjectView(R.id.rv_list)
    RecyclerView mRvList;
    @InjectView(R.id.tv_no_data)
    TextView mTvNoData;
    @InjectView(R.id.srl_refresh)
    SmartRefreshLayout mSrlRefresh;
    private FamilyIndexAdapter adapter;
    private FamilyListPresenter presenter;

    /**
     * @return LayoutResID
     */
    @Override
    public int refresh() {
        return R.layout.activity_family_history;
    }

    /**
     * 跳转方法，进行关注历史查看
     *
     * @param context 上下文
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FamilyHistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void parseCachedUser() {
        super.parseCachedUser();
        // Paired with the unregister in onRelease. Without this registration, OnRefreshCare posts
        // would never reach onEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        super.initData();
        mCtvTitle.setOnBackClickListener(new CommonTitleView.OnBackClickListener() {
            @Override
            public void onBackClick(View view) {
                onBackPressed();
            }
        });
        // A pull-down runs the same load as the first one. The spinner stays until a presenter
        // callback calls finishRefresh.
        mSrlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData();
            }
        });
    }

    @Override
    public void onAddSuccess() {
        super.onAddSuccess();
        mRvList.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new FamilyIndexAdapter(activity);
        mRvList.setAdapter(adapter);
        DividerItemDecoration dividerItemDecoration2 = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        // The divider is an unfilled GradientDrawable. Only its size, 1.0F converted by dpToPx in
        // both directions, sets the gap between rows.
        GradientDrawable drawable2 = new GradientDrawable();
        drawable2.setSize(DensityUtil2.dpToPx(activity, 1.0F), DensityUtil2.dpToPx(activity, 1.0F));
        dividerItemDecoration2.setDrawable(drawable2);
        mRvList.addItemDecoration(dividerItemDecoration2);
        presenter = new FamilyListPresenter(activity);
        // Registers this activity as the view that receives the presenter's results.
        presenter.setPresenter(this);
        loadData();
    }

    private void loadData() {
        // Calls loadFamilyList with null, unlike FamilyIndexActivity, which passes "SUCCESS" to
        // its own presenter.
        presenter.loadFamilyList(null);
    }

    @Override
    public void showFamilyList(List<FamilyItemBean> familyItemBeanList) {
        finishRefresh();
        // Hides the empty view even when the list passed in is empty. Only showEmpty shows it.
        mTvNoData.setVisibility(View.GONE);
        adapter.setItems(familyItemBeanList);
    }

    @Override
    public void showEmpty() {
        finishRefresh();
        // Leaves the adapter's earlier items in place; only the empty text is switched on.
        mTvNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String msg) {
        // Errors only end the refresh. The list and the empty view keep whatever they showed
        // before, and msg is not used.
        finishRefresh();
    }

    private void finishRefresh() {
        if (mSrlRefresh != null) {
            // runOnUiThread makes the call run on the main thread whichever thread the presenter
            // replies on. The null check skips the call once the injector's reset has cleared the
            // field.
            runOnUiThread(() -> mSrlRefresh.finishRefresh());
        }
    }

    /**
     * 订阅EventBus 事件
     * @param event 刷新事件
     *
     */
    @Subscribe
    public void onEvent(OnRefreshCare event) {
        // Any OnRefreshCare post reloads the whole list; the event's content is not read.
        loadData();
    }

    @Override
    public void onRelease() {
        super.onRelease();
        EventBus.getDefault().unregister(this);
    }
}
