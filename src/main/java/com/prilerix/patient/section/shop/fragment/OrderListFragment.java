/*
 * Shows the user's paid shop orders in a pull-to-refresh list. onCreateView inflates the layout,
 * binds the views, builds the RecyclerView and adapter, wires the listeners, and then asks a
 * ShopOrderPresenter for the first page. The presenter reports back through the ShopOrderView
 * callbacks, which fill the adapter or toggle the empty-state text. Tapping a row opens that
 * order's detail screen. initRecyclerView must run before initListeners, because the click
 * listener is set on the adapter it creates.
 */
package com.prilerix.patient.section.shop.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.callback.OnItemClickListener;
import com.prilerix.framework_common.view.divider.DividerItemDecoration;
import com.prilerix.framework_model.patient.bean.ShopOrderBean;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.BaseFragment;
import com.prilerix.patient.section.pay.PayOrderInfo;
import com.prilerix.patient.section.shop.ShopOrderDetailActivity;
import com.prilerix.patient.section.shop.presenter.ShopOrderPresenter;
import com.prilerix.patient.section.shop.presenter.ShopOrderView;
import com.prilerix.patient.section.shop.adapter.ShopOrderListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 订单列表Fragment
 */

public class OrderListFragment extends BaseFragment implements ShopOrderView {


    private ShopOrderListAdapter adapter;
    @InjectView(R.id.view_line)
    View mViewLine;
    @InjectView(R.id.rv_list)
    RecyclerView mRvList;
    @InjectView(R.id.srl_refresh)
    SmartRefreshLayout mSrlRefresh;
    @InjectView(R.id.tv_no_data)
    TextView mTvNoData;

    private PayOrderInfo order;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not resolved against any
        // container.
        View view = View.inflate(activity, R.layout.fragment_order_list, null);
        // Binding has to come before initRecyclerView, which dereferences mRvList.
        ButterKnife.inject(this, view);
        initRecyclerView();
        initListeners();
        loadOrders();
        return view;
    }

    private void initRecyclerView() {
        // Reads the PayOrderInfo stored under "data"; getArguments() must be non-null here, so the
        // fragment has to be created with arguments.
        order = (PayOrderInfo) getArguments().getSerializable("data");
        mRvList.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new ShopOrderListAdapter(activity);
        mRvList.setAdapter(adapter);
        mRvList.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL_LIST));
    }

    private void initListeners() {
        mSrlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull only ends the refresh animation; no new request is sent to the presenter.
                mSrlRefresh.finishRefresh();
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the adapter's current items, which showOrders set; the order's
                // huid is what the detail screen is started with.
                ShopOrderDetailActivity.start(OrderListFragment.this.activity, ((ShopOrderBean) adapter.getItems().get(position)).getOrder().getHuid());
            }
        });
    }

    private void loadOrders() {
        // A new presenter is built on each call, with this fragment as its view, so results come
        // back through the callbacks below.
        ShopOrderPresenter presenter = new ShopOrderPresenter(activity, userModel);
        presenter.setView(this);
        presenter.loadPaidOrders(10, 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected view fields through the generated injector's reset.
        ButterKnife.reset(this);
    }

    @Override
    public void showOrders(List<ShopOrderBean> orderList) {
        // Replaces the adapter's items and hides the empty-state text.
        adapter.setItems(orderList);
        mTvNoData.setVisibility(View.GONE);
    }

    @Override
    public void appendOrders(List<ShopOrderBean> orderList) {

    }

    @Override
    public void refresh() {
        // Only shows the no-data text; it does not reload the list.
        mTvNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadMore() {

    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showLoadMoreError(String error) {

    }
}
