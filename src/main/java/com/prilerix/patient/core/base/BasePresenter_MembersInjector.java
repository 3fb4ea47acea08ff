/*
 * Dagger members injector for BasePresenter that holds seven providers, one per injected field.
 * injectMembers pulls a value from each and assigns it to the presenter. Three providers share the
 * PatientApi type and are told apart only by their position in the constructor and create
 * arguments. Swapping them still compiles but fills dataManager, cacheManager and preferences with
 * the wrong objects.
 */
package com.prilerix.patient.core.base;

import com.prilerix.framework_model.patient.bean.EhPatient;
import com.prilerix.framework_model.patient.net.DoctorSessionProvider;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.framework_model.patient.net.PatientSessionProvider;
import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BasePresenter_MembersInjector
  implements MembersInjector<BasePresenter>
{
  private final Provider<DoctorSessionProvider> repositoryProvider;
  private final Provider<PatientApi> preferencesProvider;
  private final Provider<PatientApi> cacheManagerProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<PatientApi> dataManagerProvider;
  private final Provider<EhPatient> userProvider;
  private final Provider<PatientSessionProvider> serviceProvider;
  
  /**
   * Argument order differs from the field declaration order above, and each assignment below
   * matches by name, not by position.
   */
  public BasePresenter_MembersInjector(Provider<Gson> gsonProvider, Provider<PatientApi> dataManagerProvider, Provider<EhPatient> userProvider, Provider<PatientSessionProvider> serviceProvider, Provider<DoctorSessionProvider> repositoryProvider, Provider<PatientApi> cacheManagerProvider, Provider<PatientApi> preferencesProvider)
  {
    assert (gsonProvider != null);
    this.gsonProvider = gsonProvider;
    assert (dataManagerProvider != null);
    this.dataManagerProvider = dataManagerProvider;
    assert (userProvider != null);
    this.userProvider = userProvider;
    assert (serviceProvider != null);
    this.serviceProvider = serviceProvider;
    assert (repositoryProvider != null);
    this.repositoryProvider = repositoryProvider;
    assert (cacheManagerProvider != null);
    this.cacheManagerProvider = cacheManagerProvider;
    assert (preferencesProvider != null);
    this.preferencesProvider = preferencesProvider;
  }
  
  public static MembersInjector<BasePresenter> create(Provider<Gson> gsonProvider, Provider<PatientApi> dataManagerProvider, Provider<EhPatient> userProvider, Provider<PatientSessionProvider> serviceProvider, Provider<DoctorSessionProvider> repositoryProvider, Provider<PatientApi> cacheManagerProvider, Provider<PatientApi> preferencesProvider)
  {
    return new BasePresenter_MembersInjector(gsonProvider, dataManagerProvider, userProvider, serviceProvider, repositoryProvider, cacheManagerProvider, preferencesProvider);
  }
  
  @Override
  public void injectMembers(BasePresenter instance)
  {
    // Rejects a null presenter before reading any provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.gson = this.gsonProvider.get();
    instance.dataManager = this.dataManagerProvider.get();
    // The patient is the one the provider yields at injection time; nothing in this class updates
    // it later.
    instance.user = this.userProvider.get();
    instance.service = this.serviceProvider.get();
    instance.repository = this.repositoryProvider.get();
    instance.cacheManager = this.cacheManagerProvider.get();
    instance.preferences = this.preferencesProvider.get();
  }
}
