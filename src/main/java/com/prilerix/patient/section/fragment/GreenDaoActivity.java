/*
 * Shows the green-channel screen: three entry rows that open an order form for outpatient,
 * hospital or surgery, and a paged history list of visits. onCreate inflates and binds the views,
 * registers for EventBus events, builds the adapter and presenter, loads the first page, and then
 * wires the click, refresh and load-more listeners. The presenter reports back through the
 * VisitListView methods, which update the list and close the refresh layout's spinner. offset is
 * shared between the load-more listener and the load-more error callback. Push and payment events,
 * order status events, chat events with empty text, and returning from the order form all reload
 * from the first page.
 */
package com.prilerix.patient.section.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.bean.common.VisitModel;
import com.prilerix.framework_common.bean.event.OnPushRefreshEvent;
import com.prilerix.framework_common.bean.post.OnRefresnGreenOrderStatus;
import com.prilerix.framework_common.util.ToolbarHelper;
import com.prilerix.framework_model.common.chat.ChatParams;
import com.prilerix.framework_model.patient.bean.OnPayFinishEvent;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.section.greendao.HistoryOrderAdapter;
import com.prilerix.patient.section.greendao.OrderActivity;
import com.prilerix.patient.section.greendao.OrderDetailActivity;
import com.prilerix.patient.section.greendao.presenter.VisitListPresenter;
import com.prilerix.patient.section.greendao.presenter.VisitListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GreenDaoActivity extends EhcapBaseActivity implements VisitListView {

    @InjectView(R.id.toolbar_patient_detail)
    Toolbar mToolbarPatientDetail;
    @InjectView(R.id.tv_ecg_patient_detail)
    TextView mTvEcgPatientDetail;
    @InjectView(R.id.ll_greendao_outpatient)
    LinearLayout mLlGreendaoOutpatient;
    @InjectView(R.id.ll_greendao_hospital)
    LinearLayout mLlGreendaoHospital;
    @InjectView(R.id.ll_greendao_surgery)
    LinearLayout mLlGreendaoSurgery;
    @InjectView(R.id.lv_greendao_historyorder)
    ListView mLvGreendaoHistoryorder;
    @InjectView(R.id.tv_greendao_history_order)
    TextView mTvGreendaoHistoryOrder;
    @InjectView(R.id.line)
    View mLine;
    @InjectView(R.id.ll_tips)
    LinearLayout mLlTips;
    @InjectView(R.id.srl_refresh)
    SmartRefreshLayout mSrlRefresh;

    private VisitListPresenter presenter;
    /**
     * Holds the list from the last showVisits call. Item clicks and chat events read it, while
     * appended pages go only to the adapter.
     */
    private List<VisitModel> visitModels;
    private HistoryOrderAdapter orderAdapter;

    private int pageSize = 10;
    /**
     * Start index of the next page to request. It is reset to 0 on every reload and moved forward
     * by pageSize for each load-more.
     */
    private int offset;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_green_dao);
        ButterKnife.inject(this);
        // Registered here and unregistered in onDestroy. The calls below must come after
        // setContentView and inject, since the presenter callbacks touch the bound views.
        EventBus.getDefault().register(this);
        ToolbarHelper.setupToolbar(mToolbarPatientDetail);
        mTvEcgPatientDetail.setText("绿色通道");
        parseCachedUser();
        onDeleteSuccess();
    }

    private void parseCachedUser() {
        orderAdapter = new HistoryOrderAdapter();
        mLvGreendaoHistoryorder.setAdapter(orderAdapter);
        // attachView must come before the first load so that results reach this view.
        presenter = new VisitListPresenter(activity, patientApi);
        presenter.attachView(this);
        onAddSuccess();
    }

    // reloads the history from the first page
    private void onAddSuccess() {
        offset = 0;
        presenter.loadVisits(pageSize, offset);
    }

    private void onDeleteSuccess() {
        mLlGreendaoOutpatient.setOnClickListener(new OrderTypeClickListener());
        mLlGreendaoHospital.setOnClickListener(new OrderTypeClickListener());
        mLlGreendaoSurgery.setOnClickListener(new OrderTypeClickListener());
        // The position indexes visitModels, and the chosen visit's huid is passed to
        // OrderDetailActivity.
        mLvGreendaoHistoryorder.setOnItemClickListener((parent, view, position, id) -> {
            VisitModel visitModel = visitModels.get(position);
            Intent intent = new Intent(this, OrderDetailActivity.class);
            intent.putExtra("huid", visitModel.getHuid());
            startActivity(intent);
        });

        // pull to refresh
        mSrlRefresh.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                onAddSuccess();
            }
        });
        // load the next page
        mSrlRefresh.setOnLoadmoreListener(new com.scwang.smartrefresh.layout.api.OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Advances the offset before requesting: with pageSize 10, the first load-more
                // asks for offset 10 and the next for 20.
                offset += pageSize;
                presenter.loadMoreVisits(pageSize, offset);
            }
        });
    }

    @Override
    public void showVisits(List<VisitModel> visits) {
        // Every first-page outcome calls finishRefresh() on the refresh layout, and every next-page outcome
        // calls finishLoadmore(). Keep this pairing when adding a result path.
        if (null != mSrlRefresh)
            mSrlRefresh.finishRefresh();
        visitModels = visits;
        mLine.setVisibility(View.VISIBLE);
        mTvGreendaoHistoryOrder.setVisibility(View.VISIBLE);
        mLlTips.setVisibility(View.GONE);
        orderAdapter.setVisits(visitModels);
    }

    @Override
    public void refresh() {
        if (null != mSrlRefresh)
            mSrlRefresh.finishRefresh();
        mLine.setVisibility(View.GONE);
        mLlTips.setVisibility(View.VISIBLE);
        mTvGreendaoHistoryOrder.setVisibility(View.GONE);
    }

    @Override
    public void showLoadError(String msg) {
        if (null != mSrlRefresh)
            mSrlRefresh.finishRefresh();
        showMessage(msg);
    }

    @Override
    public void appendVisits(List<VisitModel> visits) {
        if (null != mSrlRefresh)
            mSrlRefresh.finishLoadmore();
        orderAdapter.appendVisits(visits);
    }

    @Override
    public void loadMore() {
        if (null != mSrlRefresh)
            mSrlRefresh.finishLoadmore();
    }

    @Override
    public void showLoadMoreError(String msg) {
        // Undoes the advance made by the load-more listener, so the failed page is requested again
        // next time: offset 20 falls back to 10, and max keeps it from going below 0.
        offset = Math.max(0, offset - pageSize);
        if (null != mSrlRefresh)
            mSrlRefresh.finishLoadmore();
        showMessage(msg);
    }

    /**
     * greendaoactivity onActivityResult 中刷新接口
     **/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for any request and result code, including a cancelled order form.
        onAddSuccess();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(OnPushRefreshEvent event) {
        onAddSuccess();
    }

    @Subscribe
    public void onEvent(OnPayFinishEvent event) {
        onAddSuccess();
    }

    @Subscribe
    public void onEvent(ChatParams chatParams) {
        // EventBus runs handlers on the posting thread by default, so list and adapter changes are
        // moved to the UI thread.
        activity.runOnUiThread(() -> {
            // Non-empty text is treated as a visit huid: matching visits get an unread count of 1
            // and the adapter is refilled. Empty text reloads the whole list.
            if (!TextUtils.isEmpty(chatParams.text)) {
                if (null != visitModels && !visitModels.isEmpty()) {
                    for (VisitModel visitModel : visitModels) {
                        if (TextUtils.equals(visitModel.getHuid(), chatParams.text)) {
                            visitModel.setUnreadMsgCount(1);
                        }
                    }
                    orderAdapter.setVisits(visitModels);
                }
            } else {
                onAddSuccess();
            }
        });
    }

    @Subscribe
    public void onEvent(OnRefresnGreenOrderStatus onRefresnGreenOrderStatus) {
        onAddSuccess();
    }

    class OrderTypeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(GreenDaoActivity.this, OrderActivity.class);
            // Maps the clicked row's id to the order type sent to OrderActivity. Any other id
            // starts it with no type extra.
            switch (v.getId()) {
                case R.id.ll_greendao_outpatient:
                    intent.putExtra("type", "GREEN_OUT");
                    break;
                case R.id.ll_greendao_hospital:
                    intent.putExtra("type", "GREEN_IN");
                    break;
                case R.id.ll_greendao_surgery:
                    intent.putExtra("type", "GREEN_SURGERY");
                    break;
            }
            // Uses request code 1, which onActivityResult does not check before reloading.
            startActivityForResult(intent, 1);
        }
    }
}
