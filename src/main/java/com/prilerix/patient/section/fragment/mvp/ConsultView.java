/*
 * Callbacks ConsultPresenter uses to deliver a channel, channel detail or ICE calls, to ask for a
 * refresh when no ICE calls load, and to report errors.
 */
package com.prilerix.patient.section.fragment.mvp;

import com.prilerix.framework_common.bean.doctor.ChannelBean;
import com.prilerix.framework_common.mvp.base.PresenterView;
import com.prilerix.framework_model.patient.bean.IceCallModel;

import java.util.List;

public interface ConsultView extends PresenterView {
    void showChannel(ChannelBean channelBean);
    void refresh();
    void showIceCalls(List<IceCallModel> iceCallModels);
    void showChannelDetail(ChannelBean channelBean);
    void showError(String info);
}
