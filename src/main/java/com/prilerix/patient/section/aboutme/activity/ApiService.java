package com.prilerix.patient.section.aboutme.activity;

import com.prilerix.framework_common.bean.common.PatientCaseBean;
import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_model.patient.bean.AdressBean;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.patient.EhcPatientApplication;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Response;
import rx.Observable;

/**
 * The address and medical-record requests of the "me" screens. Each call goes through the
 * application's current PatientApi, the same instance the activities get as patientApi, so a
 * re-login (new component) is picked up.
 */
public final class ApiService {

    private ApiService() {
    }

    private static PatientApi api() {
        return EhcPatientApplication.getInstance().getPatientComponent().getOssApi();
    }

    /** The delivery addresses of the current user. */
    public static Observable<Response<List<AdressBean>>> getAddressList() {
        return api().getAddresses();
    }

    /** The medical records of one patient. */
    public static Observable<Response<List<PatientCaseBean>>> getPatientCaseList(String patientHuid) {
        return api().getPatientRecords(patientHuid);
    }

    /** Replaces a medical record; parts are the multipart form fields, as for a new record. */
    public static Observable<Response<PatientCaseBean>> updatePatientCase(String huid, Map<String, RequestBody> parts) {
        return api().updatePatientRecord(huid, parts);
    }

    public static Observable<Response<PostOkModel>> deletePatientCase(String huid) {
        return api().deletePatientRecord(huid);
    }
}
