/*
 * Loads pages of coupon-linked orders through OrderService and sends each outcome to an OrderView
 * set by setView. Both load methods send the same request. Each maps a non-empty page, an empty
 * page and a failure to its own view method; for example, an empty history page reaches
 * showHistoryEmpty.
 */
package com.prilerix.patient.section.equipment.mvp;

import com.prilerix.framework_common.bean.common.OrderBean;
import com.prilerix.framework_common.callback.EmptyCallback;
import com.prilerix.framework_common.mvp.base.PresenterView;
import com.prilerix.patient.core.base.EhcapBaseActivity;

import java.util.List;

public class EquipmentOrderPresenter {
    private OrderService orderService;

    /**
     * Must be called before any load result arrives, since the callbacks call the view with no
     * null check. The view must implement OrderView, or the cast throws.
     */
    public void setView(PresenterView view) {
        this.view = (OrderView) view;
    }

    private OrderView view;

    public EquipmentOrderPresenter(EhcapBaseActivity activity) {
        orderService = new OrderService(activity);
    }

    public void loadOrders(String huid, String couponId, int page, int pageSize) {
        orderService.fetchOrders(huid, couponId, page, pageSize, new EmptyCallback<List<OrderBean>>() {
            @Override
            public void onSuccess(List<OrderBean> orders) {
                view.showOrders(orders);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Reached when the page's results list is empty, because OrderService routes that
                // case to onFinish.
                view.showEmpty();
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                view.showError(message);
            }
        });
    }

    public void loadHistory(String huid, String couponId, int page, int pageSize) {
        orderService.fetchOrders(huid, couponId, page, pageSize, new EmptyCallback<List<OrderBean>>() {
            @Override
            public void onSuccess(List<OrderBean> orders) {
                view.showHistoryOrders(orders);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.showHistoryEmpty();
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                view.showHistoryError(message);
            }
        });

    }
}
