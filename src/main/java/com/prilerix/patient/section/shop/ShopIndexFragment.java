/*
 * Lists shop cards in a pull-to-refresh list and opens a card's detail screen on tap. onCreateView
 * binds the views, attaches an empty adapter, wires the listeners and creates a presenter that
 * loads the cards. The presenter reports back through showCards, refresh or showError. Each of
 * these callbacks ends the pull-to-refresh animation, and the first two also toggle the no-data
 * text.
 */
package com.prilerix.patient.section.shop;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.bean.patient.shop.ShopCardBean;
import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.BaseFragment;
import com.prilerix.patient.core.widget.LazyFragmentPagerAdapter;
import com.prilerix.patient.section.shop.adapter.ShopCardAdapter;
import com.prilerix.patient.section.shop.presenter.ShopCardListPresenter;
import com.prilerix.patient.section.shop.presenter.ShopCardListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class ShopIndexFragment extends BaseFragment implements LazyFragmentPagerAdapter.Laziable, ShopCardListView {

    @InjectView(R.id.ctv_title)
    CommonTitleView mCtvTitle;
    @InjectView(R.id.gv_list)
    ListView mGvList;
    @InjectView(R.id.tv_no_data)
    TextView mTvNoData;
    @InjectView(R.id.srl_refresh)
    SmartRefreshLayout mSrlRefresh;

    private ShopCardAdapter cardAdapter;
    private ShopCardListPresenter presenter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with no parent; ButterKnife then binds the fields against this view.
        View view = View.inflate(activity, R.layout.fragment_shop_index, null);
        ButterKnife.inject(this, view);
        initAdapter();
        initListeners();
        loadCards();

        return view;
    }

    private void initAdapter() {
        cardAdapter = new ShopCardAdapter(activity);
        mGvList.setAdapter(cardAdapter);
    }


    private void initListeners() {
        mCtvTitle.setOnRightClickListener(new CommonTitleView.OnRightClickListener() {
            @Override
            public void onRightClick(View v) {
                // The title bar's right button opens the redeem list.
                RedeemListActivity.start(activity);
            }
        });

        mGvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the adapter's item at the tapped position, which must be a ShopCardBean
                // for the cast to succeed.
                ShopCardDetailActivity.start(activity, (ShopCardBean) parent.getAdapter().getItem(position));
            }
        });
        mSrlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reuses the presenter built in loadCards; a pull can only happen after
                // onCreateView has set it.
                presenter.loadCards();
            }
        });
    }

    private void loadCards() {
        presenter = new ShopCardListPresenter(activity, userModel);
        presenter.setView(this);
        presenter.loadCards();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }


    @Override
    public void showCards(List<ShopCardBean> cards) {
        finishRefresh();
        cardAdapter.setItems(cards);
        mTvNoData.setVisibility(View.GONE);
    }


    /**
     * Stops the refresh animation and shows the no-data text, leaving the adapter's items as they
     * were.
     */
    @Override
    public void refresh() {
        finishRefresh();
        mTvNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String message) {
        // Posted to the UI thread, so the refresh view is only touched on the main thread,
        // whichever thread reports the error.
        activity.runOnUiThread(() -> finishRefresh());
    }

    private void finishRefresh() {
        // mSrlRefresh is null after ButterKnife.reset in onDestroyView, so a late callback skips
        // the call instead of throwing.
        if (mSrlRefresh != null) mSrlRefresh.finishRefresh();
    }
}
