/*
 * Loads the patient's visits page by page using limit and offset. Each non-empty page first goes
 * through ChatHelper.fillVisitUnreadCounts and is then passed to the view. loadVisits handles the
 * first page and hands the view a full list, while loadMoreVisits fetches later pages for
 * appending. Every outcome (data, an empty page or a failure) maps to a view callback, so the view
 * can close its refresh or load-more state.
 */
package com.prilerix.patient.section.greendao.presenter;

import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.bean.common.VisitModel;
import com.prilerix.framework_common.mvp.base.PresenterView;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.bean.visit.VisitSubBean;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.section.chat.ChatHelper;

import java.util.List;

import retrofit2.Response;

public class VisitListPresenter {

    private VisitListView view;
    private PatientApi repository;
    private EhcapBaseActivity activity;

    public VisitListPresenter(EhcapBaseActivity activity, PatientApi repository) {
        this.activity = activity;
        this.repository = repository;
    }

    public void attachView(PresenterView presenterView) {
        view = (VisitListView) presenterView;
    }

    public void loadVisits(int limit, int offset) {
        repository.getVisits(null, null, null, limit, offset)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<Response<VisitSubBean>>(activity, false, true) {

                    @Override
                    public void onNext(Response<VisitSubBean> response) {
                        // Retrofit gives an error response no body, so the body is checked before
                        // getResults is called. A null body or a null results list both end in
                        // showLoadError.
                        List<VisitModel> visits = response.body() != null ? response.body().getResults() : null;
                        if (response.isSuccessful() && visits != null) {
                            // A successful empty first page calls refresh instead of showVisits,
                            // so the view is never handed an empty list to show.
                            if (!visits.isEmpty()) {
                                // Runs on the main thread, after delivery and before the view
                                // receives the list.
                                ChatHelper.fillVisitUnreadCounts(visits);
                                view.showVisits(visits);
                            } else {
                                view.refresh();
                            }
                        } else {
                            view.showLoadError(activity.getResources().getString(R.string.request_fail));
                        }
                    }
                });
    }

    /**
     * Later pages follow the same rules as loadVisits, except that results are appended, an
     * empty page calls loadMore, and request errors also go to showLoadMoreError (its toast is the
     * only one shown).
     */
    public void loadMoreVisits(int limit, int offset) {
        repository.getVisits(null, null, null, limit, offset)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<Response<VisitSubBean>>(activity, false, false) {

                    @Override
                    public void onNext(Response<VisitSubBean> response) {
                        // Same null-body guard as the first page, and a null results list likewise
                        // counts as a failure.
                        List<VisitModel> visits = response.body() != null ? response.body().getResults() : null;

                        if (response.isSuccessful() && visits != null) {
                            if (!visits.isEmpty()) {
                                ChatHelper.fillVisitUnreadCounts(visits);
                                view.appendVisits(visits);
                            } else {
                                // An empty later page has no rows to append, so the view's
                                // loadMore is called instead of appendVisits.
                                view.loadMore();
                            }
                        } else {
                            view.showLoadMoreError(activity.getResources().getString(R.string.request_fail));
                        }
                    }

                    @Override
                    public void onModelReceived(PostOkModel okModel) {
                        // The PostOkModel message is passed through unchanged.
                        view.showLoadMoreError(okModel.getMessage());
                    }
                });
    }
}
