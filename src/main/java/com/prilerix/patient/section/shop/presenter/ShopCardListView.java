/*
 * Callbacks a shop card list screen implements: refresh for an empty result, showCards for
 * products, showError for failures.
 */
package com.prilerix.patient.section.shop.presenter;

import com.prilerix.framework_common.bean.patient.shop.ShopCardBean;
import com.prilerix.framework_common.mvp.base.PresenterView;

import java.util.List;

public interface ShopCardListView extends PresenterView {

    void refresh();

    void showCards(List<ShopCardBean> list);

    void showError(String message);
}
