/*
 * Paged list of the user's paid redeem-code orders, with pull-to-refresh and load-more.
 * ShopOrderPresenter is asked for pages with 10 and an offset. First-page results come back in
 * showOrders, refresh or showError, and later pages in appendOrders, loadMore or
 * showLoadMoreError; each closes the matching SmartRefreshLayout animation. Tapping a row opens
 * RedeemDetailActivity with that order, and the button opens RedeemActivity. An OnRefreshCard from
 * either screen resets the offset and reloads the first page.
 */
package com.prilerix.patient.section.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.bean.post.OnRefreshCard;
import com.prilerix.framework_common.callback.OnItemClickListener;
import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.framework_model.patient.bean.ShopOrderBean;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.section.shop.adapter.ShopOrderListAdapter;
import com.prilerix.patient.section.shop.presenter.ShopOrderPresenter;
import com.prilerix.patient.section.shop.presenter.ShopOrderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RedeemListActivity extends EhcapBaseActivity implements ShopOrderView {

    @InjectView(R.id.ctv_title)
    CommonTitleView mCtvTitle;
    @InjectView(R.id.rv_list)
    RecyclerView mRvList;
    @InjectView(R.id.srl_refresh)
    SmartRefreshLayout mSrlRefresh;
    @InjectView(R.id.tv_no_data)
    TextView mTvNoData;
    @InjectView(R.id.btn_redeem)
    Button mBtnRedeem;

    private ShopOrderListAdapter adapter;
    private ShopOrderPresenter presenter;
    /**
     * Offset of the last page requested. It stays a multiple of 10, since it only moves in steps
     * of 10 or is reset to 0.
     */
    private int offset = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem_list);
        ButterKnife.inject(this);
        // Paired with EventBus.getDefault().unregister(this) in onDestroy.
        EventBus.getDefault().register(this);
        // parseCachedUser() must run before onAddSuccess(), which sets the item listener on the
        // adapter parseCachedUser() creates. onDeleteSuccess() then builds the presenter and asks
        // for the first page.
        parseCachedUser();
        onAddSuccess();
        onDeleteSuccess();
    }

    public static void start(Context activity) {
        Intent intent = new Intent(activity, RedeemListActivity.class);
        activity.startActivity(intent);
    }

    private void parseCachedUser() {
        mRvList.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new ShopOrderListAdapter(activity);
        mRvList.setAdapter(adapter);
    }

    private void onAddSuccess() {
        mCtvTitle.setOnBackClickListener(new CommonTitleView.OnBackClickListener() {
            @Override
            public void onBackClick(View v) {
                onBackPressed();
            }
        });

        mSrlRefresh.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                offset = 0;
                presenter.loadPaidOrders(10, offset);
            }
        });

        mSrlRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The offset moves forward before the request. From 20, a load-more asks with
                // offset 30, and a failure or a loadMore() callback moves it back to 20.
                offset += 10;
                presenter.loadNextPaidOrders(10, offset);
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the adapter's current items, so the order opened is the one
                // in the tapped row.
                ShopOrderBean order = adapter.getItems().get(position);
                RedeemDetailActivity.startWithOrder(activity, order);
            }
        });

        mBtnRedeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RedeemActivity.start(activity);
            }
        });
    }

    private void onDeleteSuccess() {
        presenter = new ShopOrderPresenter(activity, patientApi);
        presenter.setView(this);
        presenter.loadPaidOrders(10, offset);
    }

    @Override
    public void showOrders(List<ShopOrderBean> orders) {
        // finishRefresh() is called on every first-page outcome (list, empty or error), so each one ends the
        // same way.
        mSrlRefresh.finishRefresh();
        adapter.setItems(orders);
        mRvList.setVisibility(View.VISIBLE);
        mTvNoData.setVisibility(View.GONE);
    }

    @Override
    public void refresh() {
        mSrlRefresh.finishRefresh();
        // Empty first page: the list is hidden and the no-data text is shown in its place.
        mRvList.setVisibility(View.GONE);
        mTvNoData.setText("暂无兑换码");
        mTvNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String msg) {
        mSrlRefresh.finishRefresh();
        // Rows already shown stay visible on a first-page error; only the message, if any,
        // appears.
        if (!TextUtils.isEmpty(msg)) {
            showMessage(msg);
        }
    }

    @Override
    public void appendOrders(List<ShopOrderBean> orders) {
        // finishLoadmore() is called on every load-more outcome, mirroring finishRefresh() for the first page.
        mSrlRefresh.finishLoadmore();
        adapter.addItems(orders);
    }

    @Override
    public void loadMore() {
        mSrlRefresh.finishLoadmore();
        // Undoes the step taken in onLoadmore, so the next load-more asks for the same offset
        // again. The clamp keeps it from going below 0.
        offset = Math.max(0, offset - 10);
    }

    @Override
    public void showLoadMoreError(String msg) {
        mSrlRefresh.finishLoadmore();
        // Same rollback as loadMore(), then the message if it is not empty.
        offset = Math.max(0, offset - 10);
        if (!TextUtils.isEmpty(msg)) {
            showMessage(msg);
        }
    }

    //------------------------------回调事件---------------------------//

    @Subscribe
    public void onEvent(OnRefreshCard event) {
        // Runs on the posting thread, EventBus's default. RedeemActivity and RedeemDetailActivity
        // post this after a redeem, and the first page then loads again from offset 0.
        offset = 0;
        presenter.loadPaidOrders(10, offset);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
