/*
 * Fills DoctorLoader's service field from a PatientApi provider fixed at construction. Each
 * injectMembers call assigns a fresh provider get() result, and a null target throws
 * NullPointerException. The provider null check runs only when assertions are enabled.
 */
package com.prilerix.patient.section.doctor;

import com.prilerix.framework_model.patient.net.PatientApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DoctorLoaderMembersInjector implements MembersInjector<DoctorLoader> {
  private final Provider<PatientApi> serviceProvider;
  public DoctorLoaderMembersInjector(Provider<PatientApi> serviceProvider) {  
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<DoctorLoader> create(Provider<PatientApi> serviceProvider) {    return new DoctorLoaderMembersInjector(
        serviceProvider);   }

  @Override
  public void injectMembers(DoctorLoader instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.service = serviceProvider.get();
  }
}
