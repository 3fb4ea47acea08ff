/*
 * Supplies the emergency screen's two data streams: saved addresses as map POIs, and a list of
 * DangerContractBean.
 */
package com.prilerix.patient.section.enmergency;

import com.amap.api.services.core.PoiItem;
import com.prilerix.framework_model.patient.bean.DangerContractBean;

import rx.Observable;

import java.util.List;

public interface EmergencyDataSource {

    public Observable<List<PoiItem>> getAddressList();
    Observable<List<DangerContractBean>> getDangerContracts();
}
