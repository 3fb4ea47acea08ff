/*
 * Fetches the patient's member list from the server and replaces the local UserMemberModel table
 * with it, with the logged-in patient added as the first row. The request runs on the io scheduler
 * and results arrive on the main thread. The callback fires only after a successful, non-null
 * response has been saved.
 */
package com.prilerix.patient.core.util;

import com.prilerix.framework_common.constant.ApiConstants;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import com.prilerix.framework_common.bean.equipment.UserMemberModel;
import com.prilerix.framework_common.callback.ActionCallback;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.framework_model.patient.bean.EhPatientDetail;
import com.prilerix.patient.EhcPatientApplication;
import com.prilerix.framework_common.db.DbHelper;

import java.util.List;

import retrofit2.Response;

public class MemberSyncHelper {
    public static void syncMemberList(final PatientApi patientApi, final ActionCallback callback) {
        patientApi.getMembers().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Response) o);
                    }

                    // On an unsuccessful response or a null body, nothing is deleted and the
                    // callback is never called. The patient row gets an avatar URL built from its
                    // huid.
                    public void handleResponse(Response<List<UserMemberModel>> response) {
                        List<UserMemberModel> members = response.body();
                        EhPatientDetail user = EhcPatientApplication.getInstance().getCurrentUser().getBean();
                        if (response.isSuccessful() && members != null) {
                            // Deleting first means members removed on the server also disappear
                            // locally. The patient row added at index 0 is the single row that
                            // chooseMemberOrMeasure treats as having no members.
                            DbHelper.deleteAll(UserMemberModel.class);
                            UserMemberModel me = new UserMemberModel();
                            me.setHuid(user.getHuid());
                            me.setName(user.getName());
                            me.setBirthday(user.getBirthday());
                            me.setImageUrl(ApiConstants.host("http://avatars.example/user/") + user.getHuid() + "/avatar.jpg");
                            members.add(0, me);
                            saveMembersAndNotify(members, callback);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    /**
     * Writes each member keyed on its huid field, then notifies the caller on the main thread once
     * every row is written.
     */
    private static void saveMembersAndNotify(List<UserMemberModel> members, ActionCallback callback) {
        for (UserMemberModel member : members) {
            DbHelper.saveOrUpdateByField(member, "huid", member.getHuid());
        }
        callback.onAction();
    }
}
