/*
 * Sets ServiceListLoader's package-private repository field from a PatientApi provider for Dagger.
 */
package com.prilerix.patient.core.support;

import javax.inject.Provider;
import dagger.MembersInjector;
import com.prilerix.framework_model.patient.net.PatientApi;

public final class ServiceListLoaderMembersInjector implements MembersInjector<ServiceListLoader> {
  private final Provider<PatientApi> provider;

  public ServiceListLoaderMembersInjector(Provider<PatientApi> provider) {  
    // The assert only checks when assertions are enabled; otherwise a null provider fails later at
    // get().
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<ServiceListLoader> create(Provider<PatientApi> provider) {    return new ServiceListLoaderMembersInjector(provider);
  }

  @Override
  public void injectMembers(ServiceListLoader instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    
    // Each call asks the provider again. Whether that gives a new instance depends on the
    // provider's scope.
    instance.repository = provider.get(); 
  }
}
