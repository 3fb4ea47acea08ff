/*
 * Holds the patient session: refresh and access tokens, a TokenInfoModel, the EhPatientDetail
 * profile and three tele strings. UserApplication creates an empty one at startup and hands the
 * current one to AppModule. Only getAccessToken does any work.
 */
package com.prilerix.framework_model.patient.bean;

import com.prilerix.framework_common.bean.patient.TokenInfoModel;

import java.io.Serializable;

public class EhPatient implements Serializable {

    private String refreshToken;

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    private String accessToken;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }



    /**
     * Adds the prefix "bearer " on read, so abc gives "bearer abc" and an unset token gives
     * "bearer null". Passing this result back to setAccessToken would store the prefix twice.
     */
    public String getAccessToken(){
        return "bearer "+accessToken;
    }

    public TokenInfoModel mTokenInfoModel;
    private EhPatientDetail bean;

    public EhPatientDetail getBean() {
        return bean;
    }

    public void setBean(EhPatientDetail bean) {
        this.bean = bean;
    }

    private String teleClientId;

    public String getTeleClientId() {
        return teleClientId;
    }

    public void setTeleClientId(String teleClientId) {
        this.teleClientId = teleClientId;
    }

    private String teleToken;

    public String getTeleToken() {
        return teleToken;
    }

    public void setTeleToken(String teleToken) {
        this.teleToken = teleToken;
    }

    private String teleSign;

    public String getTeleSign() {
        return teleSign;
    }

    public void setTeleSign(String teleSign) {
        this.teleSign = teleSign;
    }
}
