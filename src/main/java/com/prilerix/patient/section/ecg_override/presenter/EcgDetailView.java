/*
 * Callbacks for the ECG detail screen, called by EcgDetailPresenter on the main thread. For one
 * load, showSelectedEcg comes before showEcgDetail. showDefaultPrice comes before showCoupons, and
 * showPriceError replaces both when no default price exists. showPosterUrl receives a local file
 * path, and showCheckResult reports whether the ECG appears among the user's references.
 */
package com.prilerix.patient.section.ecg_override.presenter;

import com.prilerix.framework_common.bean.common.DoctorBean;
import com.prilerix.framework_common.bean.common.EcgDetailModel;
import com.prilerix.framework_common.bean.common.PatientsConsultChatModel;
import com.prilerix.framework_common.bean.ecg.EcgWord;
import com.prilerix.framework_common.bean.ecg.RealmPatientEcgObject;
import com.prilerix.framework_common.mvp.base.PresenterView;
import com.prilerix.framework_model.patient.bean.CouponsBean;

import java.io.File;
import java.util.List;

/**
 * showFileError gets an empty string on download failure. onNoteSaved gets the flag the caller
 * passed to updateNote, not a server state.
 */
public interface EcgDetailView extends PresenterView
{

    void showDoctor(DoctorBean doctor);

    void showEcgDetail(EcgDetailModel model);

    void showSelectedEcg(RealmPatientEcgObject ecgObject);

    void showCoupons(CouponsBean coupons);

    void showFile(File file);

    void showEcgWords(List<EcgWord> ecgWords);

    void showChatMessages(List<PatientsConsultChatModel> chatModels);

    void onNoteSaved(boolean requestRead);

    void showCheckResult(boolean checked);

    void showFileError(String s);

    void showPriceError(String price_error);

    void showDefaultPrice(String default_price);

    void showPosterUrl(String path);

    void onEcgDeleted();
}
