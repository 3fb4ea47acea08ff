/*
 * Shows the coupons returned for one PayOrderInfo filter and lets the user pick one to hand back
 * to the host activity. onViewCreated reads the arguments, wires the confirm button, builds an
 * adapter configured by the filter's couponName, then requests coupons on an io thread and handles
 * the answer on the main thread. A choice comes from a tap in the adapter, a matching initial
 * coupon, or a CouponWrapper posted on EventBus. Each path stores it in selectedCoupon and enables
 * the button, which returns it as the activity result.
 */
package com.prilerix.patient.section.coupons;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.bean.CouponsBean;
import com.prilerix.framework_model.patient.bean.DecoratorTypeEnum;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.BaseFragment;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.core.bean.UnreadCounter;
import com.prilerix.patient.core.support.CouponWrapper;
import com.prilerix.patient.section.doctor.activity.DoctorDetailNewActivity;
import com.prilerix.patient.section.pay.PayOrderInfo;
import com.prilerix.patient.section.pay_override.PaySelectActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

/**
 * 优惠券选择
 */
public class CouponsFragment extends BaseFragment implements View.OnClickListener {
    @InjectView(R.id.lv_frgament_coupons)
    ListView          mLvFrgamentCoupons;
    @InjectView(R.id.tv_fragment_coupons)
    ImageView         mTvFragmentCoupons;
    @InjectView(R.id.ll_fragment_coupons)
    LinearLayout      mLlFragmentCoupons;
    @InjectView(R.id.btn_coupons)
    Button            mBtnCoupons;
    private PayOrderInfo      payFilter;
    private CouponWrapper     initialCoupon;
    private CouponsListAdapter couponsAdapter;
    /**
     * Compared with 3 to pick which host activity type to cast to; any other value assumes
     * MyCouponsActivity.
     */
    private int from;
    /**
     * Null until a coupon is chosen; onClick refuses to finish while it is null.
     */
    public  CouponWrapper      selectedCoupon;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_coupons, null);
        ButterKnife.inject(this, view);
        mLvFrgamentCoupons.setAdapter(couponsAdapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        // loadMore must run before loadData, because setupAdapter and requestCoupons both read
        // payFilter.
        loadMore();
        refresh();
        loadData();
    }

    private void refresh() {
        mBtnCoupons.setOnClickListener(this);
    }

    private void loadMore() {
        // Precondition: the arguments exist and hold a PayOrderInfo under data, or loadData fails
        // on its fields. A missing from reads as 0.
        Bundle bundle = getArguments();
        payFilter = (PayOrderInfo) bundle.getSerializable("data");
        initialCoupon = (CouponWrapper) bundle.getSerializable("payCoupon");
        from = bundle.getInt("from");
    }

    private void loadData() {
        // The adapter is built before the request so onResponse can hand it the results.
        setupAdapter(payFilter);
        requestCoupons(payFilter);
    }

    private void requestCoupons(final PayOrderInfo payFilter) {
        ModelSubscriber<Response<List<CouponsBean>>> subscriber = new ModelSubscriber<Response<List<CouponsBean>>>() {
            @Override
            public void onNext(Response<List<CouponsBean>> response) {
                onResponse(response);
            }

            @Override
            public void onCompleted() {
            }

            public void onResponse(Response<List<CouponsBean>> response) {
                // ButterKnife.reset in onDestroyView nulls the views, so a response that lands
                // after the view is gone is dropped here.
                if (mLlFragmentCoupons == null) {
                    return;
                }
                List<CouponsBean> beans = response.body();
                // A null or empty body shows the empty-state layout and hides the confirm button;
                // nothing is posted, so no tab count changes.
                if (beans == null || beans.size() == 0) {
                    mLlFragmentCoupons.setVisibility(View.VISIBLE);
                    mBtnCoupons.setVisibility(View.GONE);
                } else {
                    mLlFragmentCoupons.setVisibility(View.GONE);
                    couponsAdapter.setCoupons(beans);
                    selectInitialCoupon(beans);

                    // Tells listeners how many coupons this filter produced, keyed by the filter's
                    // orderNumber; for 3 coupons the count is 3.
                    UnreadCounter counter = new UnreadCounter();
                    counter.label = payFilter.orderNumber;
                    counter.count = beans.size();
                    EventBus.getDefault().post(counter);
                }
            }
        };
        // Passes the user's huid and the filter's fields to getCoupons; the work runs on the io
        // scheduler and results are observed on the main thread, where views may be touched.
        userModel.getCoupons(user.getBean().getHuid(), payFilter.couponName, payFilter.amount, payFilter.payType, payFilter.serviceName,
                payFilter.remark, false).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(subscriber);
        subscriber.setLoadingView((EhcapBaseActivity) getActivity());
        Log.e("TAG", "huid == " + user.getBean().getHuid());
    }

    private void setupAdapter(final PayOrderInfo payFilter) {
        couponsAdapter = new CouponsListAdapter() {
            @Override
            public void onCouponSelected(String huid, CouponWrapper couponBean) {
                // A tap selects only when the coupon has a huid, the filter is usable, a coupon
                // was given and the order is not paid. Otherwise, if the coupon's sender has a
                // huid, the tap opens DoctorDetailNewActivity for that sender instead.
                if (TextUtils.isEmpty(huid) || !TextUtils.equals(payFilter.couponName, "usable") || couponBean == null || payFilter
                        .paid) {
                    if (couponBean != null && couponBean.bean.getSender() != null && !TextUtils.isEmpty(couponBean.bean.getSender().getHuidX())) {
                        String userHuid = couponBean.bean.getSender().getHuidX();
                        Intent intent = new Intent(getActivity(), DoctorDetailNewActivity.class);
                        intent.putExtra("huid", userHuid);
                        startActivity(intent);
                    }
                } else {
                    // The host's orderType view carries the chosen huid as its tag. The cast
                    // assumes PaySelectActivity when from is 3 and MyCouponsActivity otherwise;
                    // any other host throws ClassCastException.
                    if (from == 3) {
                        ((PaySelectActivity) getActivity()).orderType.setTag(huid);
                    } else {
                        ((MyCouponsActivity) getActivity()).orderType.setTag(huid);
                    }
                    couponsAdapter.setFromType(from);
                    couponsAdapter.notifyDataSetChanged();
                    selectedCoupon = couponBean;
                    mBtnCoupons.setEnabled(true);
                    mBtnCoupons.setVisibility(View.VISIBLE);
                    mBtnCoupons.setBackgroundColor(Color.parseColor("#60b0e3"));
                }
            }
        };
        // Maps couponName to the adapter's display mode. usable and unused set unusable false, and
        // only usable shows the button. expired, used and unusable set unusable true with their
        // own status, and expired also shows detail. Any other name is treated as unusable.
        if (TextUtils.equals(payFilter.couponName, "usable")) {
            couponsAdapter.setUnusable(false);
            mBtnCoupons.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(payFilter.couponName, "unused")) {
            couponsAdapter.setUnusable(false);
        } else if (TextUtils.equals(payFilter.couponName, "expired")) {
            couponsAdapter.setStatus(DecoratorTypeEnum.expired);
            couponsAdapter.setUnusable(true);
            couponsAdapter.setShowDetail(true);
        } else if (TextUtils.equals(payFilter.couponName, "used")) {
            couponsAdapter.setStatus(DecoratorTypeEnum.used);
            couponsAdapter.setUnusable(true);
        } else if (TextUtils.equals(payFilter.couponName, "unusable")) {
            couponsAdapter.setUnusable(true);
            couponsAdapter.setStatus(DecoratorTypeEnum.invisible);
        } else {
            couponsAdapter.setUnusable(true);
        }

        // A paid order disables selection whichever branch ran above.
        if (payFilter.paid) {
            couponsAdapter.setSelectable(false);
        }
        mLvFrgamentCoupons.setAdapter(couponsAdapter);
    }

    /**
     * Reselects the coupon passed in as payCoupon by matching huid. The loop does not stop at a
     * match, so if several coupons share that huid the last one ends up selected. Unlike a tap,
     * this leaves the button's visibility as setupAdapter set it.
     */
    private void selectInitialCoupon(List<CouponsBean> couponBeans) {
        if (initialCoupon != null && initialCoupon.bean != null) {
            for (int i = 0; i < couponBeans.size(); i++) {
                CouponsBean couponBean = couponBeans.get(i);
                if (TextUtils.equals(couponBean.getHuid(), initialCoupon.bean.getHuid())) {
                    mLvFrgamentCoupons.setSelection(i);
                    if (from == 3) {
                        ((PaySelectActivity) getActivity()).orderType.setTag(couponBean.getHuid());
                    } else {
                        ((MyCouponsActivity) getActivity()).orderType.setTag(couponBean.getHuid());
                    }
                    couponsAdapter.setFromType(from);
                    couponsAdapter.notifyDataSetChanged();
                    selectedCoupon = new CouponWrapper(couponBean);
                    mBtnCoupons.setEnabled(true);
                    mBtnCoupons.setBackgroundColor(Color.parseColor("#60b0e3"));
                }
            }
        }
    }

    /**
     * Any CouponWrapper posted on the default bus while this fragment is registered becomes the
     * selection.
     */
    @Subscribe
    public void onEvent(CouponWrapper couponWrapper) {
        mBtnCoupons.setEnabled(true);
        mBtnCoupons.setBackgroundColor(Color.parseColor("#60b0e3"));
        selectedCoupon = couponWrapper;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the views here is what lets onResponse detect a late answer; unregistering stops
        // onEvent from touching the reset button.
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_coupons:
                // With no selection, a toast warns the user and the screen stays open. Otherwise
                // the coupon goes back under the extra coupon with result code 255, and the host
                // activity finishes.
                if (selectedCoupon == null) {
                    Toast.makeText(getActivity(), "您还没有选择优惠券", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("coupon", selectedCoupon);
                    getActivity().setResult(255, intent);
                    getActivity().finish();
                }
                break;

        }
    }
}
