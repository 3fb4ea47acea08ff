/*
 * Loads the rent amount for a huid through RentService and shows either the amount or an error
 * message on the held RentView.
 */
package com.prilerix.patient.section.equipment.mvp;

import com.prilerix.framework_common.bean.admin.RentAmountBean;
import com.prilerix.framework_common.callback.EmptyCallback;
import com.prilerix.framework_common.mvp.base.PresenterHolder;
import com.prilerix.patient.core.base.EhcapBaseActivity;

public class RentPresenter extends PresenterHolder<RentView> {
    private final RentService rentService;

    public RentPresenter(EhcapBaseActivity activity) {
        rentService = new RentService(activity);
    }

    public void loadRentAmount(String huid) {
        // enable() returns the same RentService, so the fetch is chained onto it, and the
        // callbacks run on the main thread.
        rentService.enable()
                .fetchRentAmount(huid, new EmptyCallback<RentAmountBean>() {
                    @Override
                    public void onSuccess(RentAmountBean bean) {
                        presenter.showRentAmount(bean);
                    }

                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                        presenter.showError(message);
                    }
                });
    }
}
