/*
 * Callbacks IceCallPresenter uses to deliver a channel, ICE calls and home data, and to report a
 * channel error, a load error or an expired ICE service.
 */
package com.prilerix.patient.section.fragment.mvp;

import com.prilerix.framework_common.bean.doctor.ChannelBean;
import com.prilerix.framework_common.bean.patient.home.HomeBean;
import com.prilerix.framework_common.mvp.base.PresenterView;
import com.prilerix.framework_model.patient.bean.IceCallModel;

import java.util.List;

public interface ChannelView extends PresenterView {
    void showLoadError(String errorList);
    void showChannel(ChannelBean channelBean);
    void showIceCalls(List<IceCallModel> iceCallModels);
    void showHome(HomeBean homeBean);
    void showChannelError(String info);
    void onIceServiceExpired();
}
