/*
 * Implements PatientComponent by wiring Dagger providers. The Builder collects an AppModule and an
 * AppComponent, the private constructor runs initialize once, and initialize creates every
 * provider and members injector in dependency order. Objects built through the module are wrapped
 * in DoubleCheck, so each is made on its first get() and then shared for the component's lifetime.
 * Gson, the patient, the date format and the two store APIs are instead fetched from the
 * AppComponent each time their provider is asked. The getters and inject methods only read these
 * fields, so all state lives in what initialize assigns.
 */
package com.prilerix.patient.core.di;

import com.prilerix.framework_model.patient.net.DoctorSessionProvider;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.framework_model.patient.net.PatientSessionProvider;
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
import com.prilerix.patient.core.push.EhJpushRecivier_MembersInjector;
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

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;
import dagger.MembersInjector;
import okhttp3.OkHttpClient;

import java.text.SimpleDateFormat;

import retrofit2.Retrofit;

public final class DaggerPatientComponent implements PatientComponent {
  /**
   * Members injectors are built once in initialize and reused; each inject method hands its
   * argument to exactly one of them.
   */
  private MembersInjector<BasePresenter>
      basePresenterInjector;

  private MembersInjector<BaseFragment>
      baseFragmentInjector;

  private MembersInjector<ConsultLoader>
      consultLoaderInjector;

  private MembersInjector<ConsultChatAdapter>
      consultChatAdapterInjector;

  private MembersInjector<TeamConsultAdapter>
      teamConsultAdapterInjector;

  private MembersInjector<EhcapBaseActivity> baseActivityInjector;

  private MembersInjector<BaseDtapChatActivity> dtapChatActivityInjector;

  private MembersInjector<EmergencyModel> emergencyModelInjector;

  private MembersInjector<EaseChatRowEcg> chatRowEcgInjector;

  private MembersInjector<EcgRepository> ecgRepositoryInjector;

  private MembersInjector<EcgListPresenter> ecgListPresenterInjector;

  private MembersInjector<DoctorLoader> doctorLoaderInjector;

  private MembersInjector<ServiceListLoader> serviceListLoaderInjector;

  private MembersInjector<PayServiceHolder> payServiceHolderInjector;

  private MembersInjector<PatientInjectTarget> greenDaoInjector;

  private MembersInjector<EhJpushRecivier> pushReceiverInjector;

  private MembersInjector<MessageRepository> messageRepositoryInjector;

  /**
   * Held in DoubleCheck, so one AppInfoInterceptor instance goes into every client this component
   * builds.
   */
  private Provider<AppInfoInterceptor> appInfoInterceptor;

  /**
   * Not cached: each get() asks the AppComponent again, while DoubleCheck-wrapped users keep the
   * Gson from their first build.
   */
  private Provider<Gson> gson;

  private Provider<GsonInterceptor> gsonInterceptor;

  /**
   * The plain client from ClientFactory; sessionRetrofit is built on it and getOkHttpClient
   * returns it.
   */
  private Provider<OkHttpClient> okHttpClient;

  private Provider<Retrofit> sessionRetrofit;

  private Provider<EhPatient> patient;

  private Provider<OkHttpClient> uploadClient;

  /**
   * Created from sessionRetrofit, so its calls pass through only the app-info and Gson
   * interceptors.
   */
  private Provider<PatientApi> apiService;

  private Provider<AuthInterceptor> authInterceptor;

  /**
   * The only client here with both the auth interceptor and the token-refresh authenticator.
   */
  private Provider<OkHttpClient> sessionClient;

  private Provider<Retrofit> ossRetrofit;

  private Provider<PatientApi> sessionApi;

  /**
   * ossApi is created from this Retrofit, not from ossRetrofit.
   */
  private Provider<Retrofit> apiRetrofit;

  private Provider<PatientApi> ossApi;

  /**
   * Like gson, this is read through the AppComponent on each get() and not cached here.
   */
  private Provider<SimpleDateFormat> dateFormat;

  private Provider<PatientSessionProvider> patientStore;

  private Provider<DoctorSessionProvider> cacheStore;

