/*
 * Callbacks an order list screen implements for OrderPresenter: replace or append a page, react to
 * an empty page, and show first-page or load-more errors.
 */
package com.prilerix.patient.section.indent.presenter;

import com.prilerix.framework_common.bean.common.OrderBean;
import com.prilerix.framework_common.mvp.base.PresenterView;

import java.util.List;

public interface OrderView extends PresenterView {
    void refresh();

    void showOrders(List<OrderBean> orders);

    void loadMore();

    void appendOrders(List<OrderBean> orders);

    void showError(String message);

    void showLoadMoreError(String message);
}
