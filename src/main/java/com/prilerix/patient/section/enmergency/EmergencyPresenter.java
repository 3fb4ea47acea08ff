/*
 * Loads saved addresses and DangerContractBean lists from an EmergencyDataSource and pushes them
 * to an attached EmergencyView. subscribeData starts both subscriptions at once. PoiSubscriber
 * shows the whole address list and then its first item, and contracts reach showContracts only
 * when the list is non-empty. The view is shared state set by attachView and cleared by
 * detachView, so attach before subscribing.
 */
package com.prilerix.patient.section.enmergency;

import com.amap.api.services.core.PoiItem;
import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.mvp.base.PresenterView;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.bean.DangerContractBean;

import rx.Subscriber;

import java.util.List;

public class EmergencyPresenter {

    private EmergencyDataSource dataSource;
    /**
     * The attached view, or null after detachView; callbacks that may run after detaching check it
     * before use.
     */
    private EmergencyView loadData;

    public EmergencyPresenter(EmergencyDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void subscribeData() {
        dataSource.getAddressList().subscribe(new PoiSubscriber());

        dataSource.getDangerContracts().subscribe(new ModelSubscriber() {
            @Override
            public void onNext(Object o) {
                handleContracts((List<DangerContractBean>) o);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onModelReceived(PostOkModel model) {
            }

            public void handleContracts(List<DangerContractBean> array) {
                if (!array.isEmpty() && loadData != null) {
                    loadData.showContracts(array);
                }
            }
        });
    }

    public void attachView(PresenterView loadData) {
        // The cast means any view passed here must implement EmergencyView, or a
        // ClassCastException is thrown.
        this.loadData = (EmergencyView) loadData;
    }

    public void detachView() {
        loadData = null;
    }

    /**
     * Asks the view to refresh, then resubscribes, so each call starts two new subscriptions.
     */
    public void refresh() {
        loadData.refresh();
        subscribeData();
    }

    class PoiSubscriber extends Subscriber {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onCompleted() {
            if (loadData != null) {
                loadData.hideLoading();
            }
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            if (loadData != null) {
                loadData.hideLoading();
            }
        }

        @Override
        public void onNext(Object o) {
            handleAddresses((List<PoiItem>) o);
        }

        /**
         * A null or empty list shows nothing. For a list [A, B], the view receives both items and
         * A is shown as the current address.
         */
        public void handleAddresses(List<PoiItem> poiItems) {
            if (poiItems == null || poiItems.isEmpty()) {
                return;
            }

            loadData.showAddresses(poiItems);
            loadData.showAddress(poiItems.get(0));
        }
    }

    public void showPoiItems(List<PoiItem> poiItems) {
        if (loadData != null) {
            loadData.showAddresses(poiItems);
        }
    }
}
