/*
 * View contract for EquipmentOrderPresenter: current and history order lists, each with its own
 * error method and empty-state method.
 */
package com.prilerix.patient.section.equipment.mvp;

import com.prilerix.framework_common.bean.common.OrderBean;
import com.prilerix.framework_common.mvp.base.PresenterView;

import java.util.List;

public interface OrderView extends PresenterView {
    void showOrders(List<OrderBean> orders);
    void showError(String message);
    void showHistoryOrders(List<OrderBean> orders);
    void showHistoryError(String message);
    void showEmpty();
    void showHistoryEmpty();
}
