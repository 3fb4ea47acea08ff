package com.prilerix.patient.section.doctor.view;

import com.prilerix.framework_common.bean.common.DoctorBean;
import com.prilerix.framework_common.mvp.base.PresenterView;

import java.util.List;

/**
 * Paged doctor list, driven by DoctorListPresenter. First pages end in showDoctors, loadMore or
 * showRefreshError; follow-up pages end in showMoreDoctors, hideLoadingMore or showError.
 */
public interface DoctorListView extends PresenterView {

    void showDoctors(List<DoctorBean> doctors);

    void loadMore();

    void showRefreshError(String msg);

    void showMoreDoctors(List<DoctorBean> doctors);

    void hideLoadingMore();

    void showError(String message);
}
