package com.prilerix.patient.core.di;

import com.prilerix.framework_model.patient.api.CacheStoreApi;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.framework_model.patient.api.PatientStoreApi;
import com.prilerix.framework_model.patient.bean.EhPatient;
import com.prilerix.framework_model.patient.di.AppComponent;
import com.prilerix.framework_model.patient.interceptor.AppInfoInterceptor;
import com.prilerix.framework_model.patient.interceptor.GsonInterceptor;
import com.prilerix.patient.core.base.AuthInterceptor;
import com.prilerix.patient.core.base.BaseFragment;
import com.prilerix.patient.core.base.BaseFragment_MembersInjector;
import com.prilerix.patient.core.base.BasePresenter;
import com.prilerix.patient.core.base.BasePresenter_MembersInjector;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.core.base.EhcapBaseActivity_MembersInjector;
import com.prilerix.patient.core.push.EhJpushRecivier;
import com.prilerix.patient.core.push.PushReceiverModule;
import com.prilerix.patient.core.support.ServiceListLoader;
import com.prilerix.patient.core.support.ServiceListLoaderMembersInjector;
import com.prilerix.patient.section.chat.EaseChatRowEcg;
import com.prilerix.patient.section.chat.EaseChatRowEcgMembersInjector;
import com.prilerix.patient.section.chat.activity.BaseDtapChatActivity;
import com.prilerix.patient.section.chat.activity.BaseDtapChatActivityMembersInjector;
import com.prilerix.patient.section.chat.adapter.ConsultChatAdapter;
import com.prilerix.patient.section.chat.adapter.ConsultChatAdapterInjector;
import com.prilerix.patient.section.chat.adapter.TeamConsultAdapter;
import com.prilerix.patient.section.chat.adapter.TeamConsultAdapterInjector;
import com.prilerix.patient.section.chat.history.ConsultLoader;
import com.prilerix.patient.section.chat.history.ConsultLoaderMembersInjector;
import com.prilerix.patient.section.doctor.DoctorLoader;
import com.prilerix.patient.section.doctor.DoctorLoaderMembersInjector;
import com.prilerix.patient.section.ecg_override.EcgRepository;
import com.prilerix.patient.section.ecg_override.EcgRepository_MembersInjector;
import com.prilerix.patient.section.ecg_override.presenter.EcgListPresenter;
import com.prilerix.patient.section.ecg_override.presenter.EcgListPresenter_MembersInjector;
import com.prilerix.patient.section.enmergency.EmergencyModel;
import com.prilerix.patient.section.enmergency.EmergencyModelMembersInjector;
import com.prilerix.patient.section.greendao.PatientInjectTarget;
import com.prilerix.patient.section.greendao.PatientMembersInjector;
import com.prilerix.patient.section.message.MessageRepository;
import com.prilerix.patient.section.message.MessageRepository_MembersInjector;
import com.prilerix.patient.section.pay.PayServiceHolder;
import com.prilerix.patient.section.pay.PayServiceHolder_MembersInjector;
import com.google.gson.Gson;

import e.ad;

import java.text.SimpleDateFormat;

import retrofit2.Retrofit;

/**
 * Builds the patient-side object graph once, in initialize. Each field holds a provider or an
 * injector, and every getter and inject method only delegates to one of them.
 */
public final class DaggerPatientComponent implements PatientComponent {
  /**
   * Field names don't always match what the field holds, so go by the generic type. For example,
   * baseActivityListeners injects BasePresenter and chatRowListeners injects TeamConsultAdapter.
   */
  private a.a_2<BasePresenter>
      baseActivityListeners;

  private a.a_2<BaseFragment>
      baseListeners;

  private a.a_2<ConsultLoader>
      chatMessageListeners;

  private a.a_2<ConsultChatAdapter>
      chatAdapterListeners;

  private a.a_2<TeamConsultAdapter>
      chatRowListeners;

  private a.a_2<EhcapBaseActivity> baseActivityInjector;

  private a.a_2<BaseDtapChatActivity> dtapChatActivityInjector;

  private a.a_2<EmergencyModel> enmergencyInjector;

  private a.a_2<EaseChatRowEcg> chatRowEcgInjector;

