/*
 * Presenter for the ECG detail screen that combines EcgDataPresenter, ChatListLoader and
 * CouponRepository and pushes each result to an EcgDetailView. Every method starts one
 * asynchronous request and, when it succeeds, calls one or two view methods. The view is not a
 * constructor argument, so attachView must be called before any load method; otherwise the
 * callbacks have no view to call. Failures are mostly handled by the shared subscribers, and only
 * the file download and the price lookup send an explicit error to the view.
 */
package com.prilerix.patient.section.ecg_override.presenter;

import android.text.TextUtils;

import com.prilerix.framework_common.bean.common.DoctorBean;
import com.prilerix.framework_common.bean.common.EcgDetailModel;
import com.prilerix.framework_common.bean.common.PatientsConsultChatModel;
import com.prilerix.framework_common.bean.ecg.EcgWord;
import com.prilerix.framework_common.bean.ecg.RealmPatientEcgObject;
import com.prilerix.framework_common.bean.patient.ice.CloseIceRespModel;
import com.prilerix.framework_common.callback.EmptyCallback;
import com.prilerix.framework_common.mvp.base.PresenterView;
import com.prilerix.framework_common.util.DateFormatUtil;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.framework_model.patient.bean.AssetServiceRespModel;
import com.prilerix.framework_model.patient.bean.CouponsBean;
import com.prilerix.framework_model.patient.bean.SimpleResponseMessageModel;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.section.chat.chatdata.ChatListLoader;
import com.prilerix.patient.section.coupons.request.CouponRepository;
import com.prilerix.patient.section.ecg_override.EcgRepository;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.io.File;
import java.text.ParseException;
import java.util.List;

import retrofit2.Response;

public class EcgDetailPresenter
{
    private EhcapBaseActivity activity;
    private PatientApi patientApi;
    private EcgRepository ecgApi;
    private CouponRepository couponsPresenter;
    private ChatListLoader chatPresenter;
    private EcgDataPresenter ecgDataPresenter;

    /**
     * Set only by attachView and never cleared; every callback calls it without a null check.
     */
    private EcgDetailView view;

    /**
     * All collaborators are built for the user logged into this activity, so the presenter cannot
     * serve another account.
     */
    public EcgDetailPresenter(EhcapBaseActivity activity)
    {
        this.ecgDataPresenter = new EcgDataPresenter(activity);
        this.chatPresenter = new ChatListLoader(activity);
        this.activity = activity;
        this.patientApi = activity.patientApi;
        this.ecgApi = new EcgRepository(activity.user.getBean().getHuid());
        this.couponsPresenter = new CouponRepository(activity, activity.patientApi, activity.user.getBean().getHuid());
    }

    /**
     * The cast fails with ClassCastException if the view does not implement EcgDetailView.
     */
    public void attachView(PresenterView view)
    {
        this.view = (EcgDetailView) view;
    }

    public void loadEcgWords()
    {
        ecgDataPresenter.loadEcgWords(new EmptyCallback<List<EcgWord>>()
        {
            @Override
            public void onSuccess(List<EcgWord> ecgWords)
            {
                EcgDetailPresenter.this.view.showEcgWords(ecgWords);
            }
        });
    }

    /**
     * Two-step load: the ECG record from EcgRepository goes to the view at once, then its huid is
     * used to fetch the full detail, which is shown second.
     */
    public void loadEcgDetail(String ecgHuid)
    {
        ecgApi.getEcg(ecgHuid)
                .flatMap(new Func1<RealmPatientEcgObject, Observable<Response<EcgDetailModel>>>()
                {
                    @Override
                    public Observable<Response<EcgDetailModel>> call(RealmPatientEcgObject ecg)
                    {
                        // This runs inside flatMap, so the view gets the record before the detail
                        // request is even sent.
                        EcgDetailPresenter.this.view.showSelectedEcg(ecg);

                        return patientApi.getEcgDetail(ecg.getHuid())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                    }
                })
                .subscribe(new ModelSubscriber<Response<EcgDetailModel>>(activity, false, true)
                {
                    @Override
                    public void onNext(Response<EcgDetailModel> detailModelResponse)
                    {
                        EcgDetailPresenter.this.view.showEcgDetail(detailModelResponse.body());
                    }
                });
    }

    /**
     * Same pipeline as loadEcgDetail; the code string is passed straight to getEcg in place of a
     * huid.
     */
    public void loadEcgDetailByCode(String ecgCode)
    {
        ecgApi.getEcg(ecgCode)
                .flatMap(new Func1<RealmPatientEcgObject, Observable<Response<EcgDetailModel>>>()
                {
                    @Override
                    public Observable<Response<EcgDetailModel>> call(RealmPatientEcgObject ecg)
                    {
                        EcgDetailPresenter.this.view.showSelectedEcg(ecg);

                        return patientApi.getEcgDetail(ecg.getHuid())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                    }
                })
                .subscribe(new ModelSubscriber<Response<EcgDetailModel>>(activity, false, true)
                {
                    @Override
                    public void onNext(Response<EcgDetailModel> detailModelResponse)
                    {
                        EcgDetailPresenter.this.view.showEcgDetail(detailModelResponse.body());
                    }
                });
    }

