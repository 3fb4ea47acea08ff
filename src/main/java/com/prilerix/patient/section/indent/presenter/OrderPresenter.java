/*
 * Fetches paged order lists for one status from PatientApi on an IO thread and hands them to an
 * OrderView on the main thread. loadFirstPage and loadNextPage send the same request and differ
 * only in the subscriber flags and in which view callbacks they use. First-page results replace
 * the list; next-page results are appended. Each outcome (a null body, an empty page, a non-empty
 * page or a server-reported model) leads to one view call. attachView must run before any response
 * arrives, because every callback reads the shared view field.
 */
package com.prilerix.patient.section.indent.presenter;

import com.prilerix.framework_common.bean.PageBean;
import com.prilerix.framework_common.bean.common.OrderBean;
import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.mvp.base.PresenterView;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.patient.core.base.EhcapBaseActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import retrofit2.Response;

public class OrderPresenter {

    private EhcapBaseActivity activity;
    /**
     * Null until attachView runs. It is held as OrderView because every callback below needs its
     * methods.
     */
    private OrderView view;
    private PatientApi service;

    public OrderPresenter(EhcapBaseActivity activity, PatientApi service) {
        this.activity = activity;
        this.service = service;
    }

    /**
     * The cast throws ClassCastException if the given view does not implement OrderView.
     */
    public void attachView(PresenterView view) {
        this.view = (OrderView) view;
    }

    public void loadFirstPage(int statusIndex, int offset) {
        service.getOrders(statusIndex, offset, "-update_time")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber(activity, false, false) {
                    @Override
                    public void onNext(Object o) {
                        onResponse((Response<PageBean<OrderBean>>) o);
                    }

                    private void onResponse(Response<PageBean<OrderBean>> response) {
                        // A missing body or a null result list is treated as an error. An empty
                        // list is a valid page and goes to refresh instead.
                        if (response.body() == null || response.body().getResults() == null) {
                            view.showError("数据异常");
                        } else {
                            if (!response.body().getResults().isEmpty()) {
                                view.showOrders(response.body().getResults());
                            } else {
                                view.refresh();
                            }
                        }
                    }

                    @Override
                    public void onModelReceived(PostOkModel model) {
                        super.onModelReceived(model);
                        // The base handling runs first. runOnUiThread then keeps the view call on
                        // the UI thread, whichever thread invokes this method.
                        activity.runOnUiThread(() -> view.showError(model.getMessage()));
                    }
                });
    }

    public void loadNextPage(int statusIndex, int offset) {
        service.getOrders(statusIndex, offset, "-update_time")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber(activity, false, true) {
                    @Override
                    public void onNext(Object o) {
                        onResponse((Response<PageBean<OrderBean>>) o);
                    }

                    private void onResponse(Response<PageBean<OrderBean>> response) {
                        // Same checks as the first page, but failures go to the load-more error
                        // path so the screen can undo its paging step.
                        if (response.body() == null || response.body().getResults() == null) {
                            view.showLoadMoreError("数据异常");
                        } else {
                            if (!response.body().getResults().isEmpty()) {
                                view.appendOrders(response.body().getResults());
                            } else {
                                // An empty next page is signalled through loadMore instead of
                                // calling appendOrders with an empty list.
                                view.loadMore();
                            }
                        }
                    }

                    @Override
                    public void onModelReceived(PostOkModel model) {
                        super.onModelReceived(model);
                        activity.runOnUiThread(() -> view.showLoadMoreError(model.getMessage()));
                    }
                });
    }

}
