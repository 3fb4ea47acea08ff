/*
 * Fetches saved addresses and danger contracts through the injected PatientApi and adapts them for
 * the emergency presenter. Each request is subscribed on the io scheduler and observed on the
 * Android main thread. Because the map steps come after observeOn, unwrapping the response body
 * also runs on the main thread.
 */
package com.prilerix.patient.section.enmergency;

import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.prilerix.framework_model.patient.bean.AdressBean;
import com.prilerix.framework_model.patient.bean.DangerContractBean;

import rx.Observable;

import java.util.ArrayList;
import java.util.List;

public class RemoteDataSource extends EmergencyModel implements EmergencyDataSource {
    @Override
    public Observable<List<PoiItem>> getAddressList() {

        return dataManager.getAddresses()
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .map(listResponse -> {
                    List<PoiItem> addressViewModels = new ArrayList<>();
                    List<AdressBean> addressBeans = listResponse.body();
                    toPoiItems(addressViewModels, addressBeans);

                    return addressViewModels;
                });
        
    }

    /**
     * Appends one PoiItem per bean to the given list, using huid, the coordinates, name and
     * location, and leaves the list empty for a null or empty body. A bean whose addr_type is HOME
     * or WORK gets a fixed AdName label. Any other type, including null, which TextUtils.equals
     * matches to neither, gets no AdName set here.
     */
    private void toPoiItems(List<PoiItem> addressViewModels, List<AdressBean> addressBeans) {
        if (addressBeans == null || addressBeans.isEmpty()) {
            return;
        }

        for (AdressBean addressBean : addressBeans) {
            PoiItem poiItem = new PoiItem(addressBean.getHuid(), new LatLonPoint(addressBean.getLat(), addressBean.getLon()), addressBean.getName(), addressBean.getLocation());

            if (TextUtils.equals(addressBean.getAddr_type(), "HOME")) {
                poiItem.setAdName("家");
            } else if (TextUtils.equals(addressBean.getAddr_type(), "WORK")) {
                poiItem.setAdName("公司");
            }

            addressViewModels.add(poiItem);
        }
    }


    @Override
    public Observable<List<DangerContractBean>> getDangerContracts() {
        return dataManager.getDangerContracts().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .map(listResponse -> listResponse.body());
    }
}
