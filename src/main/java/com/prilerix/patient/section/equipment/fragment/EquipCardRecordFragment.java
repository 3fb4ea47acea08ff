/*
 * Shows the usage records of a card in a paged list with pull-to-refresh and load-more. The coupon
 * comes from the host RecordCardActivity and supplies the total and remaining counts plus the huid
 * sent with each request. EquipmentOrderPresenter loads pages of 20. First-page results arrive
 * through showOrders, showEmpty and showError; later pages arrive through the history callbacks.
 * offset holds the start of the last loaded page and moves only when a later page arrives. Each
 * callback stops the matching spinner on the UI thread.
 */
package com.prilerix.patient.section.equipment.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.prilerix.framework_common.bean.common.OrderBean;
import com.prilerix.framework_common.view.divider.DividerItemDecoration;
import com.prilerix.framework_model.patient.bean.CouponsBean;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.BaseLayoutFragment;
import com.prilerix.patient.section.equipment.activity.RecordCardActivity;
import com.prilerix.patient.section.equipment.adapter.EquipCardRecordAdapter;
import com.prilerix.patient.section.equipment.mvp.EquipmentOrderPresenter;
import com.prilerix.patient.section.equipment.mvp.OrderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class EquipCardRecordFragment extends BaseLayoutFragment implements OrderView {
    @InjectView(R.id.rl_record) RecyclerView mRlRecord;
    @InjectView(R.id.tv_no_data) TextView mTvNoData;
    @InjectView(R.id.tv_sum) TextView mTvSum;
    @InjectView(R.id.tv_remain) TextView mTvRemain;
    @InjectView(R.id.srl_refresh) SmartRefreshLayout mSrlRefresh;
    @InjectView(R.id.tv_record_title) TextView mTvRecordTitle;
    @InjectView(R.id.tv_left) TextView mTvLeft;
    @InjectView(R.id.tv_right) TextView mTvRight;

    /**
     * Null if the host had no coupon, in which case the counts stay unset and huid stays null.
     */
    private CouponsBean coupons;
    private String cardId;
    public EquipCardRecordAdapter adapter;
    private EquipmentOrderPresenter presenter;
    public String huid;
    /**
     * Reset to 0 by each first-page load and raised by 20 per received history page, always a
     * multiple of 20.
     */
    public int offset;

    @Override
    public int refresh() {
        return R.layout.fragment_equip_record;
    }

    @Override
    public void initData() {
        super.initData();

        // The cast throws ClassCastException unless the host activity is a RecordCardActivity.
        coupons = ((RecordCardActivity)activity).coupon;
        initLabels();
        mRlRecord.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new EquipCardRecordAdapter(activity);
        mRlRecord.setAdapter(adapter);
        mRlRecord.addItemDecoration(new DividerItemDecoration(activity,DividerItemDecoration.VERTICAL_LIST));
    }

    public void initLabels() {
        mTvRecordTitle.setText("使用记录");
        mTvLeft.setText("总数");
        mTvRight.setText("剩余");
        // huid is set only here, so without a coupon every request carries a null huid.
        if(coupons != null){
            huid = coupons.getHuid();
        }
    }

    @Override
    public void afterActivityCreated() {
        super.afterActivityCreated();
        if(coupons != null){
            // Appending an empty string turns the value into text. A plain int passed to setText
            // would be read as a string resource id.
            mTvSum.setText(coupons.getQuota()+"");
            mTvRemain.setText(coupons.getTimes()+"");
        }
        presenter = new EquipmentOrderPresenter(activity);
        // Must come before loadFirstPage, or the presenter would have no view to deliver results
        // to.
        presenter.setView(this);

        loadFirstPage();
    }

    private void loadFirstPage() {
        // Rewinding to 0 means the next load-more asks for offset 20 again after a refresh.
        offset = 0;
        // The page size 20 here must match the step used in onLoadmore and showHistoryOrders, or
        // pages would overlap or skip records.
        presenter.loadOrders(cardId,huid,20,offset);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        mSrlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The offset advances only when a page arrives. After the first page, the first
                // load-more asks for offset 20 and the next for 40.
                presenter.loadHistory(cardId,huid,20,offset + 20);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from the first page, and its result replaces the list through
                // showOrders.
                loadFirstPage();
            }
        });
    }

    @Override
    public void showOrders(List<OrderBean> list) {
        stopRefresh();
        // setItems replaces the whole list, so stale history pages are dropped after a refresh.
        adapter.setItems(list);
        mTvNoData.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        stopRefresh();
        // Only the empty-state text changes; items already in the adapter stay on screen.
        mTvNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String error) {
        // Only the spinner stops; the list and the empty-state text keep their previous state.
        stopRefresh();
    }

    @Override
    public void showHistoryOrders(List<OrderBean> list) {
        // Because offset grows only on success, a failed or empty load-more repeats the same
        // request. From offset 0, a success makes it 20, and the next request asks for 40.
        offset += 20;
        stopLoadMore();
        // addItems appends, so the new page follows the rows already shown.
        adapter.addItems(list);
    }

    @Override
    public void showHistoryEmpty() {
        // offset is left as is, so the next load-more asks for the same page again.
        stopLoadMore();
    }

    @Override
    public void showHistoryError(String error) {
        stopLoadMore();
    }


    private void stopRefresh(){
        // Runs on the UI thread whichever thread the presenter calls from. The null check skips
        // the call once the injected views have been reset.
        activity.runOnUiThread(() -> {
            if(mSrlRefresh != null){
                mSrlRefresh.finishRefresh();
            }
        });
    }

    private void stopLoadMore(){
        activity.runOnUiThread(() -> {
            if(mSrlRefresh != null){
                mSrlRefresh.finishLoadMore();
            }
        });
    }
}
