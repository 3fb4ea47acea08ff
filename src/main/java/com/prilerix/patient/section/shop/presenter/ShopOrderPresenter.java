/*
 * Loads pages of orders with status PAID and splits the outcome between a first-page path and a
 * load-more path on a ShopOrderView. loadPaidOrders feeds showOrders, refresh and showError, while
 * loadNextPaidOrders feeds appendOrders, loadMore and showLoadMoreError. Both send the same
 * request, and the caller picks which one to call and keeps the page number, since this class
 * stores no paging state. Requests run on an io thread and deliver on the Android main thread.
 */
package com.prilerix.patient.section.shop.presenter;

import com.prilerix.framework_common.bean.PageBean;
import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.mvp.base.PresenterView;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.bean.ShopOrderBean;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.patient.core.base.EhcapBaseActivity;

import retrofit2.Response;

public class ShopOrderPresenter {

    private EhcapBaseActivity activity;

    private PatientApi api;

    private ShopOrderView view;

    public ShopOrderPresenter(EhcapBaseActivity activity, PatientApi api) {
        this.activity = activity;
        this.api = api;
    }

    public void setView(PresenterView view) {
        this.view = (ShopOrderView) view;
    }

    /**
     * page and per_page go to getShopDeals unchanged along with the status "PAID", so each call
     * asks for one page, and nothing here advances or resets the page.
     */
    public void loadPaidOrders(int page,int per_page) {
        api.getShopDeals("PAID",page,per_page).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<Response<PageBean<ShopOrderBean>>>(activity,false,false) {
                    @Override
                    public void onNext(Response<PageBean<ShopOrderBean>> pageBeanResponse) {
                        handleResponse(pageBeanResponse);
                    }

                    public void handleResponse(Response<PageBean<ShopOrderBean>> response) {
                        // A null body and a body whose results are null are both treated as a data
                        // error, so getResults is never read from a null body.
                        if (response.body() != null && response.body().getResults() != null) {
                            if (!response.body().getResults().isEmpty()) {
                                view.showOrders(response.body().getResults());
                            } else {
                                // An empty first page calls refresh rather than showOrders, so
                                // showOrders always receives at least one order.
                                view.refresh();
                            }
                        } else {
                            view.showError("数据异常");
                        }
                    }

                    @Override
                    public void onModelReceived(PostOkModel postOkModel) {
                        super.onModelReceived(postOkModel);
                        activity.runOnUiThread(()->{
                            view.showError(postOkModel.getMessage());
                        });
                    }
                });
    }

    /**
     * Sends the same request as loadPaidOrders; only the view methods differ, so a failed later
     * page reports through showLoadMoreError instead of showError.
     */
    public void loadNextPaidOrders(int page,int per_page) {
        api.getShopDeals("PAID",page,per_page).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<Response<PageBean<ShopOrderBean>>>(activity,false,false) {
                    @Override
                    public void onNext(Response<PageBean<ShopOrderBean>> pageBeanResponse) {
                        handleResponse(pageBeanResponse);
                    }

                    public void handleResponse(Response<PageBean<ShopOrderBean>> response) {
                        if (response.body() != null && response.body().getResults() != null) {
                            if (!response.body().getResults().isEmpty()) {
                                view.appendOrders(response.body().getResults());
                            } else {
                                // An empty later page calls loadMore instead of appendOrders, so
                                // appendOrders never gets an empty list.
                                view.loadMore();
                            }
                        } else {
                            view.showLoadMoreError("数据异常");
                        }
                    }

                    @Override
                    public void onModelReceived(PostOkModel postOkModel) {
                        super.onModelReceived(postOkModel);
                        // Request errors go to showLoadMoreError too, like a missing body, posted
                        // through runOnUiThread so the view is touched on the main thread.
                        activity.runOnUiThread(()->{
                            view.showLoadMoreError(postOkModel.getMessage());
                        });
                    }
                });
    }

}
