/*
 * Loads, caches and uploads patient ECG records. Listing fetches a page from the server and stores
 * each record locally with the caller's huid. It then serves the page from the local database, so
 * a failed request still returns cached data. Uploading sends the record's fields plus its PDF and
 * EDF files as a multipart request. On success it replaces the local row with the server copy and
 * deletes both files. Syncing finds local rows whose huid equals their measure_time and uploads
 * each one through the same upload path.
 */
package com.prilerix.patient.section.ecg_override.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.prilerix.ecg.file.EcgFilePath;
import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.bean.ecg.RealmPatientEcgObject;
import com.prilerix.framework_common.callback.EmptyCallback;
import com.prilerix.framework_common.constant.AppConstant;
import com.prilerix.framework_common.mvp.base.Chainable;
import com.prilerix.framework_common.util.FileUtils;
import com.prilerix.framework_common.util.MultipartFactory;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.framework_common.db.DbHelper;
import com.prilerix.patient.core.base.EhcapBaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Response;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class EcgRecordPresenter extends Chainable<EcgRecordPresenter> {
    private EhcapBaseActivity activity;
    private PatientApi repository;

    public EcgRecordPresenter(EhcapBaseActivity activity) {
        this.activity = activity;
        this.repository = activity.patientApi;
    }

    /**
     * @param ownHuid    查询者的huid
     * @param memberHuid 成员的huid--若为空则查询自己
     * @param abnormal   是否是异常ecg
     * @param limit      限制条数
     * @param offset     偏移量
     * @param callback   返回数据
     */
    public void loadEcgList(final String ownHuid, final String memberHuid, final String abnormal, final int limit, final int offset, EmptyCallback<List<RealmPatientEcgObject>> callback) {
        // The server page is not used directly. It is saved by fetchRemoteEcgs, then replaced by a
        // query of the same page from the local database, so both paths return database rows.
        fetchRemoteEcgs(ownHuid, memberHuid, abnormal, limit, offset).flatMap(new Func1<List<RealmPatientEcgObject>, Observable<List<RealmPatientEcgObject>>>() {
            @Override
            public Observable<List<RealmPatientEcgObject>> call(List<RealmPatientEcgObject> realmPatientEcgObjects) {
                return queryLocalEcgs(ownHuid, memberHuid, abnormal, limit, offset);
            }
        }).onErrorResumeNext(queryLocalEcgs(ownHuid, memberHuid, abnormal, limit, offset)).observeOn(AndroidSchedulers.mainThread()).subscribe(new ModelSubscriber<List<RealmPatientEcgObject>>() {
            @Override
            public void onModelReceived(PostOkModel responseModel) {
                super.onModelReceived(responseModel);
                // A server model that reaches this subscriber is reported as a failure with its
                // message, after the base class handles it.
                callback.onFailure(responseModel.getMessage());
            }

            @Override
            public void onNext(List<RealmPatientEcgObject> realmPatientEcgObjects) {
                onEcgsLoaded(realmPatientEcgObjects);
            }

            public void onEcgsLoaded(List<RealmPatientEcgObject> ecgs) {
                // An empty or null page is signalled with onFinish rather than onSuccess with an
                // empty list, so callers can stop paging.
                if (ecgs == null || ecgs.isEmpty()) {
                    callback.onFinish();
                } else {
                    callback.onSuccess(ecgs);
                }
            }
        });
    }


    /**
     * 远程获取Ecg列表
     *
     * @param ownHuid    查询者的huid
     * @param memberHuid 查询的人的HUID
     * @param abnormal   是否是异常数据
     */
    private Observable<List<RealmPatientEcgObject>> fetchRemoteEcgs(String ownHuid, String memberHuid, String abnormal, int limit, int offset) {
        // observeOn comes before map, so extracting results and saving them both run on the main
        // thread. A null body throws here, and loadEcgList turns that into the local fallback.
        return repository.getEcgs(ownHuid, memberHuid, abnormal, limit, offset, "measure_time").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(response -> response.body().getResults()).doOnNext(new Action1<List<RealmPatientEcgObject>>() {
            @Override
            public void call(List<RealmPatientEcgObject> ecgs) {
                saveEcgs(ecgs, ownHuid);
            }
        });
    }

    /**
     * Each record is stamped with the querying user's huid before saving. This is what lets
     * queryLocalEcgs find it later through the ownHuid filter.
     */
    private void saveEcgs(List<RealmPatientEcgObject> ecgs, String ownHuid) {
        for (RealmPatientEcgObject ecg : ecgs) {
            ecg.setOwnHuid(ownHuid);
            ecg.saveSelf(true);
        }
    }

    /**
     * 从本地数据库读取Ecg列表
     *
     * @param ownHuid    查询者的huid
     * @param memberHuid 查询的人的HUID 为空的话为当前自己
     * @param abnormal   不为空时只查询异常数据
     */
    private Observable<List<RealmPatientEcgObject>> queryLocalEcgs(final String ownHuid, final String memberHuid, final String abnormal, final int limit, final int offset) {
        return Observable.create(new Observable.OnSubscribe<List<RealmPatientEcgObject>>() {

            @Override
            public void call(Subscriber<? super List<RealmPatientEcgObject>> subscriber) {
                DbHelper.prepare(RealmPatientEcgObject.class);

                List<RealmPatientEcgObject> ecgs;
                // Four queries are possible. An empty memberHuid filters by ownHuid, otherwise by
                // member_huid. A non-empty abnormal restricts result_type to the four abnormal or
                // serious values. For example, memberHuid empty and abnormal "1" gives the
                // caller's abnormal rows, newest timestamp first.
                if (TextUtils.isEmpty(memberHuid)) {
                    if (TextUtils.isEmpty(abnormal)) {
                        ecgs = DbHelper.queryPageOrdered(RealmPatientEcgObject.class, "ownHuid", ownHuid, limit, offset, "timestamp");
                    } else {
                        ecgs = DbHelper.where("ownHuid=? and result_type in ('ABNORMAL','SERIOUS','AUTO_ABNORMAL','AUTO_SERIOUS')", ownHuid).order("timestamp desc").limit(limit).offset(offset).find(RealmPatientEcgObject.class);
                    }
                } else {
                    if (TextUtils.isEmpty(abnormal)) {
                        ecgs = DbHelper.queryPageOrdered(RealmPatientEcgObject.class, "member_huid", memberHuid, limit, offset, "timestamp");
                    } else {
                        ecgs = DbHelper.where("member_huid=? and result_type in ('ABNORMAL','SERIOUS','AUTO_ABNORMAL','AUTO_SERIOUS')", memberHuid).order("timestamp desc").limit(limit).offset(offset).find(RealmPatientEcgObject.class);
                    }
                }
                // A null result is replaced with an empty list, so subscribers never receive null
                // from this query.
                if (ecgs == null || ecgs.isEmpty()) {
                    ecgs = new ArrayList<>();
                } else {
                    for (RealmPatientEcgObject child : ecgs) {
                        // getDBChild is called on every row before the list is emitted; its return
                        // value is not used.
                        child.getDBChild();
                    }
                }
                subscriber.onNext(ecgs);
                subscriber.onCompleted();
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
    }

    public void uploadEcg(RealmPatientEcgObject object, @NonNull final EmptyCallback<RealmPatientEcgObject> callback) {

        // A null record or a missing PDF stops the upload with a message dialog, and the callback
        // is never called.
        if (object == null) {
            activity.showMessageDialog("数据异常");
            return;
        }

        // The PDF and EDF paths are both derived from the record's timestamp. Only the PDF is
        // checked here, although both files are attached to the request.
        File file = new File(EcgFilePath.getPdfPath(activity, object.getTimestamp()));
        if (!file.exists()) {
            activity.showMessageDialog("文件不存在!");
            return;
        }
        repository.createEcg(buildUploadParams(object)).subscribeOn(Schedulers.io()).doOnNext(new Action1<Response<RealmPatientEcgObject>>() {
            @Override
            public void call(Response<RealmPatientEcgObject> response) {
                // setRefresh is posted to the UI thread, while the delete and save below continue
                // on the io thread without waiting for it.
                activity.runOnUiThread(() -> object.setRefresh(response.body()));
                // The local row is deleted only if it was stored, then the server's record is
                // saved in its place.
                if (object.isSaved()) {
                    object.delete();
                    Log.e("TAG", "执行了这里");
                }
                response.body().saveSelf(true);
            }
        }).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Response<RealmPatientEcgObject>>() {
            @Override
            public void call(Response<RealmPatientEcgObject> response) {
                // The files are removed only after a successful response, on the main thread, and
                // each one only if it still exists.
                String path = EcgFilePath.getPdfPath(activity, object.getTimestamp());
                File file = new File(path);
                if (file.exists()) {
                    FileUtils.deleteFile(path);
                }
                String edfPath = EcgFilePath.getEdfPath(activity, object.getTimestamp());
                File edfFile = new File(edfPath);
                if (edfFile.exists()) {
                    FileUtils.deleteFile(edfPath);
                }
            }
        }).subscribe(new ModelSubscriber<Response<RealmPatientEcgObject>>(activity, enabled, active) {
            @Override
            public void onModelReceived(PostOkModel responseModel) {
                super.onModelReceived(responseModel);
                // A server error model is reported through onFailure, so the callback gets either
                // onSuccess or onFailure for each upload.
                callback.onFailure(responseModel.getMessage());
            }

            @Override
            public void onNext(Response<RealmPatientEcgObject> realmPatientEcgObjectResponse) {
                onResult(realmPatientEcgObjectResponse);
            }

            public void onResult(Response<RealmPatientEcgObject> response) {
                callback.onSuccess(response.body());
            }
        });
    }

    private Map<String, RequestBody> buildUploadParams(RealmPatientEcgObject object) {
        // A missing member or an empty note is sent as a null part. measure_time is sent as
        // stored, and both files are attached under the same name as their field.
        return MultipartFactory.newBuilder()
                .addPart("bpm", object.getBpm() + "")
                .addPart("duration", object.getDuration() + "")
                .addPart("member_huid", object.getMember() == null ? null : object.getMember().getHuid())
                .addPart("note", TextUtils.isEmpty(object.getNote()) ? null : object.getNote())
                .addPart("measure_time", object.getMeasure_time())
                .addFilePart("pdf_file", "pdf_file", new File(EcgFilePath.getPdfPath(activity, object.getTimestamp())), AppConstant.MEDIA_TYPE_PDF)
                .addFilePart("edf_file", "edf_file", new File(EcgFilePath.getEdfPath(activity, object.getTimestamp())), AppConstant.MEDIA_TYPE_EDF)
                .build();
    }

    public void syncLocalEcgs(EmptyCallback<RealmPatientEcgObject> callback) {
        Observable.create(new Observable.OnSubscribe<List<RealmPatientEcgObject>>() {

            @Override
            public void call(Subscriber<? super List<RealmPatientEcgObject>> subscriber) {
                // Only rows whose huid column equals their own measure_time column are selected
                // for upload.
                List<RealmPatientEcgObject> ecgs = DbHelper.where("huid = measure_time").find(RealmPatientEcgObject.class);
                if (ecgs != null && !ecgs.isEmpty()) {
                    // When no rows match, only onCompleted fires, so no upload starts and the
                    // callback is never called.
                    subscriber.onNext(ecgs);
                }
                subscriber.onCompleted();
            }
        }).flatMap(new Func1<List<RealmPatientEcgObject>, Observable<RealmPatientEcgObject>>() {
            @Override
            public Observable<RealmPatientEcgObject> call(List<RealmPatientEcgObject> ecgs) {
                // The list is split into single records so that each one is uploaded separately.
                return Observable.from(ecgs);
            }
        }).doOnNext((Action1<RealmPatientEcgObject>) child -> child.getDBChild()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ModelSubscriber<RealmPatientEcgObject>() {
            @Override
            public void onNext(RealmPatientEcgObject child) {
                onLocalEcg(child);
            }

            public void onLocalEcg(RealmPatientEcgObject object) {
                // Each record is moved back onto the io thread and uploaded with the same
                // callback. The callback therefore fires once per record, in whatever order the
                // uploads finish.
                Observable.create((Observable.OnSubscribe<RealmPatientEcgObject>) subscriber -> {
                    subscriber.onNext(object);
                    subscriber.onCompleted();
                }).subscribeOn(Schedulers.io())
                        .subscribe(new ModelSubscriber<RealmPatientEcgObject>() {
                            @Override
                            public void onNext(RealmPatientEcgObject child) {
                                uploadLoaded(child);
                            }

                            public void uploadLoaded(RealmPatientEcgObject child) {
                                uploadEcg(child, callback);
                            }
                        });
            }
        });
    }
}
