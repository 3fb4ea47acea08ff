/*
 * Callbacks for the visit coupon screen: the loaded visit, the best coupon or null when none
 * applies, and a failure message.
 */
package com.prilerix.patient.section.greendao.presenter;

import com.prilerix.framework_common.bean.common.VisitModel;
import com.prilerix.framework_common.mvp.base.PresenterView;
import com.prilerix.framework_model.patient.bean.CouponsBean;

public interface VisitCouponView extends PresenterView{

	void showVisit(VisitModel visitModel);

	void showCoupons(CouponsBean bestCoupon);

	void showError(String message);
}
