/*
 * Supplies an AuthInterceptor built from whatever EhPatient the patient provider yields at call
 * time, so each get uses the patient current when it runs. The constructor and static create only
 * store the two inputs.
 */
package com.prilerix.patient.core.di;

import com.prilerix.framework_model.patient.bean.EhPatient;
import com.prilerix.patient.core.base.AuthInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the AuthInterceptor through createAuthInterceptor from the current EhPatient.
 * SessionClientFactory takes this interceptor as one of its inputs.
 */
public final class AuthInterceptorFactory implements Factory<AuthInterceptor> {
  private final AppModule module;
  private final Provider<EhPatient> patientProvider;

  @Override public AuthInterceptor get() {
    return provideAuthInterceptor();
  }

  public AuthInterceptorFactory(AppModule module, Provider<EhPatient> patientProvider) {
    assert module != null;
    this.module = module;
    assert patientProvider != null;
    this.patientProvider = patientProvider;
  }

  /**
   * A null from createAuthInterceptor makes Preconditions.checkNotNull throw NullPointerException
   * with this message instead of returning null to the caller.
   */
  public AuthInterceptor provideAuthInterceptor() {
    return Preconditions.checkNotNull(
       module.createAuthInterceptor(patientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AuthInterceptor> create(
          AppModule module, Provider<EhPatient> patientProvider) {
    return new AuthInterceptorFactory(module, patientProvider);
  }
}
