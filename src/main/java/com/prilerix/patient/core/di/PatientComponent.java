/*
 * Declares what the patient dependency graph exposes: getters for clients, PatientApi instances,
 * Gson and a date format, and inject methods that fill fields of app classes.
 * DaggerPatientComponent implements it; each getter returns a provider value and each inject
 * method forwards to one members injector.
 */
package com.prilerix.patient.core.di;

import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.patient.core.base.BaseFragment;
import com.prilerix.patient.core.base.BasePresenter;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.core.push.EhJpushRecivier;
import com.prilerix.patient.core.support.ServiceListLoader;
import com.prilerix.patient.section.chat.EaseChatRowEcg;
import com.prilerix.patient.section.chat.activity.BaseDtapChatActivity;
import com.prilerix.patient.section.chat.adapter.ConsultChatAdapter;
import com.prilerix.patient.section.chat.adapter.TeamConsultAdapter;
import com.prilerix.patient.section.chat.history.ConsultLoader;
import com.prilerix.patient.section.doctor.DoctorLoader;
import com.prilerix.patient.section.ecg_override.EcgRepository;
import com.prilerix.patient.section.ecg_override.presenter.EcgListPresenter;
import com.prilerix.patient.section.enmergency.EmergencyModel;
import com.prilerix.patient.section.greendao.PatientInjectTarget;
import com.prilerix.patient.section.message.MessageRepository;
import com.prilerix.patient.section.pay.PayServiceHolder;
import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import java.text.SimpleDateFormat;

public interface PatientComponent{
    /**
     * In DaggerPatientComponent this client lacks the auth interceptor, while the one from
     * getSessionClient has it plus a token-refresh authenticator.
     */
    OkHttpClient getOkHttpClient();

    /**
     * Three getters share the PatientApi type and differ only in which Retrofit built them, so
     * calling the wrong one compiles but uses another base URL or client.
     */
    PatientApi getApiService();

    PatientApi getSessionApi();

    OkHttpClient getSessionClient();

    PatientApi getOssApi();

    Gson getGson();

    SimpleDateFormat getDateFormat();

    /**
     * The inject overload is chosen at compile time by the argument's declared type, so a subclass
     * passed as its base type gets the base type's injector.
     */
    void inject(BaseFragment baseFragment);

    void inject(BasePresenter basePresenter);

    void inject(ServiceListLoader serviceListLoader);

    void inject(EaseChatRowEcg easeChatRowEcg);

    void inject(ConsultChatAdapter consultChatAdapter);

    void inject(TeamConsultAdapter teamConsultAdapter);

    void inject(BaseDtapChatActivity baseDtapChatActivity);

    void inject(ConsultLoader consultLoader);

    void inject(DoctorLoader doctorLoader);

    void inject(EcgListPresenter ePresenter);

    void inject(EcgRepository ecgRepository);

    void inject(EmergencyModel emergencyModel);

    void inject(PatientInjectTarget patientInjectTarget);

    void inject(EhJpushRecivier ehJpushRecivier);

    void inject(EhcapBaseActivity ehcBaseActivity);

    void inject(MessageRepository messageRepository);

    void inject(PayServiceHolder payServiceHolder);
}
