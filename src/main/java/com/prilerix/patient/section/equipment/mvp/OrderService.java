/*
 * Requests one page of orders tied to a coupon from the patient API and sorts the outcome into
 * three callback paths. The call runs on the IO scheduler and answers on the main thread, with the
 * Chainable base's enabled and active flags passed to the ModelSubscriber. Presenters rely on this
 * mapping to choose their list, empty and error views.
 */
package com.prilerix.patient.section.equipment.mvp;

import com.prilerix.framework_common.bean.PageBean;
import com.prilerix.framework_common.bean.common.OrderBean;
import com.prilerix.framework_common.callback.EmptyCallback;
import com.prilerix.framework_common.mvp.base.Chainable;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.patient.core.base.EhcapBaseActivity;

import java.util.List;

import retrofit2.Response;

public class OrderService extends Chainable<OrderService> {
    private EhcapBaseActivity activity;
    private PatientApi model;

    public OrderService(EhcapBaseActivity activity) {
        this.activity = activity;
        model = activity.patientApi;
    }

    public void fetchOrders(String huid, String couponId, int page, int pageSize, EmptyCallback<List<OrderBean>> callback) {
        // Every request sends the same fixed sort value, whatever page is asked for.
        model.getOrdersByCoupon(couponId, page, pageSize, "-update_time")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber(activity, enabled, active) {

                    @Override
                    public void onNext(Object o) {
                        handleResponse((Response) o);
                    }

                    public void handleResponse(Response<PageBean<OrderBean>> response) {
                        // A non-2xx status or a null body ends here with the HTTP status message,
                        // and neither onSuccess nor onFinish is called.
                        if (!response.isSuccessful() || response.body() == null) {
                            callback.onFailure(response.message());
                            return;
                        }
                        // Example: 3 results go to onSuccess with that list, while 0 results go to
                        // onFinish, which the presenters turn into an empty view.
                        if (!response.body().getResults().isEmpty()) {
                            callback.onSuccess(response.body().getResults());
                        } else {
                            callback.onFinish();
                        }
                    }
                });
    }
}
