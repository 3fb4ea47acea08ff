/*
 * Loads one visit and, unless suppressed, the best coupon for that visit's patient, type and cost.
 * fetchVisit starts the coupon request before handing the visit to the view. Both replies are
 * delivered on the main thread, so showVisit runs before the coupon reply arrives. The silent flag
 * is shared: loadVisit sets it, and the visit callback reads it and then clears it.
 */
package com.prilerix.patient.section.greendao.presenter;

import android.text.TextUtils;

import com.prilerix.framework_common.base.BaseActivity;
import com.prilerix.framework_common.bean.common.VisitModel;
import com.prilerix.framework_common.mvp.base.PresenterView;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.bean.CouponsBean;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.patient.R;

import retrofit2.Response;

public class VisitCouponPresenter {

	private VisitCouponView view;
	private PatientApi repository;
	private BaseActivity activity;
	// When set, the next loaded visit does not fetch coupons.
	private boolean silent;

	public VisitCouponPresenter(BaseActivity activity, PatientApi repository) {
		this.activity = activity;
		this.repository = repository;
	}

	public void attachView(PresenterView presenterView) {
		view = (VisitCouponView) presenterView;
	}

	public void detachView() {
		view = null;
	}

	public void loadVisit(String visitId, boolean silent) {
		// Set before the request starts. A direct call to fetchVisit uses whatever value the flag
		// holds, which is false after any successful load.
		this.silent = silent;
		fetchVisit(visitId);
	}

	public void fetchVisit(String visitId) {
		repository.getVisit(visitId)
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new ModelSubscriber<Response<VisitModel>>(activity, true, true) {

					@Override
					public void onNext(Response<VisitModel> response) {
						if (response.isSuccessful()) {
							VisitModel visitModel = response.body();
							if (!silent) {
                                loadCoupons(visitModel.getUser().getHuid(), visitModel.getVisit_type(), visitModel.getCost(), null);
							}
							view.showVisit(visitModel);
							// Cleared only on success, so a silent load skips coupons just once.
							// For example, loadVisit(id, true) shows the visit without a coupon
							// request, and a later fetchVisit(id) fetches coupons again. After a
							// failed response the flag keeps its value.
							silent = false;
						} else {
							view.showError(activity.getResources().getString(R.string.request_fail));
						}
					}
				});
	}

    public void loadCoupons(String patientHuid, String visit_type, String cost, String couponhuid) {
        // couponhuid is passed through unchanged, and fetchVisit always sends null for it.
        repository.getBestCoupon(patientHuid, visit_type, cost, couponhuid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<Response<CouponsBean>>() {

                    @Override
                    public void onNext(Response<CouponsBean> response) {
                        if (response.isSuccessful()) {
                            // An empty huid in a successful body is read as no usable coupon, so
                            // the view receives null instead of the empty bean.
                            if (!TextUtils.isEmpty(response.body().getHuid())) {
                                view.showCoupons(response.body());
                            } else {
                                view.showCoupons((CouponsBean) null);
                            }
                        } else {
                            view.showError(activity.getResources().getString(R.string.request_fail));
                        }
                    }
                });
    }
}
