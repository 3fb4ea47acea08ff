/*
 * Dagger members injector for BaseFragment that holds one provider each for Gson, SimpleDateFormat
 * and PatientApi. On each injectMembers call it asks every provider for a value and writes it into
 * the fragment's public fields.
 */
package com.prilerix.patient.core.base;

import com.prilerix.framework_model.patient.net.PatientApi;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BaseFragment_MembersInjector
  implements MembersInjector<BaseFragment>
{
  private final Provider<PatientApi> userModelProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<SimpleDateFormat> dateFormatProvider;
  
  public BaseFragment_MembersInjector(Provider<Gson> gsonProvider, Provider<SimpleDateFormat> dateFormatProvider, Provider<PatientApi> userModelProvider)
  {
    // These asserts check only when JVM assertions are enabled; otherwise a null provider fails
    // later in injectMembers.
    assert (gsonProvider != null);
    this.gsonProvider = gsonProvider;
    assert (dateFormatProvider != null);
    this.dateFormatProvider = dateFormatProvider;
    assert (userModelProvider != null);
    this.userModelProvider = userModelProvider;
  }
  
  public static MembersInjector<BaseFragment> create(Provider<Gson> gsonProvider, Provider<SimpleDateFormat> dateFormatProvider, Provider<PatientApi> userModelProvider)
  {
    return new BaseFragment_MembersInjector(gsonProvider, dateFormatProvider, userModelProvider);
  }
  
  @Override
  public void injectMembers(BaseFragment instance)
  {
    // A null fragment fails fast, before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so whether fragments share these objects depends on each
    // provider's binding.
    instance.gson = this.gsonProvider.get();
    instance.dateFormat = this.dateFormatProvider.get();
    instance.userModel = this.userModelProvider.get();
  }
}
