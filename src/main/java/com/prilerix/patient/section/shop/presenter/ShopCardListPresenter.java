/*
 * Requests the list of shop products and routes the outcome to a ShopCardListView. The request is
 * made on an io thread and observed on the Android main thread. A non-empty list goes to showCards
 * and an empty list to refresh. A missing body goes to showError with a fixed message, and a model
 * error reported by ModelSubscriber goes to showError with that model's message.
 */
package com.prilerix.patient.section.shop.presenter;

import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.bean.patient.shop.ShopCardBean;
import com.prilerix.framework_common.mvp.base.PresenterView;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.patient.core.base.EhcapBaseActivity;

import java.util.List;

import retrofit2.Response;

public class ShopCardListPresenter {

    private EhcapBaseActivity activity;

    private PatientApi api;

    private ShopCardListView view;

    public ShopCardListPresenter(EhcapBaseActivity activity, PatientApi api) {
        this.activity = activity;
        this.api = api;
    }

    public void setView(PresenterView view) {
        this.view = (ShopCardListView) view;
    }

    public void loadCards() {
        api.getShopProducts().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<Response<List<ShopCardBean>>>() {
                    @Override
                    public void onNext(Response<List<ShopCardBean>> listResponse) {
                        handleResponse(listResponse);
                    }

                    public void handleResponse(Response<List<ShopCardBean>> response) {
                        if (response.body() != null) {
                            if (!response.body().isEmpty()) {
                                view.showCards(response.body());
                            } else {
                                view.refresh();
                            }
                        } else {
                            view.showError("数据异常");
                        }
                    }

                    @Override
                    public void onModelReceived(PostOkModel postOkModel) {
                        super.onModelReceived(postOkModel);
                        // The base handling runs first, then the view update is posted to the UI
                        // thread through the activity.
                        activity.runOnUiThread(()->{
                            view.showError(postOkModel.getMessage());
                        });
                    }
                });
    }
}