  private a.a_2<EcgRepository> ecgOverrideInjector;

  private a.a_2<EcgListPresenter> ecgDialogInjector;

  private a.a_2<DoctorLoader> doctorInjector;

  private a.a_2<ServiceListLoader> viewInjector;

  private a.a_2<PayServiceHolder> payInjector;

  private a.a_2<PatientInjectTarget> greenDaoInjector;

  private a.a_2<EhJpushRecivier> pushReceiverInjector;

  private a.a_2<MessageRepository> messageInjector;

  /**
   * This holds the AppInfoInterceptor that AppModule.createStorageConfig builds, not a storage
   * setting.
   */
  private javax.a.a_2<AppInfoInterceptor> storageConfig;

  private javax.a.a_2<Gson> gson;

  private javax.a.a_2<GsonInterceptor> jsonStore;

  private javax.a.a_2<ad> okHttpClient;

  private javax.a.a_2<Retrofit> retrofit;

  private javax.a.a_2<EhPatient> patient;

  private javax.a.a_2<ad> authClient;

  private javax.a.a_2<PatientApi> apiService;

  private javax.a.a_2<AuthInterceptor> patientSession;

  private javax.a.a_2<ad> sessionClient;

  private javax.a.a_2<Retrofit> sessionRetrofit;

  private javax.a.a_2<PatientApi> sessionApi;

  private javax.a.a_2<Retrofit> ossRetrofit;

  private javax.a.a_2<PatientApi> ossApi;

  private javax.a.a_2<SimpleDateFormat> dateFormat;

  private javax.a.a_2<PatientStoreApi> patientStore;

  private javax.a.a_2<CacheStoreApi> cacheStore;

  private javax.a.a_2<ad> uploadClient;

  private javax.a.a_2<Retrofit> uploadRetrofit;

  private javax.a.a_2<PatientApi> uploadApi;

