/*
 * Callbacks the emergency presenter drives: a full address list, the single address to show, a
 * DangerContractBean list, and a refresh request.
 */
package com.prilerix.patient.section.enmergency;

import com.amap.api.services.core.PoiItem;
import com.prilerix.framework_common.mvp.base.PresenterView;
import com.prilerix.framework_model.patient.bean.DangerContractBean;

import java.util.List;

public interface EmergencyView extends PresenterView {

    void showAddress(PoiItem poiItem);

    void showAddresses(List<PoiItem> poiItems);

    void showContracts(List<DangerContractBean> array);

    void refresh();
}
