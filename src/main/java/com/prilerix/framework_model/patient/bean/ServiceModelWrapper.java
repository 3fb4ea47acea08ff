/*
 * Groups one AssetServiceRespModel with three ServiceModel slots for chat, the ECG room and VIP.
 * Every slot is null until its setter is called, so callers must check each one before use.
 */
package com.prilerix.framework_model.patient.bean;

import com.prilerix.framework_common.bean.common.ServiceModel;

public class ServiceModelWrapper {
    private AssetServiceRespModel model;
    private ServiceModel chatModel;
    private ServiceModel ecgRoomModel;
    private ServiceModel vipModel;


    public ServiceModel getChatModel() {
        return chatModel;
    }

    public void setChatModel(ServiceModel chatModel) {
        this.chatModel = chatModel;
    }

    /**
     * Writes the same field that getModel returns; the setter and getter use different names for
     * one value.
     */
    public void setAssetService(AssetServiceRespModel model){
        this.model = model;
    }

    public AssetServiceRespModel getModel() {
        return model;
    }

    public ServiceModel getEcgRoomModel() {
        return ecgRoomModel;
    }

    public void setEcgRoomModel(ServiceModel ecgRoomModel) {
        this.ecgRoomModel = ecgRoomModel;
    }
    public ServiceModel getVipModel() {
        return vipModel;
    }

    public void setVipModel(ServiceModel vipModel) {
        this.vipModel = vipModel;
    }
}
