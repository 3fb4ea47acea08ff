/*
 * View contract for RentPresenter: show either the fetched rent amount or an error message.
 */
package com.prilerix.patient.section.equipment.mvp;

import com.prilerix.framework_common.bean.admin.RentAmountBean;
import com.prilerix.framework_common.mvp.base.PresenterView;

public interface RentView extends PresenterView {
    void showRentAmount(RentAmountBean rentAmount);
    void showError(String message);
}
