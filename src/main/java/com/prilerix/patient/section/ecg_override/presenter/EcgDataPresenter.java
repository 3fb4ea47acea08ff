/*
 * Network and cache operations for ECG screens, each reporting through an EmptyCallback instead of
 * touching a view, so EcgDetailPresenter and others can map results to their own views. Calls go
 * either to PatientApi taken from the activity or to an EcgRepository built for the logged-in
 * user's huid. Most requests subscribe on the io scheduler and observe on the main thread, so
 * callbacks run on the UI thread. ECG words and poster images are cached (in the database and in
 * the cache directory), and the cached copy is tried before the network.
 */
package com.prilerix.patient.section.ecg_override.presenter;

import android.text.TextUtils;

import com.prilerix.framework_common.bean.common.DoctorBean;
import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.bean.ecg.EcgReference;
import com.prilerix.framework_common.bean.ecg.EcgWord;
import com.prilerix.framework_common.bean.patient.ice.CloseIceRespModel;
import com.prilerix.framework_common.callback.EmptyCallback;
import com.prilerix.framework_common.exception.ApiError;
import com.prilerix.framework_common.mvp.base.Chainable;
import com.prilerix.framework_common.util.FileUtils;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.framework_model.patient.bean.AssetServiceRespModel;
import com.prilerix.framework_model.patient.bean.SimpleResponseMessageModel;
import com.prilerix.framework_common.db.DbHelper;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.section.ecg_override.EcgFileHelper;
import com.prilerix.patient.section.ecg_override.EcgRepository;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.List;

import retrofit2.Response;

public class EcgDataPresenter extends Chainable<EcgDataPresenter>
{
    /**
     * Supplies the ModelSubscriber context and the cache directory for posters.
     */
    private EhcapBaseActivity activity;
    private PatientApi patientApi;
    /**
     * Bound to the current user's huid at construction, so this presenter serves only that user's
     * ECGs.
     */
    private EcgRepository ecgApi;

    public EcgDataPresenter(EhcapBaseActivity activity)
    {
        this.activity = activity;
        this.patientApi = activity.patientApi;
        this.ecgApi = new EcgRepository(activity.user.getBean().getHuid());
    }

    /**
     * The callback can fire twice, first with the database copy and then with the server copy,
     * because the two sources are concatenated rather than merged or raced.
     */
    public void loadEcgWords(final EmptyCallback<List<EcgWord>> callback)
    {
        cachedEcgWords()
                .concatWith(fetchEcgWords())
                .subscribe(new ModelSubscriber<List<EcgWord>>()
                {
                    @Override
                    public void onNext(List<EcgWord> ecgWords)
                    {
                        // Empty or null lists are dropped, so an empty cache followed by a server
                        // list triggers onSuccess exactly once.
                        if (ecgWords != null && !ecgWords.isEmpty())
                            callback.onSuccess(ecgWords);
                    }
                });
    }

    /**
     * DbHelper.queryAll runs when this method is called, on the caller's thread, not when the
     * result is subscribed, because its value is an argument to Observable.just.
     */
    private Observable<List<EcgWord>> cachedEcgWords()
    {
        return Observable.just(DbHelper.queryAll(EcgWord.class));
    }

