/*
 * Shows one service right (icon, title, remaining count) taken from the "right" intent extra.
 * Below it are a paged list of order records and a button that asks the presenter to give. An
 * EquipmentListPresenter, created in onAddSuccess, sends data back through the EquipmentOrderView
 * callbacks. showOrders, showEmpty and showError end a pull-to-refresh, while showHistoryOrders
 * and showHistoryError end a load-more. Pages are 10 rows, and pageIndex tracks the offset. The
 * listeners set in initData call presenter, so they need onAddSuccess to have run before the user
 * acts.
 */
package com.prilerix.patient.section.equipment.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.prilerix.framework_common.bean.common.OrderBean;
import com.prilerix.framework_common.bean.patient.service.ServiceRightBean;
import com.prilerix.framework_common.util.ClickUtils;
import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.framework_common.view.divider.DividerItemDecoration;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhBaseActivity;
import com.prilerix.patient.section.equipment.adapter.EquipCardRecordAdapter;
import com.prilerix.patient.section.equipment.mvp.EquipmentListPresenter;
import com.prilerix.patient.section.equipment.mvp.EquipmentOrderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class EquipGivingActivity extends EhBaseActivity implements EquipmentOrderView {


    @InjectView(R.id.ctv_title)
    CommonTitleView mCtvTitle;
    @InjectView(R.id.iv_icon)
    ImageView mIvIcon;
    @InjectView(R.id.tv_give_title)
    TextView mTvTitle;
    @InjectView(R.id.tv_remain_times)
    TextView mTvRemainTimes;
    @InjectView(R.id.tv_giving_times)
    TextView mTvGivingTimes;
    @InjectView(R.id.et_giving_num)
    EditText mEtGivingNum;
    @InjectView(R.id.btn_give)
    Button mBtnGive;
    @InjectView(R.id.tv_record_title)
    TextView mTvRecordTitle;
    @InjectView(R.id.rl_record)
    RecyclerView mRlRecord;
    public EquipCardRecordAdapter adapter;
    @InjectView(R.id.srl_refresh)
    SmartRefreshLayout mSrlRefresh;
    @InjectView(R.id.tv_no_data)
    TextView mTvNoData;

    /**
     * Read in loadMore. When the extra is missing it stays null and the header views keep their
     * layout contents.
     */
    private ServiceRightBean right;
    /**
     * Row offset of the last page loaded (the offset query of loadHistory): 0, 10, 20 …;
     * loadFirstPage sets it to 0.
     */
    public int pageIndex;
    private EquipmentListPresenter presenter;

    @Override
    public int refresh() {
        return R.layout.activity_equip_giving;
    }

    @Override
    public void loadMore() {
        super.loadMore();
        Intent intent = getIntent();
        right = (ServiceRightBean) intent.getSerializableExtra("right");
    }


    @Override
    public void parseCachedUser() {
        super.parseCachedUser();

        if (right != null) {
            mIvIcon.setImageResource(right.getImage());
            mTvTitle.setText(right.getTitle());
            // The remain string resource is a format pattern filled with right.getRemain().
            mTvRemainTimes.setText(String.format(activity.getResources().getString(R.string.equipment_card_right_item_remain), right.getRemain()));
        }


        // The adapter is created here, so showOrders and showHistoryOrders need this to have run
        // before they arrive.
        mRlRecord.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new EquipCardRecordAdapter(activity);
        mRlRecord.setAdapter(adapter);
        mRlRecord.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL_LIST));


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
        mSrlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The next page starts 10 rows after the last one shown.
                presenter.loadHistory("", "", 10, pageIndex + 10);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadFirstPage();

            }
        });
        mBtnGive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that isFastClick reports as too soon after the previous one are dropped, so
                // a quick repeat does not call give again.
                if (ClickUtils.isFastClick()) {
                    return;
                }

                presenter.give();

            }
        });
    }

    @Override
    public void onAddSuccess() {
        super.onAddSuccess();
        presenter = new EquipmentListPresenter(activity);
        presenter.setPresenter(this);
        // The first page is requested as soon as the presenter exists.
        loadFirstPage();
    }

    private void loadFirstPage() {
        pageIndex = 0;
        // The first page is 10 rows from offset 0 via loadOrders. Later pages use loadHistory,
        // whose results arrive in showHistoryOrders.
        presenter.loadOrders("", "", 10, pageIndex);
    }

    @Override
    public void showOrders(List<OrderBean> orderBeen) {

        finishRefresh();

        adapter.setItems(orderBeen);
        mTvNoData.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        // Only the no-data label changes; the adapter keeps whatever rows it already had.
        finishRefresh();
        mTvNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String str) {
        // A failed refresh only stops the spinner; str is not shown and pageIndex is unchanged.
        finishRefresh();
    }

    @Override
    public void showHistoryOrders(List<OrderBean> orderBeen) {
        finishLoadMore();
        // The offset advances only on success. From 0, a successful load-more makes it 10, so the
        // next request asks for offset 20. After showHistoryError it stays put, and the next
        // load-more asks for the same offset again.
        pageIndex += 10;
        adapter.addItems(orderBeen);
    }

    @Override
    public void showHistoryError(String s) {
        finishLoadMore();
    }

    @Override
    public void showGiveSuccess() {
        // Shows a fixed success message; the record list is not reloaded.
        showMessage("赠送成功");
    }

    private void finishRefresh() {
        // Posted through runOnUiThread, so this works when a presenter callback runs on another
        // thread. The null check covers the view having been cleared by the injector's reset
        // before the post runs.
        activity.runOnUiThread(() -> {
            if (mSrlRefresh != null) {
                mSrlRefresh.finishRefresh();
            }
        });
    }

    private void finishLoadMore() {
        activity.runOnUiThread(() -> {
            if (mSrlRefresh != null) {
                mSrlRefresh.finishLoadMore();
            }
        });
    }
}