    /**
     * On failure the view receives the message from EcgDataPresenter's callback.
     */
    public void downloadEcgFile(String ecgHuid)
    {
        ecgDataPresenter.requestEcgFile(ecgHuid, new EmptyCallback<File>()
        {
            @Override
            public void onSuccess(File file)
            {
                EcgDetailPresenter.this.view.showFile(file);
            }

            @Override
            public void onFailure(String msg)
            {
                super.onFailure(msg);
                EcgDetailPresenter.this.view.showFileError(msg);
            }
        });
    }

    /**
     * A null response body would reach showDoctor unchanged.
     */
    public void loadDoctor(String doctorHuid)
    {
        ecgDataPresenter.requestDoctor(doctorHuid, new EmptyCallback<DoctorBean>()
        {
            @Override
            public void onSuccess(DoctorBean doctorBean)
            {
                EcgDetailPresenter.this.view.showDoctor(doctorBean);
            }
        });
    }

    /**
     * The requestRead flag goes straight to the view; the response body is not read.
     */
    public void updateNote(final String ecgHuid, final String note, final boolean requestRead)
    {
        ecgDataPresenter.requestUpdateNote(ecgHuid, note, new EmptyCallback<CloseIceRespModel>()
        {
            @Override
            public void onSuccess(CloseIceRespModel closeIceRespModel)
            {
                EcgDetailPresenter.this.view.onNoteSaved(requestRead);
            }

            @Override
            public void onFailure(String msg)
            {
                super.onFailure(msg);
            }
        });
    }

    /**
     * The view receives false both when no reference matches and when the reference list is empty.
     */
    public void checkEcgReference(String ecgHuid)
    {
        ecgDataPresenter.requestReferenceCheck(ecgHuid, new EmptyCallback<Boolean>()
        {
            @Override
            public void onSuccess(Boolean checked)
            {
                EcgDetailPresenter.this.view.showCheckResult(checked);
            }
        });
    }

    /**
     * force is passed through to EcgDataPresenter; the view is told only about success.
     */
    public void deleteEcg(String ecgHuid, boolean force)
    {
        ecgDataPresenter.requestDeleteEcg(ecgHuid, force, new EmptyCallback<SimpleResponseMessageModel>()
        {
            @Override
            public void onSuccess(SimpleResponseMessageModel simpleResponseMessageModel)
            {
                EcgDetailPresenter.this.view.onEcgDeleted();
            }
        });
    }

    /**
     * The two true flags are passed to ChatListLoader unchanged; only successful loads reach the
     * view.
     */
    public void loadChatMessages(String ecgHuid, String chatHuid, String doctorHuid)
    {
        chatPresenter.loadChatList(ecgHuid, chatHuid, doctorHuid, true, true, new EmptyCallback<List<PatientsConsultChatModel>>()
        {
            @Override
            public void onSuccess(List<PatientsConsultChatModel> patientsConsultChatModels)
            {
                EcgDetailPresenter.this.view.showChatMessages(patientsConsultChatModels);
            }
        });
    }

    /**
     * Chained lookup: the ECHAT service supplies a default price, which is shown and then used to
     * request coupons for this user and ECG.
     */
    public void loadCoupons(final String userHuid, final String ecgHuid)
    {
        ecgDataPresenter.requestEchatService(new EmptyCallback<AssetServiceRespModel>()
        {
            @Override
            public void onSuccess(AssetServiceRespModel assetServiceRespModel)
            {
                // Without a default price there is nothing to price coupons against, so the coupon
                // request is skipped and the view shows a fixed error message.
                if (!TextUtils.isEmpty(assetServiceRespModel.getDefault_price()))
                {
                    view.showDefaultPrice(assetServiceRespModel.getDefault_price());
                    couponsPresenter.loadCoupon(userHuid, assetServiceRespModel.getDefault_price(), ecgHuid, true, true, new EmptyCallback<CouponsBean>()
                    {
                        @Override
                        public void onSuccess(CouponsBean data)
                        {
                            EcgDetailPresenter.this.view.showCoupons(data);
                        }
                    });
                }
                else
                {
                    // This fixed message is the only price error sent; a missing or mismatched
                    // service is reported to the callback's onFailure, which is not overridden
                    // here.
                    view.showPriceError("数据异常");
                }
            }
        });
    }

    /**
     * sourceDate is reduced to its yyyy-MM-dd form, which becomes the posterId and therefore part
     * of the cached file name.
     */
    public void loadPosterUrl(final String ecgHuid, String sourceDate)
    {

        String date;
        try
        {
            date = DateFormatUtil.formatDate(sourceDate, "yyyy-MM-dd");
        }
        catch (ParseException e)
        {
            ThrowableExtension.printStackTrace(e);
            // When the date cannot be parsed, the literal demo is used as the posterId, so every
            // ECG with a bad date shares the same posterId.
            date = "demo";
        }
        ((EcgDataPresenter)ecgDataPresenter.enable()).loadPosterUrl(ecgHuid, date, new EmptyCallback<String>()
        {
            @Override
            public void onSuccess(String url)
            {
                EcgDetailPresenter.this.view.showPosterUrl(url);
            }
        });
    }
}
