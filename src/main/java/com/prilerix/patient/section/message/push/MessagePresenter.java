/*
 * Fetches one page of push messages for a huid and user id, reports the outcome to an attached
 * MessageView, and stores each received message locally. loadMessages and loadMoreMessages send
 * the same request on the IO scheduler and handle the response on the main thread. They differ
 * only in whether the refresh or the load-more callbacks fire. The response step notifies the view
 * first, then emits the page's items one by one, so the subscriber's onNext saves each item with
 * its unread-icon flag cleared. attachView must run before a load, because the response step calls
 * the view without a null check.
 */
package com.prilerix.patient.section.message.push;

import android.text.TextUtils;

import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.bean.common.PushMessageModel;
import com.prilerix.framework_common.bean.common.PushMessageParentModel;
import com.prilerix.framework_common.exception.ResponseException;
import com.prilerix.framework_common.mvp.base.PresenterView;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhcapBaseActivity;

import java.util.List;

import retrofit2.Response;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 推送消息列表的加载与本地保存
 */

public class MessagePresenter {

    /**
     * Used only to resolve the request_fail string shown on errors.
     */
    private EhcapBaseActivity activity;
    private PatientApi api;
    /**
     * attachView sets this and detachView nulls it; only the onModelReceived overrides check it
     * for null.
     */
    private MessageView view;

    public MessagePresenter(EhcapBaseActivity activity, PatientApi api){
        this.activity = activity;
        this.api = api;
    }

    /**
     * The cast means any PresenterView that is not a MessageView throws ClassCastException here,
     * not later in a callback.
     */
    public void attachView(PresenterView view){
        this.view = (MessageView) view;
    }

    public void detachView(){
        view = null;
    }

    /**
     * Refresh entry point; it passes the arguments unchanged to requestMessages, which fires the
     * onRefresh callbacks.
     */
    public void loadMessages(String huid, int page, int user_id) {
        requestMessages(huid,page,user_id);
    }

    private void requestMessages(String huid, int page, int user_id) {
        // subscribeOn moves the network call onto the IO pool, and observeOn brings the flatMap
        // and the subscriber back to the main thread, so the view callbacks and the saves in
        // onNext both run on the UI thread.
        api.getPushMessages(huid, page, user_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Response<PushMessageParentModel>, Observable<PushMessageModel>>() {
                    @Override
                    public Observable<PushMessageModel> call(Response<PushMessageParentModel> pushMessageModelResponse) {
                        // An empty page ends the refresh quietly; a null body or a failed
                        // response becomes a ResponseException error, reported as a refresh
                        // error. Only a non-empty list goes on to the success check.
                        if (pushMessageModelResponse.body() != null
                                && pushMessageModelResponse.body().getResults() != null
                                && !pushMessageModelResponse.body().getResults().isEmpty()){
                            List<PushMessageModel> dataList = pushMessageModelResponse.body().getResults();
                            // dataList is already known to be non-empty at this point. A
                            // successful response therefore reaches onRefreshSuccess, while an
                            // unsuccessful one that still carries results reports request_fail and
                            // still emits them below.
                            if (pushMessageModelResponse.isSuccessful() && dataList != null){
                                // success
                                if (!dataList.isEmpty()){
                                    view.onRefreshSuccess(dataList);
                                }else {
                                    view.onRefreshEmpty();
                                }
                            }else {
                                // error
                                view.onRefreshError(activity.getResources().getString(R.string.request_fail));
                            }
                            // Emits each message of the page separately. For example, a successful
                            // page of 3 results gives onRefreshSuccess the whole list once, then 3
                            // onNext calls and 3 saves.
                            return Observable.from(pushMessageModelResponse.body().getResults());
                        }else {
                            if (pushMessageModelResponse.isSuccessful() && pushMessageModelResponse.body() != null) {
                                view.onRefreshEmpty();
                                return Observable.empty();
                            }
                            // The error bypasses onNext, so a null body or failed response stores
                            // nothing.
                            return Observable.error(new ResponseException("error"));
                        }
                    }
                })
                .subscribe(new ModelSubscriber<PushMessageModel>() {
                    // displayUnReadIcon is set to false before saving, so every message stored
                    // here has it cleared, whatever value it arrived with.
                    @Override
                    public void onNext(PushMessageModel result) {
                        //dao操作 存储数据
                        result.displayUnReadIcon = false;
                        //CARE类型以创建时间为键保存，其余以huid为键
                        if (!TextUtils.isEmpty(result.getType())&&TextUtils.equals(result.getType(),"CARE")){
                            result.saveOrUpdate(PushMessageModel.getTimeKey(),result.getCreate_time());

                        }else {
                            // Any type other than CARE falls here, including a null or empty type,
                            // and is matched on the huid column.
                            result.saveOrUpdate("huid",result.getHuid());
                        }
                    }

                    // Runs the base handling first, then reports request_fail through
                    // onRefreshError; the null check covers a view that was detached before the
                    // failure arrived.
                    @Override
                    public void onModelReceived(PostOkModel model) {
                        super.onModelReceived(model);
                        if (view != null) {
                            view.onRefreshError(activity.getResources().getString(R.string.request_fail));
                        }
                    }
                });
    }

