/*
 * Callbacks for EcgSearchPresenter, which calls them from two separate load paths: search results
 * with onLoadFinished, and fetched lists with their own error method.
 */
package com.prilerix.patient.section.ecg_override.presenter;

import com.prilerix.framework_common.bean.ecg.RealmPatientEcgObject;
import com.prilerix.framework_common.mvp.base.PresenterView;

import java.util.List;

public interface EcgSearchView extends PresenterView
{
    void showSearchResults(List<RealmPatientEcgObject> data);

    void showFetchedEcgs(List<RealmPatientEcgObject> data);

    void showError(String msg);

    void showFetchError(String s);

    void onLoadFinished();
}
