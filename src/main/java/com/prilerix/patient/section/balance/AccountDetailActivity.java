/*
 * Shows the user's cash trades in a list. onCreate creates the pull-to-refresh helper, wires the
 * back button, item clicks and refresh listeners, then loads the trades for the user's huid into
 * AccountDetailAdapter. Tapping a row opens WithdrawProgressActivity for the order at that
 * position in orders. Pull-to-refresh does not reload data; refresh and loadMore only clear the
 * loading state after two seconds.
 */
package com.prilerix.patient.section.balance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.bean.OrderRespModel;
import com.prilerix.framework_model.patient.view.PullLoadListener;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhcapBaseActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class AccountDetailActivity extends EhcapBaseActivity implements AdapterView.OnItemClickListener, PullLoadListener.LoadCallback {

    @InjectView(R.id.ctv_title)
    CommonTitleView mCtvTitle;
    @InjectView(R.id.lv_account_detail)
    ListView mLvAccountDetail;
    @InjectView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;

    private PullLoadListener refresher;

    private List<OrderRespModel> orders = new ArrayList<>();
    private AccountDetailAdapter detailAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_detail);
        ButterKnife.inject(this);

        // parseCachedUser must run before onAddSuccess, because it creates the refresher that
        // onAddSuccess registers as the scroll and refresh listener.
        parseCachedUser();
        onAddSuccess();
        onDeleteSuccess();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, AccountDetailActivity.class));
    }

    private void parseCachedUser() {
        refresher = new PullLoadListener(mLvAccountDetail, this);
        // Load-more is turned off, so the list only offers pull-to-refresh.
        refresher.setLoadMoreEnabled(false);
    }

    private void onAddSuccess() {
        mCtvTitle.setOnBackClickListener(new CommonTitleView.OnBackClickListener() {
            @Override
            public void onBackClick(View v) {
                onBackPressed();
            }
        });
        mLvAccountDetail.setOnItemClickListener(this);
        mLvAccountDetail.setOnScrollListener(refresher);
        mSwipeRefresh.setOnRefreshListener(refresher);
    }

    private void onDeleteSuccess() {
        // The adapter is attached empty before the request and is filled only when the response
        // holds at least one order.
        detailAdapter = new AccountDetailAdapter(activity);
        mLvAccountDetail.setAdapter(detailAdapter);
        patientApi.getCashTrades(user.getBean().getHuid())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber(activity, false, true) {
                    @Override
                    public void onNext(Object o) {
                        onOrdersLoaded((Response<List<OrderRespModel>>) o);
                    }

                    public void onOrdersLoaded(Response<List<OrderRespModel>> response) {
                        // orders is replaced by the response body, which may be null; onItemClick
                        // indexes this same list, so row positions match the adapter after
                        // setItems receives it.
                        orders = response.body();
                        if (orders != null && orders.size() > 0) {
                            detailAdapter.setItems(orders);

                        }
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OrderRespModel patientOrderRespModel = orders.get(position);
        WithdrawProgressActivity.launch(activity, patientOrderRespModel);
    }

    @Override
    public void refresh() {
        // Ends the swipe spinner and the refresher's loading flag after a fixed two seconds,
        // without fetching anything.
        mSwipeRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefresh.setRefreshing(false);
                refresher.setLoading(false);
            }
        }, 2000L);
    }

    @Override
    public void loadMore() {
        // Clears the loading flag after two seconds; load-more was disabled in parseCachedUser.
        mSwipeRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresher.setLoading(false);
            }
        }, 2000L);
    }
}