    /**
     * Same request and response rules as requestMessages, but routed to the onLoadMore callbacks;
     * the page argument goes to getPushMessages unchanged.
     */
    public void loadMoreMessages(String huid, int page, int user_id) {
        api.getPushMessages(huid, page,user_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Response<PushMessageParentModel>, Observable<PushMessageModel>>() {
                    @Override
                    public Observable<PushMessageModel> call(Response<PushMessageParentModel> pushMessageModelResponse) {
                        // A non-empty result list goes to onLoadMoreSuccess when the response
                        // succeeded and to onLoadMoreError when it did not, and in both cases its
                        // items are emitted for saving.
                        if (pushMessageModelResponse.body() != null
                                && pushMessageModelResponse.body().getResults() != null
                                && !pushMessageModelResponse.body().getResults().isEmpty()){
                            List<PushMessageModel> dataList = pushMessageModelResponse.body().getResults();
                            if (pushMessageModelResponse.isSuccessful() && dataList != null){
                                // success
                                if (!dataList.isEmpty()){
                                    view.onLoadMoreSuccess(dataList);
                                }else {
                                    view.onLoadMoreEmpty();
                                }
                            }else {
                                // error
                                view.onLoadMoreError(activity.getResources().getString(R.string.request_fail));
                            }
                            return Observable.from(pushMessageModelResponse.body().getResults());
                        }else {
                            // An empty page ends load-more quietly; anything else is a failure.
                            if (pushMessageModelResponse.isSuccessful() && pushMessageModelResponse.body() != null) {
                                view.onLoadMoreEmpty();
                                return Observable.empty();
                            }
                            // A null body or a failed response errors out with ResponseException
                            // and skips onNext, so this page saves nothing.
                            return Observable.error(new ResponseException("error"));
                        }
                    }
                })
                .subscribe(new ModelSubscriber<PushMessageModel>() {
                    // Keys items the same way as refresh: CARE messages by create time, everything
                    // else by huid.
                    @Override
                    public void onNext(PushMessageModel result) {
                        //dao操作 存储数据
                        result.displayUnReadIcon = false;
                        if (!TextUtils.isEmpty(result.getType())&&TextUtils.equals(result.getType(),"CARE")){
                            result.saveOrUpdate(PushMessageModel.getTimeKey(),result.getCreate_time());

                        }else {
                            result.saveOrUpdate("huid",result.getHuid());
                        }
                    }

                    // Network and response failures end load-more and let the view step its offset back.
                    @Override
                    public void onModelReceived(PostOkModel model) {
                        // The base handling runs before the view is told; the null check allows
                        // for detachView having run first.
                        super.onModelReceived(model);
                        if (view != null) {
                            view.onLoadMoreError(activity.getResources().getString(R.string.request_fail));
                        }
                    }
                });
    }

}
