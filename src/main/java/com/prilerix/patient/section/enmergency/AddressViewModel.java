/*
 * Holds the pickup address chosen on the emergency screen and exposes it to data binding. Every
 * setter that changes state calls notifyChange, so bound views re-read all getters.
 */
package com.prilerix.patient.section.enmergency;

import com.amap.api.services.core.PoiItem;

public class AddressViewModel extends android.databinding.BaseObservable {

    private PoiItem selectedPoi;
    private PoiItem defaultPoi;
    private String addressText;
    private boolean confirmable;

    public boolean isConfirmable() {
        return confirmable;
    }

    public void setConfirmable(boolean confirmable) {
        this.confirmable = confirmable;
        // notify bound views of the change
        notifyChange();
    }

    /**
     * The text is recomputed on every read. With no selected POI it is a fixed prompt; otherwise
     * it is the POI's AdName, which RemoteDataSource sets to a fixed label for HOME and WORK
     * addresses.
     */
    public String getAddressText() {
        if (getSelectedPoi() == null) {
            addressText = "请选择120实际接送的地址";
        } else {
            addressText = getSelectedPoi().getAdName();
        }

        return addressText;
    }

    public void setAddressText(String addressText) {
        // the text is always derived from the selected POI
    }

    public String getDisplayTitle() {

        // With no selection this falls back to the same prompt that getAddressText returns.
        return getSelectedPoi() == null ? getAddressText() : getSelectedPoi().getTitle();
    }

    public PoiItem getSelectedPoi() {
        return selectedPoi;
    }

    public void setSelectedPoi(PoiItem selectedPoi) {
        this.selectedPoi = selectedPoi;
        notifyChange();
    }

    public PoiItem getDefaultPoi() {
        return defaultPoi;
    }

    public void setDefaultPoi(PoiItem defaultPoi) {
        this.defaultPoi = defaultPoi;
        notifyChange();
    }
}
