/*
 * View contract for EquipmentListPresenter: current and history order lists, their errors, an
 * empty current list and a completed gift.
 */
package com.prilerix.patient.section.equipment.mvp;

import com.prilerix.framework_common.bean.common.OrderBean;
import com.prilerix.framework_common.mvp.base.PresenterView;

import java.util.List;

public interface EquipmentOrderView extends PresenterView{
    void showOrders(List<OrderBean> orders);
    void showHistoryOrders(List<OrderBean> orders);
    void showError(String message);
    void showHistoryError(String message);
    void showEmpty();
    void showGiveSuccess();
}
