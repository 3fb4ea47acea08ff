/*
 * Callbacks that EcgListPresenter drives for the ECG calendar screen. After a date-range load it
 * receives calendar day markers and day-grouped ECG lists, then onEcgsLoaded in the isMonthly
 * case. It also receives an uploaded ECG, reference lists and their errors, and hideLoading when a
 * load completes.
 */
package com.prilerix.patient.section.ecg_override.presenter;

import com.prilerix.framework_common.bean.ecg.EcgReference;
import com.prilerix.framework_common.bean.ecg.RealmPatientEcgObject;
import com.prilerix.framework_common.mvp.base.PresenterView;
import com.prilerix.patient.section.ecg_override.model.EcgObjectList;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface EcgCalendarView extends PresenterView, com.prilerix.framework_common.ui.view.LoadingView
{

    void showEcg(RealmPatientEcgObject ecg);

    void showDayEcgs(HashMap<Integer, EcgObjectList> map);

    void showReferences(List<EcgReference> ecgReferenceList, RealmPatientEcgObject ecg);

    void showCalendarDays(HashMap<Integer, ArrayList<CalendarDay>> calendarDays);

    void showError(String error);

    void showMonthEcgs(HashMap<Integer, EcgObjectList> map);

    void showReferenceError(String s);

    void onEcgsLoaded();
}
