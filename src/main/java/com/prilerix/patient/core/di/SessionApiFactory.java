/*
 * Produces a PatientApi through AppModule.createSessionApi. The component wraps this factory in
 * DoubleCheck, so one proxy serves every getSessionApi call and injection.
 */
package com.prilerix.patient.core.di;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.prilerix.framework_model.patient.net.PatientApi;

/**
 * Turns whatever Retrofit its provider returns into a PatientApi through createSessionApi. In
 * DaggerPatientComponent that Retrofit is ossRetrofit.
 */
public final class SessionApiFactory implements Factory<PatientApi> {
  private final AppModule module;

  private final Provider<retrofit2.Retrofit> retrofitProvider;

  public SessionApiFactory(AppModule module, Provider<retrofit2.Retrofit> retrofitProvider) {  
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PatientApi get() {  
    // The Retrofit provider runs first, so the first call here also builds ossRetrofit and, before
    // it, sessionClient if nothing has built them yet.
    return Preconditions.checkNotNull(
        module.createSessionApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PatientApi> create(AppModule module, Provider<retrofit2.Retrofit> retrofitProvider) {  
    return new SessionApiFactory(module, retrofitProvider);
  }
}
