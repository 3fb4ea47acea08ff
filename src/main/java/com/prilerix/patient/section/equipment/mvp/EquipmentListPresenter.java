/*
 * Loads pages of coupon-linked orders through OrderService and passes each outcome to the held
 * EquipmentOrderView. Current and history loads send the same request and differ only in which
 * view methods get the result, while give only reports success. Results arrive on the main thread,
 * so the view methods run there.
 */
package com.prilerix.patient.section.equipment.mvp;

import com.prilerix.framework_common.bean.common.OrderBean;
import com.prilerix.framework_common.callback.EmptyCallback;
import com.prilerix.framework_common.mvp.base.PresenterHolder;
import com.prilerix.patient.core.base.EhcapBaseActivity;

import java.util.List;

public class EquipmentListPresenter extends PresenterHolder<EquipmentOrderView> {
    private OrderService orderService;

    public EquipmentListPresenter(EhcapBaseActivity activity) {
        orderService = new OrderService(activity);
    }

    public void loadOrders(String huid, String couponId, int page, int pageSize) {
        // OrderService calls onSuccess for a non-empty page, onFinish for an empty one and
        // onFailure for an unsuccessful response or a missing body. For example, an empty results
        // list leads to showEmpty.
        orderService.fetchOrders(huid, couponId, page, pageSize, new EmptyCallback<List<OrderBean>>() {
            @Override
            public void onSuccess(List<OrderBean> orders) {
                presenter.showOrders(orders);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                presenter.showEmpty();
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                presenter.showError(message);
            }
        });
    }

    public void loadHistory(String huid, String couponId, int page, int pageSize){
        // Only success and failure are passed on to the view here.
        orderService.fetchOrders(huid, couponId, page, pageSize, new EmptyCallback<List<OrderBean>>() {
            @Override
            public void onSuccess(List<OrderBean> orders) {
                presenter.showHistoryOrders(orders);
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                presenter.showHistoryError(message);
            }
        });
    }

    /**
     * Sends no request: the view is told at once that the gift succeeded.
     */
    public void give() {
        presenter.showGiveSuccess();
    }
}
