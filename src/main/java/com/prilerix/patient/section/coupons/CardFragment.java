/*
 * Coupon card list: onCreateView binds the views, registers on the event bus, sets up the
 * RecyclerView and adapter, reads the arguments into filters and starts loadCards. Each response
 * replaces the shown cards and switches between the list and the empty view, and an OnRefreshCard
 * event reloads them. Tapping a card either opens its detail screen or returns it to the calling
 * activity as the result. onDestroyView cancels pending requests, unbinds the views and
 * unregisters from the bus.
 */
package com.prilerix.patient.section.coupons;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.bean.post.OnRefreshCard;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.bean.CouponsBean;
import com.prilerix.patient.EhcPatientApplication;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.core.base.FragmentBaseHelper;
import com.prilerix.patient.core.bean.MessageCounter;
import com.prilerix.patient.core.support.CouponWrapper;
import com.prilerix.patient.section.coupons.adapter.CouponCardAdapter;
import com.prilerix.patient.section.pay.PayOrderInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

/**
 * 卡券
 */
public class CardFragment extends FragmentBaseHelper implements CouponCardAdapter.OnItemClickListener {
    @InjectView(R.id.lv_card)
    RecyclerView mLvCard;


    @InjectView(R.id.ll_no_card)
    RelativeLayout mLlNoCard;

    private CouponCardAdapter adapter;
    private int from;
    private PayOrderInfo orderInfo;

    /**
     * Backs the adapter and onItemClick, so adapter positions must index this list.
     */
    private List<CouponsBean> cards = new ArrayList<>();
    /**
     * Holds every loadCards request so onDestroyView can cancel them together.
     */
    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();
    private String filterCode;
    private String filterType;
    private String filterStatus;
    private String filterStart;
    private String filterEnd;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the container's context, so container must be non-null here.
        View view = View.inflate(container.getContext(), R.layout.fragment_card, null);
        ButterKnife.inject(this, view);

        EventBus.getDefault()
                .register(this);
        // refresh must run before loadArguments, which hands the patient to the adapter and starts
        // the first load; loadMore only adds the click listener.
        refresh();
        loadArguments();
        loadMore();

        return view;
    }

    private void refresh() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mLvCard.setLayoutManager(layoutManager);
        adapter = new CouponCardAdapter(getActivity());
        mLvCard.setAdapter(adapter);
    }

    private void loadMore() {
        adapter.setOnItemClickListener(this);
    }

    private void loadArguments() {
        Bundle bundle = getArguments();
        // Arguments must be present, because a null bundle fails here. A missing from gives 0,
        // which selects the result-returning branch in onItemClick.
        from = bundle.getInt("from");
        orderInfo = (PayOrderInfo) bundle.getSerializable("data");

        // Each filter field takes one orderInfo field, and getCoupons receives the five in this
        // sequence; with no order, all five are null.
        if (orderInfo != null) {
            filterCode = orderInfo.couponName;
            filterType = orderInfo.amount;
            filterStatus = orderInfo.payType;
            filterStart = orderInfo.serviceName;
            filterEnd = orderInfo.remark;
        } else {
            filterCode = null;
            filterType = null;
            filterStatus = null;
            filterStart = null;
            filterEnd = null;
        }

        adapter.setPatient(EhcPatientApplication.getInstance().getCurrentUser());
        loadCards();
    }


    private void loadCards() {
        // Subscribes on an IO thread and observes on the main thread; the host activity must be an
        // EhcapBaseActivity, as the casts for the subscriber and the loading calls require.
        subscriptions.add(userModel
                .getCoupons(user.getBean().getHuid(),
                        filterCode, filterType, filterStatus,
                        filterStart, filterEnd, true)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber((EhcapBaseActivity) getActivity()) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Response) o);
                    }

                    public void handleResponse(Response<List<CouponsBean>> response) {
                        ((EhcapBaseActivity) getActivity()).hideLoading();

                        List<CouponsBean> files = response.body();

                        // A null body keeps the previous cards. Any other response replaces them,
                        // and null entries are skipped.
                        if (files != null) {
                            cards.clear();
                            for (CouponsBean couponsModel : files) {
                                if (couponsModel != null) {
                                    cards.add(couponsModel);
                                }
                            }

                        }
                        adapter.setCards(cards);
                        if (cards.size() > 0) {
                            mLvCard.setVisibility(View.VISIBLE);
                            mLlNoCard.setVisibility(View.GONE);

                            // The count is labelled with the order number, so it is posted only
                            // when orderInfo is set.
                            if (orderInfo != null) {
                                // For example, three cards for order number N post a
                                // MessageCounter labelled N with count 3.
                                MessageCounter counter = new MessageCounter();
                                counter.label = orderInfo.orderNumber;
                                counter.count = cards.size();
                                EventBus.getDefault().post(counter);
                            }
                        } else {
                            // An empty result shows the empty view, and so does a null body when
                            // no cards were loaded before.
                            mLvCard.setVisibility(View.GONE);
                            mLlNoCard.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onStart() {
                        // The loading indicator starts with the subscription and is hidden in
                        // handleResponse, not in onCompleted.
                        super.onStart();
                        ((EhcapBaseActivity) getActivity()).showLoading();
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing unsubscribes pending requests, so no response touches views after
        // ButterKnife.reset has nulled them.
        subscriptions.clear();
        ButterKnife.reset(this);

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(View v, int posotion) {
        // posotion indexes cards. A from of 4 opens the detail screen and keeps this one open; any
        // other value returns the card wrapped in CouponWrapper under coupon and finishes the
        // activity.
        CouponsBean couponsBean = cards.get(posotion);

        // 跳转到卡券详情页面
        if (from == 4) {
            CardDetailActivity.start(getActivity(), couponsBean);
        } else {
            v.setSelected(true);
            Intent it = new Intent();
            it.putExtra("coupon", new CouponWrapper(couponsBean));
            getActivity().setResult(Activity.RESULT_OK, it);
            getActivity().finish();
        }
    }

    @Subscribe
    public void onEvent(OnRefreshCard pid) {
        // Reloads with the filters from the arguments; the previous cards stay until the response
        // arrives.
        loadCards();
    }
}
