/*
 * Callbacks a paid order list screen implements: refresh, showOrders and showError answer the
 * first page, while loadMore, appendOrders and showLoadMoreError answer later pages.
 */
package com.prilerix.patient.section.shop.presenter;

import com.prilerix.framework_common.mvp.base.PresenterView;
import com.prilerix.framework_model.patient.bean.ShopOrderBean;

import java.util.List;

public interface ShopOrderView extends PresenterView {

    void refresh();

    void showOrders(List<ShopOrderBean> orders);

    void loadMore();

    void appendOrders(List<ShopOrderBean> orders);

    void showLoadMoreError(String message);

    void showError(String message);
}
