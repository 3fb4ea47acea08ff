package com.prilerix.patient.core.support;

import com.prilerix.framework_model.patient.net.PatientApi;

public final class ServiceListLoaderMembersInjector implements a.a_2<ServiceListLoader> {
  private final javax.a.a_2<PatientApi> provider;

  public ServiceListLoaderMembersInjector(javax.a.a_2<PatientApi> provider) {  
    assert provider != null;
    this.provider = provider;
  }

  public static a.a_2<ServiceListLoader> create(javax.a.a_2<PatientApi> provider) {    return new ServiceListLoaderMembersInjector(provider);
  }

  @Override
  public void a(ServiceListLoader instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    
    instance.repository = provider.b(); 
  }
}
