/*
 * Fills PayServiceHolder.service from a PatientApi provider. create wraps the provider, and
 * injectMembers rejects a null instance with NullPointerException, otherwise calling the
 * provider's get once per injection.
 */
package com.prilerix.patient.section.pay;

import com.prilerix.framework_model.patient.net.PatientApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayServiceHolder_MembersInjector implements MembersInjector<PayServiceHolder> {
  private final Provider<PatientApi> serviceProvider;

  public PayServiceHolder_MembersInjector(
      Provider<PatientApi> serviceProvider) {
    // The assert only checks when assertions are enabled; otherwise a null provider is accepted
    // here.
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<PayServiceHolder> create(
          Provider<PatientApi> serviceProvider) {
    return new PayServiceHolder_MembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(PayServiceHolder instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Works because service is package-private and this class shares its package.
    instance.service = serviceProvider.get();
  }
}
