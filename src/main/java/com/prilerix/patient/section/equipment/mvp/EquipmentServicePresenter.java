/*
 * Loads a channel's services and a patient's coupons and passes each result to the held
 * ServiceView. Channel data comes through ChannelService. Coupons come through a CouponRepository
 * bound at construction to the activity's API and the huid from activity.user's bean. Only
 * successful results reach the view from these callbacks.
 */
package com.prilerix.patient.section.equipment.mvp;

import com.prilerix.framework_common.bean.patient.service.ChannelServiceBean;
import com.prilerix.framework_common.callback.EmptyCallback;
import com.prilerix.framework_common.mvp.base.PresenterHolder;
import com.prilerix.framework_model.patient.bean.CouponsBean;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.section.coupons.request.CouponRepository;

import java.util.List;

public class EquipmentServicePresenter extends PresenterHolder<ServiceView> {
    private ChannelService channelService;
    private CouponRepository couponService;

    public EquipmentServicePresenter(EhcapBaseActivity activity) {
        channelService = new ChannelService(activity);
        // The huid string is read once here, so this repository keeps that value for its whole
        // life.
        couponService = new CouponRepository(activity, activity.patientApi, activity.user.getBean().getHuid());
    }

    public void loadChannelService(String channelId) {
        channelService
                .enable()
                .fetchChannelService(channelId, new EmptyCallback<ChannelServiceBean>() {


                    @Override
                    public void onSuccess(ChannelServiceBean bean) {
                        presenter.showChannelService(bean);
                    }
                });

    }

    public void loadCoupons(String patientId, String couponType) {
        couponService.loadCoupons(patientId, couponType, new EmptyCallback<List<CouponsBean>>() {
            @Override
            public void onSuccess(List<CouponsBean> coupons) {
                presenter.showCoupons(coupons);
            }
        });
    }
}
