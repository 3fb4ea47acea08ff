package com.prilerix.service;

import com.prilerix.framework_model.patient.bean.InsertContractPatchModel;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.patient.EhcPatientApplication;

import retrofit2.Response;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Emergency-contact requests for screens that hold no PatientApi of their own. The requests run on
 * the io scheduler and deliver on the main thread, so callers only subscribe.
 */
public class ContractService {

    private ContractService() {
    }

    /** The same authenticated PatientApi that EhcapBaseActivity.patientApi receives. */
    private static PatientApi api() {
        return EhcPatientApplication.getInstance().getPatientComponent().getOssApi();
    }

    /** DELETE profile/ices/{huid}/ */
    public static Observable<String> deleteContract(String huid) {
        return api().deleteIceContract(huid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** PATCH profile/ices/{huid}/ with the new name and phone. */
    public static Observable<Response<InsertContractPatchModel>> updateContract(String huid, String name, String phone) {
        return api().patchIceContract(huid, name, phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