    private Observable<List<EcgWord>> fetchEcgWords()
    {
        // Emits the server word list and, on the main thread, replaces the cached words with it.
        return patientApi.getEcgWords()
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<Response<List<EcgWord>>, Observable<List<EcgWord>>>()
                {
                    @Override
                    public Observable<List<EcgWord>> call(Response<List<EcgWord>> wordResponse)
                    {
                        // Unwraps the Retrofit response; a null body passes through and is
                        // filtered out further down.
                        return Observable.<List<EcgWord>>just(wordResponse.body());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<List<EcgWord>>()
                {
                    @Override
                    public void call(List<EcgWord> ecgWords)
                    {
                        // The cache is cleared only when the server returned words, so a failed or
                        // empty response keeps the old cached words.
                        if (ecgWords != null && !ecgWords.isEmpty())
                        {
                            DbHelper.deleteAll(EcgWord.class);
                            DbHelper.saveAllAsync(ecgWords);
                        }
                    }
                });
    }

    /**
     * Download and file placement are handled by EcgRepository; this only maps the result onto the
     * callback.
     */
    public void requestEcgFile(String ecgHuid, final EmptyCallback<File> callback)
    {
        ecgApi.downloadEcgFile(ecgHuid)
                .subscribe(new ModelSubscriber<File>(activity, false, true)
                {
                    @Override
                    public void onNext(File file)
                    {
                        callback.onSuccess(file);
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        super.onError(e);
                        // The base class handles the error first; the callback gets only a failure
                        // signal, with no message text.
                        callback.onFailure("");
                    }
                });
    }

    /**
     * The null second argument is passed as is to getDoctor; the callback receives the raw
     * response body, which may be null.
     */
    public void requestDoctor(String doctorHuid, final EmptyCallback<DoctorBean> callback)
    {
        patientApi.getDoctor(doctorHuid, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<Response<DoctorBean>>(activity, false, true)
                {
                    @Override
                    public void onNext(Response<DoctorBean> beanResponse)
                    {
                        callback.onSuccess(beanResponse.body());
                    }
                });
    }

    /**
     * The CloseIceRespModel body is forwarded untouched; EcgDetailPresenter ignores it.
     */
    public void requestUpdateNote(String ecgHuid, String note, final EmptyCallback<CloseIceRespModel> callback)
    {
        patientApi.updateEcgNote(ecgHuid, note)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<Response<CloseIceRespModel>>(activity, false, true)
                {
                    @Override
                    public void onNext(Response<CloseIceRespModel> closeIceRespModelResponse)
                    {
                        callback.onSuccess(closeIceRespModelResponse.body());
                    }
                });
    }

    /**
     * Fetches every reference and reports true if any of them points to the ECG with this huid,
     * false otherwise, including for a null or empty list.
     */
    public void requestReferenceCheck(String ecgHuid, final EmptyCallback<Boolean> callback)
    {
        ecgApi.fetchEcgReferences().subscribe(new ModelSubscriber<Response<List<EcgReference>>>(activity, true, true)
        {
            @Override
            public void onNext(Response<List<EcgReference>> References)
            {
                boolean checked = false;
                if (References.body() != null && !References.body().isEmpty())
                {
                    for (EcgReference reference : References.body())
                    {
                        // References without an ECG are skipped instead of causing a failure;
                        // TextUtils.equals also treats two null huids as equal.
                        if (reference.getEcg() != null && TextUtils.equals(reference.getEcg().getHuid(), ecgHuid))
                            checked = true;
                    }
                }
                callback.onSuccess(checked);
            }
        });
    }

