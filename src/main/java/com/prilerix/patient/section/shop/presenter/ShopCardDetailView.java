/*
 * Callbacks a shop card detail screen implements to show the product detail and the coupon
 * ShopCardDetailPresenter loads for it.
 */
package com.prilerix.patient.section.shop.presenter;

import com.prilerix.framework_common.bean.patient.shop.ShopCardDetailBean;
import com.prilerix.framework_common.mvp.base.PresenterView;
import com.prilerix.framework_model.patient.bean.CouponsBean;

public interface ShopCardDetailView extends PresenterView {

    void showCardDetail(ShopCardDetailBean card);

    void showCoupon(CouponsBean coupons);
}
