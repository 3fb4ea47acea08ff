/*
 * Updates and deletes family members on the server for a MemberManageView. Both operations run on
 * the IO scheduler and deliver their response on the main thread. Both call back into the view
 * stored by attachView, so attachView must be called first.
 */
package com.prilerix.patient.section.aboutme.users.presenter;

import com.prilerix.framework_common.bean.equipment.UserMemberModel;
import com.prilerix.framework_common.mvp.base.BaseView;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.framework_model.patient.bean.SimpleResponseMessageModel;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.section.aboutme.users.view.MemberManageView;

import rx.Observable;

import retrofit2.Response;
import rx.android.schedulers.AndroidSchedulers;

public class MemberManagePresenter {
    private EhcapBaseActivity     activity;
    private PatientApi            api;
    private MemberManageView      view;
    
    public MemberManagePresenter(EhcapBaseActivity activity, PatientApi api) {
        this.activity = activity;
        this.api = api;
    }
    
    public void attachView(BaseView view) {
        // Throws ClassCastException unless the given view implements MemberManageView.
        this.view = (MemberManageView) view;
    }
    
    /**
     * 添加家庭成员
     */
    public void addMember(UserMemberModel entity) {
        // Despite its name, this patches an existing member identified by huid. Only a successful
        // status reaches the view, via onAddSuccess; any other status produces no view callback.
        api.patchMember(entity.getHuid(), entity.getName(), entity.getSex(), entity.getBirthday(), entity.getImage())
           .subscribeOn(rx.schedulers.Schedulers.io())
           .observeOn(AndroidSchedulers.mainThread())
           .subscribe(new ModelSubscriber(activity, true, true){
               @Override
               public void onNext(Object o) {
                   handleResponse((Response<UserMemberModel>) o);
               }

               public void handleResponse(Response<UserMemberModel> usersResponse) {
                   if (usersResponse.isSuccessful()) {
                       view.onAddSuccess();
                   }
               }
           });
    }
    
    /**
     * 删除家庭成员
     */
    public void deleteMember(String contractId, boolean isID) {
        // A successful status calls onDeleteSuccess, and any other status shows an error asking
        // the user to retry.
        requestDelete(contractId, isID)
           .subscribeOn(rx.schedulers.Schedulers.io())
           .observeOn(AndroidSchedulers.mainThread())
           .subscribe(new ModelSubscriber(activity, true, true){
               @Override
               public void onNext(Object o) {
                   handleResponse((Response<SimpleResponseMessageModel>) o);
               }

               public void handleResponse(Response<SimpleResponseMessageModel> usersResponse) {
                   if (usersResponse.isSuccessful()) {
                       view.onDeleteSuccess();
                   } else {
                       view.showError("删除失败，请重试！");
                   }
               }
           });
    }
    
    /**
     * 删除请求
     */
    private Observable<Response<SimpleResponseMessageModel>> requestDelete(String contractId, boolean isID) {
        // isID picks the endpoint. True calls deleteMember with contractId and the flag, while
        // false treats contractId as a huid and calls deleteMemberByHuid.
        return isID ? api.deleteMember(contractId, isID) : api.deleteMemberByHuid(contractId);
    }
}