  /**
   * Has the auth interceptor but no authenticator; only uploadRetrofit draws on it.
   */
  private Provider<OkHttpClient> authClient;

  private Provider<Retrofit> uploadRetrofit;

  /**
   * Passed only to basePresenterInjector.
   */
  private Provider<PatientApi> uploadApi;

  /**
   * Private, so instances come only from Builder.build, which has already rejected a missing
   * module or AppComponent.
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
   * assigned is still null. So no line may move above the fields it passes: gsonInterceptor
   * needs gson, and okHttpClient needs appInfoInterceptor and gsonInterceptor.
   */
  private void initialize(final Builder builder) {  
    // Goes first because all four client factories receive this field.
    this.appInfoInterceptor = DoubleCheck.provider(
        AppInfoInterceptorFactory.create(builder.appModule));

    // gson, patient, dateFormat, patientStore and cacheStore are not built here. Each get() asks the
    // AppComponent set through applicationComponent, which is captured once when initialize runs.
    this.gson = new Factory<Gson>() {

      private final AppComponent appComponent = builder.appComponent;

      @Override
      public Gson get() {  
        // Since the value is not cached, a null from getGson throws here on every call that
        // reaches it, not just once at startup.
        return Preconditions.checkNotNull(
            appComponent.getGson(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // DoubleCheck holds the interceptor after its first get(). It keeps the Gson returned at that
    // moment, even if the AppComponent later returns another.
    this.gsonInterceptor = DoubleCheck.provider(
        GsonInterceptorFactory.create(builder.appModule, gson));

    this.okHttpClient = DoubleCheck.provider(
        ClientFactory.create(builder.appModule, appInfoInterceptor, gsonInterceptor));

    this.sessionRetrofit = DoubleCheck.provider(
        SessionRetrofitFactory.create(builder.appModule, okHttpClient));

    // Each get() reaches the AppComponent, but DoubleCheck users such as authInterceptor,
    // sessionClient and uploadClient keep the EhPatient they received first.
    this.patient = new Factory<EhPatient>() {

      private final AppComponent appComponent = builder.appComponent;

      @Override
      public EhPatient get() {  
        return Preconditions.checkNotNull(
            appComponent.getPatient(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // Reads gson and patient on its first get() only, since DoubleCheck keeps the built client
    // afterwards.
    this.uploadClient = DoubleCheck.provider(
        UploadClientFactory.create(builder.appModule, appInfoInterceptor, gsonInterceptor, gson, patient));

    this.apiService = DoubleCheck.provider(
        ApiServiceFactory.create(builder.appModule, sessionRetrofit));

    this.authInterceptor = DoubleCheck.provider(
        AuthInterceptorFactory.create(builder.appModule, patient));

    // ossRetrofit and apiRetrofit are both built on this one sessionClient, so whatever that
    // client is given affects sessionApi and ossApi alike.
    this.sessionClient = DoubleCheck.provider(
        SessionClientFactory.create(builder.appModule, appInfoInterceptor, gsonInterceptor, authInterceptor, gson, patient));

    this.ossRetrofit = DoubleCheck.provider(
        OssRetrofitFactory.create(builder.appModule, sessionClient));

    // Built from ossRetrofit, so this API uses the base URL createOssRetrofit sets, running on
    // sessionClient.
    this.sessionApi = DoubleCheck.provider(
        SessionApiFactory.create(builder.appModule, ossRetrofit));

    this.apiRetrofit = DoubleCheck.provider(
        ApiRetrofitFactory.create(builder.appModule, sessionClient));

    // Built from apiRetrofit. Thirteen of the seventeen members injectors below take ossApi.
    this.ossApi = DoubleCheck.provider(
        OssApiFactory.create(builder.appModule, apiRetrofit));

    // Each get() asks the AppComponent again; no instance is held here.
    this.dateFormat = new Factory<SimpleDateFormat>() {

      private final AppComponent appComponent = builder.appComponent;

      @Override
      public SimpleDateFormat get() {  
        return Preconditions.checkNotNull(
            appComponent.getDateFormat(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // patientStore and cacheStore are handed only to basePresenterInjector.
    this.patientStore = new Factory<PatientSessionProvider>() {

      private final AppComponent appComponent = builder.appComponent;

      @Override
      public PatientSessionProvider get() {  
        return Preconditions.checkNotNull(
            appComponent.getPatientStoreApi(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.cacheStore = new Factory<DoctorSessionProvider>() {

      private final AppComponent appComponent = builder.appComponent;

      @Override
      public DoctorSessionProvider get() {  
        return Preconditions.checkNotNull(
            appComponent.getCacheStoreApi(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // The upload chain goes AuthClientFactory, then UploadRetrofitFactory, then UploadApiFactory.
    // AuthClientFactory builds its client through AppModule.createAuthClient and passes it
    // authInterceptor.
    this.authClient = DoubleCheck.provider(
        AuthClientFactory.create(builder.appModule, appInfoInterceptor, gsonInterceptor, authInterceptor));

    this.uploadRetrofit = DoubleCheck.provider(
        UploadRetrofitFactory.create(builder.appModule, authClient));

    this.uploadApi = DoubleCheck.provider(
        UploadApiFactory.create(builder.appModule, uploadRetrofit));

    // Argument order must match BasePresenter_MembersInjector.create. Each get() on gson, patient
    // and the two stores reaches the AppComponent, while the three API providers return the
    // instance their DoubleCheck holds.
    this.basePresenterInjector = BasePresenter_MembersInjector.create(
        gson, ossApi, patient, patientStore, cacheStore, apiService, uploadApi);

    this.baseFragmentInjector = BaseFragment_MembersInjector.create(
        gson, dateFormat, ossApi);

    this.consultLoaderInjector = ConsultLoaderMembersInjector.create(
        ossApi);

    // The two adapter injectors and ecgListPresenterInjector need only dateFormat.
    this.consultChatAdapterInjector = ConsultChatAdapterInjector.create(dateFormat);

    this.teamConsultAdapterInjector = TeamConsultAdapterInjector.create(dateFormat);

    // sessionClient and okHttpClient share the OkHttpClient type, so their order here is checked only by
    // position, not by the compiler.
    this.baseActivityInjector = EhcapBaseActivity_MembersInjector.create(
        gson,
        okHttpClient,
        apiService,
        sessionClient,
        dateFormat,
        sessionApi,
        ossApi);

    this.dtapChatActivityInjector = BaseDtapChatActivityMembersInjector.create(
        ossApi);

    this.emergencyModelInjector = EmergencyModelMembersInjector.create(
        ossApi,
        patient,
        gson);

    this.chatRowEcgInjector = EaseChatRowEcgMembersInjector.create(
        ossApi);

    // Takes two PatientApi providers, ossApi and sessionApi, built on different Retrofits.
    // Swapping them would still compile but would change which Retrofit backs each target field.
    this.ecgRepositoryInjector = EcgRepository_MembersInjector.create(
        ossApi, dateFormat, sessionApi);

    this.ecgListPresenterInjector = EcgListPresenter_MembersInjector.create(dateFormat);

    this.doctorLoaderInjector = DoctorLoaderMembersInjector.create(
        ossApi);

    this.serviceListLoaderInjector = ServiceListLoaderMembersInjector.create(ossApi);

    this.payServiceHolderInjector = PayServiceHolder_MembersInjector.create(ossApi);

    this.greenDaoInjector = PatientMembersInjector.create(ossApi);

    // The push receiver's injector comes from EhJpushRecivier_MembersInjector.create and needs
    // only gson.
    this.pushReceiverInjector = EhJpushRecivier_MembersInjector.create(gson);

    this.messageRepositoryInjector = MessageRepository_MembersInjector.create(
        ossApi, dateFormat);
  }

  /**
   * Getters return their provider's value. For the DoubleCheck-backed ones that is the same object
   * on every call; getGson and getDateFormat return whatever the AppComponent gives at that
   * moment.
   */
  @Override
  public OkHttpClient getOkHttpClient() {  
    OkHttpClient result = okHttpClient.get();
    return result;
  }

  @Override
  public PatientApi getApiService() {  
    PatientApi result = apiService.get();
    return result;
  }

  @Override
  public PatientApi getSessionApi() {  
    PatientApi result = sessionApi.get();
    return result;
  }

  @Override
  public OkHttpClient getSessionClient() {  
    OkHttpClient result = sessionClient.get();
    return result;
  }

  @Override
  public PatientApi getOssApi() {  
    PatientApi result = ossApi.get();
    return result;
  }

  @Override
  public Gson getGson() {  
    Gson result = gson.get();
    return result;
  }

  @Override
  public SimpleDateFormat getDateFormat() {  
    SimpleDateFormat result = dateFormat.get();
    return result;
  }

  /**
   * Each inject method only forwards its target to the injector built for that type in initialize.
   */
  @Override
  public void inject(BaseFragment baseFragment) {  
    baseFragmentInjector.injectMembers(baseFragment);
  }

  @Override
  public void inject(BasePresenter basePresenter) {  
    basePresenterInjector.injectMembers(basePresenter);
  }

  @Override
  public void inject(ConsultLoader consultLoader) {  
    consultLoaderInjector.injectMembers(consultLoader);
  }

  @Override
  public void inject(ConsultChatAdapter consultChatAdapter) {  
    consultChatAdapterInjector.injectMembers(consultChatAdapter);
  }

  @Override
  public void inject(TeamConsultAdapter teamConsultAdapter) {  
    teamConsultAdapterInjector.injectMembers(teamConsultAdapter);
  }

  @Override
  public void inject(EhcapBaseActivity ehcBaseActivity) {  
    baseActivityInjector.injectMembers(ehcBaseActivity);
  }

  @Override
  public void inject(BaseDtapChatActivity baseDtapChatActivity) {  
    dtapChatActivityInjector.injectMembers(baseDtapChatActivity);
  }

  @Override
  public void inject(EmergencyModel emergencyModel) {  
    emergencyModelInjector.injectMembers(emergencyModel);
  }

  @Override
  public void inject(EaseChatRowEcg easeChatRowEcg) {  
    chatRowEcgInjector.injectMembers(easeChatRowEcg);
  }

  @Override
  public void inject(EcgRepository repository) {  
    ecgRepositoryInjector.injectMembers(repository);
  }

  @Override
  public void inject(EcgListPresenter ecgListPresenter) {  
    ecgListPresenterInjector.injectMembers(ecgListPresenter);
  }

  @Override
  public void inject(DoctorLoader doctorLoader) {  
    doctorLoaderInjector.injectMembers(doctorLoader);
  }

  @Override
  public void inject(ServiceListLoader serviceListLoader) {  
    serviceListLoaderInjector.injectMembers(serviceListLoader);
  }

  @Override
  public void inject(PayServiceHolder payServiceHolder) {  
    payServiceHolderInjector.injectMembers(payServiceHolder);
  }

  @Override
  public void inject(PatientInjectTarget patientInjectTarget) {  
    greenDaoInjector.injectMembers(patientInjectTarget);
  }

  @Override
  public void inject(EhJpushRecivier ehJpushRecivier) {  
    pushReceiverInjector.injectMembers(ehJpushRecivier);
  }

  @Override
  public void inject(MessageRepository messageRepository) {  
    messageRepositoryInjector.injectMembers(messageRepository);
  }

  /**
   * Both setters must be called before build. appComponent holds the AppComponent that supplies
   * gson, patient, dateFormat and the two store APIs.
   */
  public static final class Builder {
    private AppModule appModule;

    private AppComponent appComponent;

    private Builder() {  
    }

    /**
     * The module is checked first, so when neither setter was called the exception names
     * AppModule.
     */
    public PatientComponent build() {  
      if (appModule == null) {  
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {  
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPatientComponent(this);
    }

    /**
     * checkNotNull throws NullPointerException at once, so a null module fails here and not in
     * build().
     */
    public Builder appModule(AppModule appModule) {  
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Sets the appComponent field, with the same immediate null check.
     */
    public Builder applicationComponent(AppComponent appComponent) {  
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
