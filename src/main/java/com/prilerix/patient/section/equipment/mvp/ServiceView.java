/*
 * View contract for EquipmentServicePresenter: receives a channel's service data and a list of
 * coupons, each only on success.
 */
package com.prilerix.patient.section.equipment.mvp;

import com.prilerix.framework_common.bean.patient.service.ChannelServiceBean;
import com.prilerix.framework_common.mvp.base.PresenterView;
import com.prilerix.framework_model.patient.bean.CouponsBean;

import java.util.List;

public interface ServiceView extends PresenterView {
    void showChannelService(ChannelServiceBean channelService);
    void showCoupons(List<CouponsBean> coupons);
}
