/*
 * Fetches three kinds of consultation lists for a patient from PatientApi, all in the same way. A
 * non-empty response gets its last times updated and is handed to the callback, and then that
 * kind's rows in the local database are replaced on a background thread. A null or empty body
 * calls onFinish instead. When ModelSubscriber reports an error model, the callback gets onFailure
 * first and then the cached rows for the same chatType value, or onFinish when none are cached.
 * The chatType number written on save (1, 4 or 2) is the string read back on failure, so each pair
 * must stay matched.
 */
package com.prilerix.patient.section.chat.chatpresenter;

import com.prilerix.framework_common.bean.common.PatientsConsultChatModel;
import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.callback.EmptyCallback;
import com.prilerix.framework_common.util.ConsultCache;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.framework_common.db.DbHelper;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.section.chat.ChatHelper;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.List;

import retrofit2.Response;

public class ChatListFetcher {

    private EhcapBaseActivity activity;
    private PatientApi api;

    /**
     * Reuses the activity's patientApi; every ModelSubscriber and the failure path also run
     * against this activity.
     */
    public ChatListFetcher(EhcapBaseActivity baseActivity) {
        this.activity = baseActivity;
        this.api = baseActivity.patientApi;
    }

    /**
     * status and sort go straight to getConsultChatsByPatient; the ModelSubscriber is built with
     * progress off and the error toast on.
     */
    public void fetchActiveChats(String userId,String status,String sort, EmptyCallback<List<PatientsConsultChatModel>> callback) {
        api.getConsultChatsByPatient(userId, status,sort)
                .observeOn(rx.schedulers.Schedulers.io())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber(activity, false, true) {
                    @Override
                    public void onNext(Object o) {
                        // The untyped item from ModelSubscriber is cast to the retrofit response
                        // of a chat list.
                        handleResponse((Response<List<PatientsConsultChatModel>>) o);
                    }

                    public void handleResponse(Response<List<PatientsConsultChatModel>> response) {
                        final List<PatientsConsultChatModel> body = response.body();
                        // A null or zero-length body counts as no data; for example, an empty list
                        // calls only onFinish and leaves the stored rows untouched.
                        if (body != null && body.size()!=0) {
                            // The callback sees the list only after updateLastTimes has run on it,
                            // and saving starts after onSuccess returns.
                            ChatHelper.updateLastTimes(body);
                            callback.onSuccess(body);
                            saveActiveChats(body,userId);
                        } else {
                            // onFinish here means the server returned nothing; the presenter maps
                            // it to the empty state.
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onModelReceived(PostOkModel postOkModel) {
                        // The superclass handling runs first; the cache fallback is then posted
                        // with runOnUiThread, so the callback is invoked on the UI thread.
                        super.onModelReceived(postOkModel);
                        // 读取本地缓存
                        if (ChatListFetcher.this.activity != null) {
                            ChatListFetcher.this.activity.runOnUiThread(() -> {
                                // onFailure comes before the cached data, so a view that shows an
                                // error on failure is then followed by the cached list or the
                                // empty state.
                                callback.onFailure(postOkModel.getMessage());
                                List<PatientsConsultChatModel> caches = null;
                                try {
                                    // Reads rows of the same chatType value that saveActiveChats
                                    // writes; a query exception is logged and treated like an
                                    // empty cache.
                                    caches = ConsultCache.queryByField("chatType", "1");
                                } catch (Exception e) {
                                    ThrowableExtension.printStackTrace(e);
                                }
                                if (caches != null && caches.size() > 0) {
                                    callback.onSuccess(caches);
                                } else {
                                    callback.onFinish();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Same flow as fetchActiveChats against getVideoChatsByPatient, with chatType value 4 for both
     * saving and the cache fallback.
     */
    public void fetchArchivedChats(String userId,String status,String sort, EmptyCallback<List<PatientsConsultChatModel>> callback) {
        api.getVideoChatsByPatient(userId, status,sort)
                .observeOn(rx.schedulers.Schedulers.io())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber(activity, false, true) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Response<List<PatientsConsultChatModel>>) o);
                    }

                    public void handleResponse(Response<List<PatientsConsultChatModel>> response) {
                        final List<PatientsConsultChatModel> body = response.body();
                        if (body != null && body.size()!=0) {
                            ChatHelper.updateLastTimes(body);
                            callback.onSuccess(body);
                            saveArchivedChats(body,userId);
                        } else {
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onModelReceived(PostOkModel postOkModel) {
                        super.onModelReceived(postOkModel);
                        // 读取本地缓存
                        if (ChatListFetcher.this.activity != null) {
                            ChatListFetcher.this.activity.runOnUiThread(() -> {
                                callback.onFailure(postOkModel.getMessage());
                                List<PatientsConsultChatModel> caches = null;
                                try {
                                    caches = ConsultCache.queryByField("chatType", "4");
                                } catch (Exception e) {
                                    ThrowableExtension.printStackTrace(e);
                                }
                                if (caches != null && caches.size() > 0) {
                                    callback.onSuccess(caches);
                                } else {
                                    callback.onFinish();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Same flow against getTeamChatsByOrder, whose parameter order is sort, userId, status; the
     * saved and cached chatType value is 2.
     */
    public void fetchPendingChats(String userId,String status,String sort, EmptyCallback<List<PatientsConsultChatModel>> callback) {
        api.getTeamChatsByOrder(sort,userId,status)
                .observeOn(rx.schedulers.Schedulers.io())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber(activity, false, true) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Response<List<PatientsConsultChatModel>>) o);
                    }

                    public void handleResponse(Response<List<PatientsConsultChatModel>> response) {
                        final List<PatientsConsultChatModel> body = response.body();
                        if (body != null && body.size() > 0) {
                            ChatHelper.updateLastTimes(body);
                            callback.onSuccess(body);
                            savePendingChats(body,userId);
                        } else {
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onModelReceived(PostOkModel postOkModel) {
                        super.onModelReceived(postOkModel);
                        // 读取本地缓存
                        if (ChatListFetcher.this.activity != null) {
                            ChatListFetcher.this.activity.runOnUiThread(()-> {
                                // Here one try covers the whole fallback, so an exception from the
                                // cache query comes after onFailure and skips both onSuccess and
                                // onFinish.
                                try {
                                    callback.onFailure(postOkModel.getMessage());
                                    List<PatientsConsultChatModel> caches = ConsultCache.queryByField("chatType", "2");
                                    if (caches != null && caches.size() > 0) {
                                        callback.onSuccess(caches);
                                    } else {
                                        callback.onFinish();
                                    }
                                }catch (Exception e){
                                    ThrowableExtension.printStackTrace(e);
                                }
                            });

                        }
                    }
                });
    }

    /**
     * The delete runs on the calling thread before the background write starts, so the old rows of
     * this kind are removed even if every later write fails.
     */
    private void saveActiveChats(List<PatientsConsultChatModel> body,String userId) {
        DbHelper.deleteByField(PatientsConsultChatModel.class,"chatType","1");
        new Thread(()->{
            for(PatientsConsultChatModel model:body){
                try {
                    // A ConsultCache failure is logged and does not stop the database write for
                    // that model.
                    ConsultCache.save(model);
                }catch (Exception e){
                    ThrowableExtension.printStackTrace(e);
                }
                // The fields are set before syncSaveOrUpdateByHuid so the stored row carries this
                // user and chatType 1; these are the same objects already passed to onSuccess, so
                // they change after the callback has them.
                model.setUser_id(userId);
                model.setChatType(1);
                DbHelper.syncSaveOrUpdateByHuid(model, model.getHuid());
            }
        }).start();
    }

    /**
     * Same replacement as saveActiveChats, for chatType 4.
     */
    private void saveArchivedChats(List<PatientsConsultChatModel> body,String userId) {
        DbHelper.deleteByField(PatientsConsultChatModel.class,"chatType","4");
        new Thread(()->{
            for(PatientsConsultChatModel model:body){
                try {
                    ConsultCache.save(model);
                }catch (Exception e){
                    ThrowableExtension.printStackTrace(e);
                }
                model.setUser_id(userId);
                model.setChatType(4);
                DbHelper.syncSaveOrUpdateByHuid(model, model.getHuid());
            }
        }).start();

    }
    /**
     * Same replacement, for chatType 2.
     */
    private void savePendingChats(List<PatientsConsultChatModel> body, String userId) {
        DbHelper.deleteByField(PatientsConsultChatModel.class,"chatType","2");
        new Thread(()->{
            for(PatientsConsultChatModel model:body){
                try {
                    ConsultCache.save(model);
                }catch (Exception e){
                    ThrowableExtension.printStackTrace(e);
                }
                model.setUser_id(userId);
                model.setChatType(2);
                DbHelper.syncSaveOrUpdateByHuid(model, model.getHuid());
            }
        }).start();
    }
}
