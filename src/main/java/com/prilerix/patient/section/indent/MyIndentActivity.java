/*
 * Shows the patient's orders in a ListView backed by MyIndentAdapter, loaded ten at a time through
 * OrderPresenter. Pull-to-refresh restarts from offset 0, and load-more moves offset forward by
 * ten. The presenter's callbacks close the matching SmartRefreshLayout state, and a failed later
 * page moves offset back. Views must be bound before the setup steps in onCreate, since each step
 * touches injected fields.
 */
package com.prilerix.patient.section.indent;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.bean.common.OrderBean;
import com.prilerix.framework_common.util.ToolbarHelper;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.section.indent.presenter.OrderPresenter;
import com.prilerix.patient.section.indent.presenter.OrderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 我的订单
 */

public class MyIndentActivity extends EhcapBaseActivity implements OrderView {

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
    @InjectView(R.id.lv_my_indent)
    ListView mLvMyIndent;
    @InjectView(R.id.tv_indent_noindent)
    TextView mTvIndentNoindent;
    @InjectView(R.id.mrl_indent)
    SmartRefreshLayout mMrlIndent;

    private MyIndentAdapter adapter;
    private OrderPresenter presenter;
    private int offset = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_indent);
        ButterKnife.inject(this);
        parseCachedUser();
        // The listeners set here use presenter only when they fire, so creating it in the next
        // step is in time for the first gesture.
        onAddSuccess();
        onDeleteSuccess();
    }

    private void parseCachedUser() {
        ToolbarHelper.setupToolbar(mToolbarPatientDetail);
        mTvEcgPatientDetail.setText("我的订单");
        adapter = new MyIndentAdapter(this);
        mLvMyIndent.setAdapter(adapter);
    }

    private void onAddSuccess() {
        mMrlIndent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts paging, so the first page is requested at offset 0 and replaces
                // the list in showOrders.
                offset = 0;
                presenter.loadFirstPage(10, offset);
            }
        });
        mMrlIndent.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Offset advances before the request, so pages go 0, 10, 20. At offset 10, one
                // load-more asks for rows starting at 20.
                offset += 10;
                presenter.loadNextPage(10, offset);
            }
        });
    }

    private void onDeleteSuccess() {
        presenter = new OrderPresenter(activity, patientApi);
        presenter.attachView(this);
        // offset is still 0 here, so the initial load fetches the first ten orders.
        presenter.loadFirstPage(10, offset);
    }

    @Override
    public void showOrders(List<OrderBean> orders) {
        mMrlIndent.finishRefresh();
        adapter.setOrders(orders);
        mTvIndentNoindent.setVisibility(View.GONE);
    }

    @Override
    public void refresh() {
        mMrlIndent.finishRefresh();
        // An empty first page shows the no-orders text, and showOrders hides it again when rows
        // arrive.
        mTvIndentNoindent.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String message) {
        mMrlIndent.finishRefresh();
        // An empty message closes the refresh without a toast.
        if (!TextUtils.isEmpty(message)) {
            showMessage(message);
        }
    }

    @Override
    public void appendOrders(List<OrderBean> orders) {
        mMrlIndent.finishLoadmore();
        adapter.addOrders(orders);
    }

    @Override
    public void loadMore() {
        // An empty later page leaves offset advanced, so the next load-more asks for the page
        // after it.
        mMrlIndent.finishLoadmore();
    }

    @Override
    public void showLoadMoreError(String message) {
        mMrlIndent.finishLoadmore();
        // Undoes the advance made in onLoadmore so a retry requests the same page. For example, at
        // offset 20 a load-more moves to 30, a failure returns it to 20, and the next load-more
        // asks for 30 again.
        offset -= 10;
        if (!TextUtils.isEmpty(message)) {
            showMessage(message);
        }
    }
}
