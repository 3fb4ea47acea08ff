/*
 * Wraps PatientApi's shop deal calls for the coupon order presenters and reports results through a
 * Callback instead of a view. Each method subscribes on an io thread, observes on the Android main
 * thread and passes the activity to a ModelSubscriber. The two order lookups share one outcome
 * rule: a non-empty list goes to onSuccess, an empty list to onFinish alone, a null body to
 * onFailure with a fixed message, and a model error to onFailure with its message, posted via
 * runOnUiThread. The coupon call reports any non-null body as success.
 */
package com.prilerix.patient.section.shop.presenter;

import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.callback.Callback;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.bean.CouponsBean;
import com.prilerix.framework_model.patient.bean.ShopOrderBean;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.patient.core.base.EhcapBaseActivity;

import java.util.List;

import retrofit2.Response;

public class ShopDataRepository {

    private EhcapBaseActivity activity;

    private PatientApi api;

    public ShopDataRepository(EhcapBaseActivity activity, PatientApi api) {
        this.activity = activity;
        this.api = api;
    }

    /**
     * The query is sent as the second of getShopDealsByFilter's four arguments, with the other
     * three null. A caller that indexes the list in onSuccess can rely on it holding at least one
     * order.
     */
    public void fetchOrders(String query, final Callback<List<ShopOrderBean>> callback) {
        api.getShopDealsByFilter(null,query,null,null).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<Response<List<ShopOrderBean>>>(activity,false,false) {
                    @Override
                    public void onNext(Response<List<ShopOrderBean>> listResponse) {
                        handleResponse(listResponse);
                    }

                    public void handleResponse(Response<List<ShopOrderBean>> response) {
                        if (response.body() != null) {
                            if (!response.body().isEmpty()) {
                                callback.onSuccess(response.body());
                            } else {
                                // An empty list calls onFinish and neither onSuccess nor
                                // onFailure, so a caller handling only onSuccess, as the coupon
                                // order presenters do, gets no order.
                                callback.onFinish();
                            }
                        } else {
                            callback.onFailure("数据异常");
                        }
                    }

                    @Override
                    public void onModelReceived(PostOkModel postOkModel) {
                        // The base class handles the model first, then the callback's onFailure is
                        // posted to the UI thread through the activity with the model's message.
                        super.onModelReceived(postOkModel);
                        activity.runOnUiThread(()->{
                            callback.onFailure(postOkModel.getMessage());
                        });
                    }
                });
    }

    /**
     * Same handling as fetchOrders, but the query and key type fill the third and fourth filter
     * arguments while the first two are null.
     */
    public void fetchOrdersByKeys(String query, String keyType, final Callback<List<ShopOrderBean>> callback) {
        api.getShopDealsByFilter(null,null,query,keyType).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<Response<List<ShopOrderBean>>>(activity,false,false) {
                    @Override
                    public void onNext(Response<List<ShopOrderBean>> listResponse) {
                        handleResponse(listResponse);
                    }

                    public void handleResponse(Response<List<ShopOrderBean>> response) {
                        if (response.body() != null) {
                            if (!response.body().isEmpty()) {
                                callback.onSuccess(response.body());
                            } else {
                                callback.onFinish();
                            }
                        } else {
                            callback.onFailure("数据异常");
                        }
                    }

                    @Override
                    public void onModelReceived(PostOkModel postOkModel) {
                        super.onModelReceived(postOkModel);
                        activity.runOnUiThread(()->{
                            callback.onFailure(postOkModel.getMessage());
                        });
                    }
                });
    }

    public void fetchCoupon(String couponId, final Callback<CouponsBean> callback) {
        api.redeemShopDeal(couponId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<Response<CouponsBean>>(activity,true,false) {
                    @Override
                    public void onNext(Response<CouponsBean> couponsBeanResponse) {
                        handleResponse(couponsBeanResponse);
                    }

                    public void handleResponse(Response<CouponsBean> response) {
                        // Any non-null body counts as success because a single coupon has no empty
                        // case; a null body fails with the same fixed message as the order
                        // lookups.
                        if (response.body() != null) {
                            callback.onSuccess(response.body());
                        } else {
                            callback.onFailure("数据异常");
                        }
                    }

                    @Override
                    public void onModelReceived(PostOkModel postOkModel) {
                        super.onModelReceived(postOkModel);
                        activity.runOnUiThread(()->{
                            callback.onFailure(postOkModel.getMessage());
                        });
                    }
                });
    }

}