    /**
     * Deletes the ECG with this huid on the server; force goes out as the "force" query parameter.
     */
    public void requestDeleteEcg(String ecgHuid, boolean force, final EmptyCallback<SimpleResponseMessageModel> callback)
    {
        patientApi.deleteEcg(ecgHuid, force)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<Response<SimpleResponseMessageModel>>(activity, true, true)
                {
                    @Override
                    public void onNext(Response<SimpleResponseMessageModel> entityResponse)
                    {
                        callback.onSuccess(entityResponse.body());
                    }
                });
    }

    /**
     * Looks up the services of type ECHAT and reports each returned service. The callback gets
     * onSuccess for a matching type and onFailure with a fixed message for any other, so a list of
     * several services yields several callbacks.
     */
    public void requestEchatService(final EmptyCallback<AssetServiceRespModel> callback)
    {
        // observeOn comes before flatMap here, so the empty check and the splitting below run on
        // the main thread.
        patientApi.getAssetServices("ECHAT")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Response<List<AssetServiceRespModel>>, Observable<AssetServiceRespModel>>()
                {
                    @Override
                    public Observable<AssetServiceRespModel> call(Response<List<AssetServiceRespModel>> respModelResponse)
                    {
                        // An empty list becomes an error carrying a fixed message, which the
                        // subscriber receives through its error handling instead of onNext.
                        if (respModelResponse.body().isEmpty())
                            return Observable.error(new ApiError("医生暂未开通此项服务"));

                        // Splits the list so onNext sees one service at a time.
                        return Observable.from(respModelResponse.body());
                    }
                })
                .subscribe(new ModelSubscriber<AssetServiceRespModel>()
                {
                    @Override
                    public void onNext(AssetServiceRespModel assetServiceRespModel)
                    {
                        if (TextUtils.equals(assetServiceRespModel.getService_type(), "ECHAT"))
                            callback.onSuccess(assetServiceRespModel);
                        else
                            callback.onFailure("医生暂未开通此项服务");
                    }

                    @Override
                    public void onModelReceived(PostOkModel status)
                    {
                        super.onModelReceived(status);
                        callback.onFailure(status.getMessage());
                    }
                });
    }

    /**
     * The posterId is part of the cache file name, so a different id for the same ECG means a
     * separate file and a separate download. Returns the local file path, not a remote URL.
     */
    public void loadPosterUrl(final String ecgHuid, final String posterId, final EmptyCallback<String> callback)
    {
        // Use the cached poster if present, otherwise fall back to downloading it
        Observable.create(new Observable.OnSubscribe<String>()
        {
            @Override
            public void call(Subscriber<? super String> subscriber)
            {
                // The name built here must match the one in fetchPoster, or cached posters will
                // never be found.
                final String dirPath = FileUtils.getCacheDirPath(activity);
                final File posterFile = new File(dirPath, ecgHuid + "_poster_" + posterId + ".jpg");
                // A missing file is signalled as an error so that onErrorResumeNext below switches
                // to the download.
                if (posterFile.exists())
                    subscriber.onNext(posterFile.getAbsolutePath());
                else
                    subscriber.onError(new ApiError(400, "没有文件存在！"));
                subscriber.onCompleted();
            }
        })
                .onErrorResumeNext(fetchPoster(ecgHuid, posterId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<String>(activity, enabled, active)
                {
                    @Override
                    public void onNext(String path)
                    {
                        // A null callback is allowed; the poster is still cached on disk.
                        if (callback != null)
                            callback.onSuccess(path);
                    }

                    @Override
                    public void onModelReceived(PostOkModel status)
                    {
                        super.onModelReceived(status);
                        if (callback != null)
                            callback.onFailure(status.getMessage());
                    }
                });
    }

    /**
     * Asks the server for the poster's location, downloads the body from it, and writes it to the
     * same cache file that loadPosterUrl checks.
     */
    private Observable<String> fetchPoster(final String ecgHuid, final String posterId)
    {
        return patientApi.getEcgPoster(ecgHuid)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<Response<String>, Observable<ResponseBody>>()
                {
                    @Override
                    public Observable<ResponseBody> call(Response<String> stringResponse)
                    {
                        // The response body of getEcgPoster is used directly as the download
                        // address.
                        return activity.patientApi.downloadFile(stringResponse.body());
                    }
                })
                .flatMap(new Func1<ResponseBody, Observable<String>>()
                {
                    @Override
                    public Observable<String> call(ResponseBody response)
                    {
                        final String dirPath = FileUtils.getCacheDirPath(activity);
                        final File posterFile = new File(dirPath, ecgHuid + "_poster_" + posterId + ".jpg");

                        // Any earlier file is removed first so the new download replaces it
                        // completely.
                        if (posterFile.exists())
                            posterFile.delete();
                        try
                        {
                            EcgFileHelper.writeResponseToFile(posterFile.getAbsolutePath(), response, posterFile);
                        }
                        catch (IOException e)
                        {
                            ThrowableExtension.printStackTrace(e);
                            // A write failure ends the stream with the IOException, which the
                            // loadPosterUrl subscriber receives.
                            return Observable.error(e);
                        }
                        return Observable.just(posterFile.getAbsolutePath());
                    }
                });
    }
}
