/*
 * Turns doctor search results into DoctorListView updates. Each load method calls
 * DoctorListLoader.loadDoctors with its own EmptyCallback, and that callback drives the view.
 * attachView must run before any load, because every callback uses the view field without a null
 * check.
 */
package com.prilerix.patient.section.doctor.team;

import com.prilerix.framework_common.bean.common.DoctorBean;
import com.prilerix.framework_common.callback.EmptyCallback;
import com.prilerix.framework_common.mvp.base.PresenterView;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.section.doctor.view.DoctorListView;

import java.util.List;

/**
 * The four loaders differ on two axes. First-page loads use showDoctors, loadMore and
 * showRefreshError, while follow-up pages use showMoreDoctors, hideLoadingMore and showError. The
 * filtered variants forward a title id.
 */
public class DoctorListPresenter {
    private DoctorListView view;
    private DoctorListLoader loader;

    public DoctorListPresenter(EhcapBaseActivity activity) {
        loader = new DoctorListLoader(activity);
    }

    public void attachView(PresenterView view) {
        // The cast throws ClassCastException if the view passed in is not a DoctorListView.
        this.view = (DoctorListView) view;
    }

    public void loadDoctors(String groupId, boolean useWishDoctor, int page, int pageSize) {
        // An empty string is passed as the title id, and that is the only difference from
        // loadFilteredDoctors. page and pageSize are forwarded as given.
        loader.loadDoctors("", groupId, useWishDoctor, page, pageSize, new EmptyCallback<List<DoctorBean>>() {
            @Override
            public void onSuccess(List<DoctorBean> source) {
                view.showDoctors(source);
            }

            @Override
            public void onFinish() {
                // super runs first, so EmptyCallback's own finish handling comes before the view
                // is updated.
                super.onFinish();
                // On a first page the view's loadMore is called when the callback finishes. On
                // follow-up pages hideLoadingMore is called instead.
                view.loadMore();
            }

            @Override
            public void onFailure(String message) {
                // The message here is either the HTTP status message or the server model's
                // message, as DoctorListLoader produces them.
                super.onFailure(message);
                view.showRefreshError(message);
            }
        });
    }

    public void loadMoreDoctors(String groupId, boolean useWishDoctor, int page, int pageSize) {
        // Appends to the list already shown, and errors go to showError rather than showRefreshError.
        loader.loadDoctors("", groupId, useWishDoctor, page, pageSize, new EmptyCallback<List<DoctorBean>>() {
            @Override
            public void onSuccess(List<DoctorBean> source) {
                view.showMoreDoctors(source);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.hideLoadingMore();
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                view.showError(message);
            }
        });
    }

    public void loadFilteredDoctors(String titleId, String groupId, boolean useWishDoctor, int page, int pageSize) {
        // Works the same as loadDoctors, except that titleId is forwarded to the search instead of
        // an empty string.
        loader.loadDoctors(titleId, groupId, useWishDoctor, page, pageSize, new EmptyCallback<List<DoctorBean>>() {
            @Override
            public void onSuccess(List<DoctorBean> source) {
                view.showDoctors(source);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.loadMore();
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                view.showRefreshError(message);
            }
        });
    }

    public void loadMoreFilteredDoctors(String titleId, String groupId, boolean useWishDoctor, int page, int pageSize) {
        // This is the follow-up counterpart of loadFilteredDoctors. It forwards titleId the same
        // way but appends the results instead of replacing the list.
        loader.loadDoctors(titleId, groupId, useWishDoctor, page, pageSize, new EmptyCallback<List<DoctorBean>>() {
            @Override
            public void onSuccess(List<DoctorBean> source) {
                view.showMoreDoctors(source);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.hideLoadingMore();
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                view.showError(message);
            }
        });
    }
}
