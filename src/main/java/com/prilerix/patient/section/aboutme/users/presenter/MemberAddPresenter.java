/*
 * Creates a new family member on the server and reports the outcome to a MemberAddView. attachView
 * must run before addMember, because the response handler calls the stored view. The request runs
 * on the IO scheduler and its result arrives on the Android main thread.
 */
package com.prilerix.patient.section.aboutme.users.presenter;

import com.prilerix.framework_common.bean.equipment.UserMemberModel;
import com.prilerix.framework_common.mvp.base.BaseView;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.section.aboutme.users.view.MemberAddView;

import retrofit2.Response;
import rx.android.schedulers.AndroidSchedulers;

public class MemberAddPresenter {
    private EhcapBaseActivity     activity;
    private PatientApi            api;
    private MemberAddView         view;
    
    public MemberAddPresenter(EhcapBaseActivity activity, PatientApi api) {
        this.activity = activity;
        this.api = api;
    }
    
    public void attachView(BaseView view) {
        // Throws ClassCastException unless the given view implements MemberAddView.
        this.view = (MemberAddView) view;
    }
    
    /**
     * 添加家庭成员
     */
    public void addMember(UserMemberModel entity) {
        // Sends the entity's name, sex, birthday and image. A successful HTTP status calls
        // onAddSuccess, and any other status shows an error message on the view.
        api.createMember(entity.getName(), entity.getSex(), entity.getBirthday(), entity.getImage())
           .subscribeOn(rx.schedulers.Schedulers.io())
           .observeOn(AndroidSchedulers.mainThread())
           .subscribe(new ModelSubscriber(activity, true, true) {
               @Override
               public void onNext(Object o) {
                   handleResponse((Response<UserMemberModel>) o);
               }

               public void handleResponse(Response<UserMemberModel> usersResponse) {
                   if (usersResponse.isSuccessful()) {
                       view.onAddSuccess();
                   } else {
                       view.showError("添加失败！");
                   }
               }
           });
    }
}
