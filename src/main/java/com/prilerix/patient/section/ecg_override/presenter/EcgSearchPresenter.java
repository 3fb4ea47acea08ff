/*
 * Adapts EcgRecordPresenter's paged ECG list loading to an EcgSearchView. The same loadEcgList
 * call feeds two result channels: keyword search results and a separate fetch channel, each with
 * its own error method. Paging is controlled by the cursor, direction and dayRange values, which
 * pass through unchanged.
 */
package com.prilerix.patient.section.ecg_override.presenter;

import com.prilerix.framework_common.bean.ecg.RealmPatientEcgObject;
import com.prilerix.framework_common.callback.EmptyCallback;
import com.prilerix.framework_common.mvp.base.PresenterView;
import com.prilerix.patient.core.base.EhcapBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class EcgSearchPresenter
{

    private EcgRecordPresenter searchModel;

    private EcgSearchView view;

    public EcgSearchPresenter(EhcapBaseActivity activity)
    {
        searchModel = new EcgRecordPresenter(activity);
    }

    public void attachView(PresenterView view)
    {
        this.view = (EcgSearchView) view;
    }

    /**
     * Results, the end of the load and failures go to three separate view methods; onLoadFinished
     * comes from onFinish.
     */
    public void searchEcgs(String userHuid, String keyword, String cursor, int direction, int dayRange)
    {
        searchModel.loadEcgList(userHuid, keyword, cursor, direction, dayRange, new EmptyCallback<List<RealmPatientEcgObject>>()
        {
            @Override
            public void onSuccess(List<RealmPatientEcgObject> data)
            {
                view.showSearchResults(data);
            }

            @Override
            public void onFinish()
            {
                super.onFinish();
                view.onLoadFinished();
            }

            @Override
            public void onFailure(String msg)
            {
                super.onFailure(msg);
                view.showError(msg);
            }
        });
    }

    /**
     * Uses the same request as searchEcgs but reports to the fetch methods of the view.
     */
    public void fetchEcgs(String userHuid, final String keyword, String cursor, int direction, int dayRange)
    {
        searchModel.loadEcgList(userHuid, keyword, cursor, direction, dayRange, new EmptyCallback<List<RealmPatientEcgObject>>()
        {
            @Override
            public void onSuccess(List<RealmPatientEcgObject> data)
            {
                view.showFetchedEcgs(data);
            }

            @Override
            public void onFinish()
            {
                super.onFinish();
                // onFinish also sends an empty list to showFetchedEcgs, so the view can receive an
                // empty list as well as the real results for one request.
                view.showFetchedEcgs(new ArrayList<RealmPatientEcgObject>());
            }

            @Override
            public void onFailure(String msg)
            {
                super.onFailure(msg);
                view.showFetchError(msg);
            }
        });
    }
}
