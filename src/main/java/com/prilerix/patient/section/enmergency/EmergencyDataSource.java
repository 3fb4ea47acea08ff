package com.prilerix.patient.section.enmergency;

import com.amap.api.services.core.PoiItem;
import com.prilerix.framework_model.patient.bean.DangerContractBean;

import i.e_2;

import java.util.List;

/**
 * Addresses and contacts are requested separately, and EmergencyPresenter subscribes to each on
 * its own.
 */
public interface EmergencyDataSource {

    public e_2<List<PoiItem>> getAddressList();
    e_2<List<DangerContractBean>> getDangerContracts();
}
