/*
 * Sets ConsultLoader's service field from a PatientApi provider for dependency injection. create
 * wraps the provider, and each injectMembers call takes a fresh value from it.
 */
package com.prilerix.patient.section.chat.history;

import com.prilerix.framework_model.patient.net.PatientApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConsultLoaderMembersInjector implements MembersInjector<ConsultLoader> {
  private final Provider<PatientApi> provider;

  public ConsultLoaderMembersInjector(Provider<PatientApi> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<ConsultLoader> create(
      Provider<PatientApi> provider) {
    return new ConsultLoaderMembersInjector(provider);
  }

  @Override
  public void injectMembers(ConsultLoader instance) {
    // A null loader fails at once with a clear NullPointerException rather than at the field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.service = provider.get();
  }

}
