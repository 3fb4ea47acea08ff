package com.prilerix.patient.section.family.member;

import android.text.TextUtils;

import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.bean.common.PushMessageModel;
import com.prilerix.framework_common.bean.patient.family.CareItemBean;
import com.prilerix.framework_common.bean.patient.family.CareQrcodeBean;
import com.prilerix.framework_common.bean.patient.family.FamilyItemBean;
import com.prilerix.framework_common.callback.EmptyCallback;
import com.prilerix.framework_common.constant.ApiConstants;
import com.prilerix.framework_common.mvp.base.Chainable;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.patient.core.base.EhcapBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Requests the family-care ("cares/") data through the activity's patientApi. Each result goes to
 * the callback's onSuccess on the main thread; a failed request goes to onFailure with the
 * server's message. enable() shows the loading dialog while a request runs.
 */
public class FamilyRepository extends Chainable<FamilyRepository> {
    /** Push type of the family-care messages. */
    private static final String CARE_TYPE = "CARE";
    /** Function name of the QR code that invites a family member. */
    private static final String QRCODE_FUNCTION = "care";

    private EhcapBaseActivity activity;

    public FamilyRepository(EhcapBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Loads the family relations. status filters them by state, e.g. "SUCCESS"; null loads all.
     */
    public void fetchFamilyList(String status, EmptyCallback<List<FamilyItemBean>> callback) {
        Map<String, String> options = new HashMap<>();
        if (!TextUtils.isEmpty(status)) {
            options.put("status", status);
        }
        request(activity.patientApi.getCares(options), callback);
    }

    /** Loads one family relation (an association request) by its id. */
    public void fetchFamilyMember(String careId, EmptyCallback<FamilyItemBean> callback) {
        request(activity.patientApi.getFamilyCare(careId), callback);
    }

    /** Removes a family relation. */
    public void deleteFamilyMember(String careId, EmptyCallback<PostOkModel> callback) {
        request(activity.patientApi.deleteFamilyCare(careId), callback);
    }

    /** Answers an association request; action is "accept" or "reject". */
    public void performCareAction(String careId, String action, EmptyCallback<PostOkModel> callback) {
        request(activity.patientApi.performCareAction(careId, action), callback);
    }

    /** Loads an encouragement (a "like" from a family member). */
    public void fetchCareItem(String likeId, EmptyCallback<CareItemBean> callback) {
        request(activity.patientApi.getCareLike(likeId), callback);
    }

    /** Loads a reminder from a family member (read my ECG, or go measure). */
    public void fetchCareItemDetail(String reminderId, EmptyCallback<CareItemBean> callback) {
        request(activity.patientApi.getCareReminder(reminderId), callback);
    }

    /** Creates the QR code a family member scans to associate with this user. */
    public void createCareQrcode(EmptyCallback<CareQrcodeBean> callback) {
        request(activity.patientApi.getWechatQrcode(ApiConstants.APP_TYPE, QRCODE_FUNCTION), callback);
    }

    /**
     * Loads the family-care pushes and keeps those not yet shown on this device (no local record,
     * or one still marked unread). onSuccess is called only when at least one is left.
     */
    public void fetchUnreadCarePush(EmptyCallback<List<PushMessageModel>> callback) {
        Map<String, String> options = new HashMap<>();
        options.put("type", CARE_TYPE);
        request(activity.patientApi.getPushMessagesByQuery(options), new EmptyCallback<List<PushMessageModel>>() {
            @Override
            public void onSuccess(List<PushMessageModel> models) {
                List<PushMessageModel> unread = new ArrayList<>();
                if (models != null) {
                    for (PushMessageModel model : models) {
                        if (model == null) continue;
                        PushMessageModel record = PushMessageModel.query(model);
                        if (record == null || record.displayUnReadIcon) {
                            unread.add(model);
                        }
                    }
                }
                if (!unread.isEmpty()) {
                    callback.onSuccess(unread);
                }
            }

            @Override
            public void onFailure(String msg) {
                callback.onFailure(msg);
            }
        });
    }

    private <T> void request(Observable<Response<T>> observable, final EmptyCallback<T> callback) {
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<Response<T>>(activity, enabled, active) {
                    @Override
                    public void onNext(Response<T> response) {
                        callback.onSuccess(response.body());
                    }

                    @Override
                    public void onModelReceived(PostOkModel model) {
                        super.onModelReceived(model);
                        callback.onFailure(model.getMessage());
                    }
                });
    }
}