  /**
   * Only Builder.build calls this, and it has already rejected a missing module or component. The
   * assert runs only when assertions are enabled.
   */
  private DaggerPatientComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Order matters. Each factory keeps the provider reference it is given, and a field not yet
   * assigned is still null. So no line may move above the fields it passes: jsonStore needs gson,
   * and okHttpClient needs storageConfig and jsonStore.
   */
  private void initialize(final Builder builder) {  
    this.storageConfig = ((a.a.a_2) null).a(
        StorageConfigFactory.create(builder.appModule));

    // gson, patient, dateFormat, patientStore and cacheStore are not built here. Each b() asks the
    // AppComponent set through setStorageConfig, which is captured once when initialize runs.
    this.gson = new a.a.b_2<Gson>() {

      private final AppComponent appComponent = builder.storageConfig;

      @Override
      public Gson b() {  
        return a.a.c_2.a(
            appComponent.getGson(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.jsonStore = ((a.a.a_2) null).a(
        GsonStoreFactory.create(builder.appModule, gson));

    this.okHttpClient = ((a.a.a_2) null).a(
        ClientFactory2.create(builder.appModule, storageConfig, jsonStore));

    this.retrofit = ((a.a.a_2) null).a(
        RetrofitFactory.create(builder.appModule, okHttpClient));

    this.patient = new a.a.b_2<EhPatient>() {

      private final AppComponent appComponent = builder.storageConfig;

      @Override
      public EhPatient b() {  
        return a.a.c_2.a(
            appComponent.getPatient(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.authClient = ((a.a.a_2) null).a(
        SessionClientFactory.create(builder.appModule, storageConfig, jsonStore, gson, patient));

    this.apiService = ((a.a.a_2) null).a(
        CaptchaServiceFactory.create(builder.appModule, retrofit));

    this.patientSession = ((a.a.a_2) null).a(
        PatientSessionFactory.create(builder.appModule, patient));

    // sessionRetrofit and ossRetrofit are both built on this one sessionClient, so whatever that
    // client is given affects sessionApi and ossApi alike.
    this.sessionClient = ((a.a.a_2) null).a(
        OkHttpClientFactory.create(builder.appModule, storageConfig, jsonStore, patientSession, gson, patient));

    this.sessionRetrofit = ((a.a.a_2) null).a(
        OssRetrofitFactory.create(builder.appModule, sessionClient));

    this.sessionApi = ((a.a.a_2) null).a(
        SessionApiFactory.create(builder.appModule, sessionRetrofit));

    this.ossRetrofit = ((a.a.a_2) null).a(
        SecondaryRetrofitFactory.create(builder.appModule, sessionClient));

    this.ossApi = ((a.a.a_2) null).a(
        PatientServiceFactory.create(builder.appModule, ossRetrofit));

    this.dateFormat = new a.a.b_2<SimpleDateFormat>() {

      private final AppComponent appComponent = builder.storageConfig;

      @Override
      public SimpleDateFormat b() {  
        return a.a.c_2.a(
            appComponent.getDateFormat(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.patientStore = new a.a.b_2<PatientStoreApi>() {

      private final AppComponent appComponent = builder.storageConfig;

      @Override
      public PatientStoreApi b() {  
        return a.a.c_2.a(
            appComponent.getPatientStoreApi(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.cacheStore = new a.a.b_2<CacheStoreApi>() {

      private final AppComponent appComponent = builder.storageConfig;

      @Override
      public CacheStoreApi b() {  
        return a.a.c_2.a(
            appComponent.getCacheStoreApi(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // The upload chain goes ClientFactory, then UploadRetrofitFactory, then UploadApiFactory.
    // ClientFactory builds its client through AppModule.createAuthClient and passes it
    // patientSession.
    this.uploadClient = ((a.a.a_2) null).a(
        ClientFactory.create(builder.appModule, storageConfig, jsonStore, patientSession));

    this.uploadRetrofit = ((a.a.a_2) null).a(
        UploadRetrofitFactory.create(builder.appModule, uploadClient));

    this.uploadApi = ((a.a.a_2) null).a(
        UploadApiFactory.create(builder.appModule, uploadRetrofit));

    // Injector arguments are positional and must follow each create signature. ossApi, apiService,
    // uploadApi and sessionApi all share the PatientApi type, so swapping two of them still
    // compiles and injects the wrong API.
    this.baseActivityListeners = BasePresenter_MembersInjector.create(
        gson, ossApi, patient, patientStore, cacheStore, apiService, uploadApi);

    this.baseListeners = BaseFragment_MembersInjector.create(
        gson, dateFormat, ossApi);

    this.chatMessageListeners = ConsultLoaderMembersInjector.create(
        ossApi);

    this.chatAdapterListeners = ConsultChatAdapterInjector.create(dateFormat);

    this.chatRowListeners = TeamConsultAdapterInjector.create(dateFormat);

    // sessionClient and okHttpClient share the ad type, so their order here is checked only by
    // position, not by the compiler.
    this.baseActivityInjector = EhcapBaseActivity_MembersInjector.create(
        gson,
        sessionClient,
        apiService,
        okHttpClient,
        dateFormat,
        sessionApi,
        ossApi);

    this.dtapChatActivityInjector = BaseDtapChatActivityMembersInjector.create(
        ossApi);

    this.enmergencyInjector = EmergencyModelMembersInjector.create(
        ossApi,
        patient,
        gson);

    this.chatRowEcgInjector = EaseChatRowEcgMembersInjector.create(
        ossApi);

    this.ecgOverrideInjector = EcgRepository_MembersInjector.create(
        ossApi, dateFormat, sessionApi);

    this.ecgDialogInjector = EcgListPresenter_MembersInjector.create(dateFormat);

    this.doctorInjector = DoctorLoaderMembersInjector.create(
        ossApi);

    this.viewInjector = ServiceListLoaderMembersInjector.create(ossApi);

    this.payInjector = PayServiceHolder_MembersInjector.create(ossApi);

    this.greenDaoInjector = PatientMembersInjector.create(ossApi);

    // The push receiver's injector comes from PushReceiverModule.create and needs only gson.
    this.pushReceiverInjector = PushReceiverModule.create(gson);

    this.messageInjector = MessageRepository_MembersInjector.create(
        ossApi, dateFormat);
  }

  /**
   * Getters return whatever the provider returns on each call, and nothing is cached at this
   * level.
   */
  @Override
  public ad getOkHttpClient() {  
    ad result = okHttpClient.b();
    return result;
  }

  @Override
  public PatientApi getApiService() {  
    PatientApi result = apiService.b();
    return result;
  }

  @Override
  public PatientApi getSessionApi() {  
    PatientApi result = sessionApi.b();
    return result;
  }

  @Override
  public ad getSessionClient() {  
    ad result = sessionClient.b();
    return result;
  }

  @Override
  public PatientApi getOssApi() {  
    PatientApi result = ossApi.b();
    return result;
  }

  @Override
  public Gson getGson() {  
    Gson result = gson.b();
    return result;
  }

  @Override
  public SimpleDateFormat getDateFormat() {  
    SimpleDateFormat result = dateFormat.b();
    return result;
  }

  /**
   * Java picks the inject overload by the argument's compile-time type, so a subclass passed as
   * its base type reaches the base type's injector.
   */
  @Override
  public void inject(BaseFragment baseFragment) {  
    baseListeners.a(baseFragment);
  }

  @Override
  public void inject(BasePresenter basePresenter) {  
    baseActivityListeners.a(basePresenter);
  }

  @Override
  public void inject(ConsultLoader consultLoader) {  
    chatMessageListeners.a(consultLoader);
  }

  @Override
  public void inject(ConsultChatAdapter consultChatAdapter) {  
    chatAdapterListeners.a(consultChatAdapter);
  }

  @Override
  public void inject(TeamConsultAdapter teamConsultAdapter) {  
    chatRowListeners.a(teamConsultAdapter);
  }

  @Override
  public void inject(EhcapBaseActivity ehcBaseActivity) {  
    baseActivityInjector.a(ehcBaseActivity);
  }

  @Override
  public void inject(BaseDtapChatActivity baseDtapChatActivity) {  
    dtapChatActivityInjector.a(baseDtapChatActivity);
  }

  @Override
  public void inject(EmergencyModel emergencyModel) {  
    enmergencyInjector.a(emergencyModel);
  }

  @Override
  public void inject(EaseChatRowEcg easeChatRowEcg) {  
    chatRowEcgInjector.a(easeChatRowEcg);
  }

  @Override
  public void inject(EcgRepository repository) {  
    ecgOverrideInjector.a(repository);
  }

  @Override
  public void inject(EcgListPresenter ecgListPresenter) {  
    ecgDialogInjector.a(ecgListPresenter);
  }

  @Override
  public void inject(DoctorLoader doctorLoader) {  
    doctorInjector.a(doctorLoader);
  }

  @Override
  public void inject(ServiceListLoader serviceListLoader) {  
    viewInjector.a(serviceListLoader);
  }

  @Override
  public void inject(PayServiceHolder payServiceHolder) {  
    payInjector.a(payServiceHolder);
  }

  @Override
  public void inject(PatientInjectTarget patientInjectTarget) {  
    greenDaoInjector.a(patientInjectTarget);
  }

  @Override
  public void inject(EhJpushRecivier ehJpushRecivier) {  
    pushReceiverInjector.a(ehJpushRecivier);
  }

  @Override
  public void inject(MessageRepository messageRepository) {  
    messageInjector.a(messageRepository);
  }

  /**
   * Both setters must be called before build. storageConfig holds the AppComponent that supplies
   * gson, patient, dateFormat and the two store APIs.
   */
  public static final class Builder {
    private AppModule appModule;

    private AppComponent storageConfig;

    private Builder() {  
    }

    /**
     * appModule is checked first, so when both values are missing only AppModule is named in the
     * exception.
     */
    public PatientComponent build() {  
      if (appModule == null) {  
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (storageConfig == null) {  
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPatientComponent(this);
    }

    /**
     * A second call replaces the earlier module, and the setter returns this so calls can be
     * chained.
     */
    public Builder setAppModule(AppModule appModule) {  
      this.appModule = a.a.c_2.a(appModule);
      return this;
    }

    public Builder setStorageConfig(AppComponent storageConfig) {  
      this.storageConfig = a.a.c_2.a(storageConfig);
      return this;
    }
  }
}
