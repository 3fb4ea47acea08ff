/*
 * Loads a user's ECGs for a date range and turns them into calendar data for an EcgCalendarView.
 * The repository stream is handled by an inner subscriber, which stores the list in the shared
 * ecgList field. It then filters the list by member and groups it by day before pushing the result
 * to the view. Separate methods upload a single ECG's usefulness flag and fetch the ECG reference
 * list. Instances come only from newInstance, which binds the repository to a user huid; the
 * private constructor requests dependency injection.
 */
package com.prilerix.patient.section.ecg_override.presenter;

import android.text.TextUtils;

import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.bean.ecg.EcgReference;
import com.prilerix.framework_common.bean.ecg.RealmPatientEcgObject;
import com.prilerix.framework_common.mvp.base.PresenterView;
import com.prilerix.framework_common.util.DateUtils;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.bean.SimpleResponseMessageModel;
import com.prilerix.patient.EhcPatientApplication;
import com.prilerix.patient.section.ecg_override.EcgCalendarHelper;
import com.prilerix.patient.section.ecg_override.EcgRepository;
import com.prilerix.patient.section.ecg_override.model.EcgIndexCache;

import rx.Observable;

import java.text.SimpleDateFormat;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Response;

public class EcgListPresenter
{

    /**
     * Filled in by the patient component during construction.
     */
    @Inject
    public SimpleDateFormat dateFormat;

    private EcgCalendarView view;
    private EcgRepository ecgApi;
    /**
     * Holds the most recent range result and is overwritten by each load, so an overlapping older
     * load can replace a newer one.
     */
    private List<RealmPatientEcgObject> ecgList;


    /**
     * The repository is set right after the constructor has finished injection, so the instance is
     * ready before it is returned.
     */
    public static EcgListPresenter newInstance(String huid)
    {
        final EcgListPresenter model = new EcgListPresenter();
        model.setEcgApi(new EcgRepository(huid));
        return model;
    }

    private void setEcgApi(EcgRepository ecgApi)
    {
        this.ecgApi = ecgApi;
    }

    /**
     * Injection happens here, so the application's patient component must already exist when an
     * instance is created.
     */
    private EcgListPresenter()
    {
        EhcPatientApplication.getInstance()
                .getPatientComponent()
                .inject(this);
    }


    public void attachView(PresenterView view)
    {
        this.view = (EcgCalendarView) view;
    }

    public void detachView()
    {
        view = null;
    }

    /**
     * Both days must parse as yyyy-MM-dd; the span between them, from DateUtils.daysBetween, tells
     * the grouping helper how many day slots to build from startDay.
     */
    public void loadEcgs(final String startDay, final String endDay, final boolean isMonthly,
                         final String memberHuid)
    {
        final Observable<List<RealmPatientEcgObject>> observable = ecgApi.fetchEcgsByDate(startDay, endDay);

        final int dayCount = DateUtils.daysBetween(
                DateUtils.parseDate(startDay, "yyyy-MM-dd"),
                DateUtils.parseDate(endDay, "yyyy-MM-dd"));

        // The range arguments are captured in the subscriber because grouping happens only when
        // the data arrives.
        final EcgListSubscriber subscriber = new EcgListSubscriber(dayCount, isMonthly, memberHuid, startDay);
        // Lets the subscriber drive the view's loading indicator; the view must be attached before
        // loadEcgs.
        subscriber.setLoadingView(view);
        observable.subscribe(subscriber);
    }

    /**
     * Filters the stored list to one member, groups it into day slots starting at startDay, and
     * sends the calendar markers and lists to the view.
     */
    private void showFilteredEcgs(int dayCount, boolean isMonthly, String memberHuid, String startDay)
    {
        EcgIndexCache index = EcgCalendarHelper
                .groupEcgsByDay(RealmPatientEcgObject.filterEcgsByMember(memberHuid, this.ecgList), dayCount, startDay);

        view.showCalendarDays(index.calendarDays);
        // With isMonthly true, the grouped lists go to showDayEcgs followed by onEcgsLoaded;
        // otherwise only showMonthEcgs is called and onEcgsLoaded is not.
        if (isMonthly)
        {
            view.showDayEcgs(index.ecgLists);
            view.onEcgsLoaded();
        }
        else
            view.showMonthEcgs(index.ecgLists);
    }

    /**
     * On a successful response the same ECG object that was passed in is shown again; only a
     * non-empty status message from the server is shown as an error.
     */
    public void updateEcg(final RealmPatientEcgObject ecg, boolean isUseful)
    {
        ecgApi.uploadEcg(ecg, isUseful).subscribe(new ModelSubscriber<Response<SimpleResponseMessageModel>>()
        {
            @Override
            public void onNext(Response<SimpleResponseMessageModel> entityResponse)
            {
                if (entityResponse.isSuccessful())
                    EcgListPresenter.this.view.showEcg(ecg);
            }

            @Override
            public void onModelReceived(PostOkModel status)
            {
                super.onModelReceived(status);
                if (!TextUtils.isEmpty(status.getMessage()))
                    EcgListPresenter.this.view.showError(status.getMessage());
            }
        });
    }

    /**
     * The ECG is passed through unchanged so the view knows which record the references belong to.
     */
    public void loadReferences(final RealmPatientEcgObject ecg)
    {
        ecgApi.fetchEcgReferences().subscribe(new ModelSubscriber<Response<List<EcgReference>>>()
        {
            @Override
            public void onNext(Response<List<EcgReference>> referenceResponse)
            {
                if (referenceResponse.isSuccessful())
                    EcgListPresenter.this.view.showReferences(referenceResponse.body(), ecg);
            }

            @Override
            public void onModelReceived(PostOkModel status)
            {
                super.onModelReceived(status);
                if (!TextUtils.isEmpty(status.getMessage()))
                    EcgListPresenter.this.view.showReferenceError(status.getMessage());
            }
        });
    }

    /**
     * Holds the range parameters of one loadEcgs call; flag carries isMonthly.
     */
    private class EcgListSubscriber extends ModelSubscriber<List<RealmPatientEcgObject>>
    {
        private int dayCount;
        private boolean flag;
        private String memberHuid;
        private String startDay;

        public EcgListSubscriber(int dayCount, boolean flag, String memberHuid, String startDay)
        {
            this.dayCount = dayCount;
            this.flag = flag;
            this.memberHuid = memberHuid;
            this.startDay = startDay;
        }

        /**
         * Left empty, so status models for this load produce no output at all.
         */
        @Override
        public void onModelReceived(PostOkModel status)
        {
        }

        @Override
        public void onCompleted()
        {
            // The loading indicator is hidden only on normal completion.
            EcgListPresenter.this.view.hideLoading();
        }

        @Override
        public void onNext(List<RealmPatientEcgObject> objects)
        {
            handleEcgList(objects);
        }

        /**
         * The list is stored before filtering because showFilteredEcgs reads it from the field,
         * not from a parameter.
         */
        public void handleEcgList(List<RealmPatientEcgObject> objects)
        {
            EcgListPresenter.this.ecgList = objects;
            EcgListPresenter.this.showFilteredEcgs(this.dayCount, this.flag, this.memberHuid, this.startDay);

        }

        @Override
        public void onStart()
        {
            super.onStart();
        }
    }
}
