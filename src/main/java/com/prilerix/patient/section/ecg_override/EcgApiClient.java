package com.prilerix.patient.section.ecg_override;

import com.prilerix.framework_model.patient.bean.CouponsBean;
import com.prilerix.framework_model.patient.bean.EcgServiceModel;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.patient.EhcPatientApplication;

import java.util.List;

import retrofit2.Response;
import rx.Observable;

/**
 * The ECG reading requests used outside a presenter: the reading services with their prices, and
 * the best coupon for one of them. Both go through the application's API service.
 */
public class EcgApiClient {

    private static PatientApi api() {
        return EhcPatientApplication.getInstance().getPatientComponent().getOssApi(); // the logged-in API, as activity.patientApi
    }

    public static Observable<Response<List<EcgServiceModel>>> getEcgServices() {
        return api().getEcgServices();
    }

    /**
     * The best coupon of userHuid for the purpose (a reading type such as "READ_NORMAL") at the
     * given amount; senderHuid may be null.
     */
    public static Observable<Response<CouponsBean>> getBestCoupon(String userHuid, String purpose, String amount,
                                                                  String senderHuid) {
        return api().getBestCoupon(userHuid, purpose, amount, senderHuid);
    }
}
