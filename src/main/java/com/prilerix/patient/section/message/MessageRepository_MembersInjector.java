/*
 * Fills the package-private patientService and dateFormat fields of MessageRepository from two
 * providers. Each provider is asked once per injectMembers call.
 */
package com.prilerix.patient.section.message;

import com.prilerix.framework_model.patient.net.PatientApi;

import java.text.SimpleDateFormat;

public final class MessageRepository_MembersInjector implements dagger.MembersInjector<MessageRepository> {
  private final javax.inject.Provider<PatientApi> patientServiceProvider;
  private final javax.inject.Provider<SimpleDateFormat> dateFormatProvider;

  public MessageRepository_MembersInjector(
      javax.inject.Provider<PatientApi> patientServiceProvider,
      javax.inject.Provider<SimpleDateFormat> dateFormatProvider) {
    // These null checks run only when the JVM has assertions enabled.
    assert patientServiceProvider != null;
    this.patientServiceProvider = patientServiceProvider;
    assert dateFormatProvider != null;
    this.dateFormatProvider = dateFormatProvider;
  }

  public static dagger.MembersInjector<MessageRepository> create(
      javax.inject.Provider<PatientApi> patientServiceProvider,
      javax.inject.Provider<SimpleDateFormat> dateFormatProvider) {
    return new MessageRepository_MembersInjector(patientServiceProvider, dateFormatProvider);
  }

  @Override
  public void injectMembers(MessageRepository instance) {
    // A null target fails here with a clear message, before any field write is attempted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.patientService = patientServiceProvider.get();
    instance.dateFormat = dateFormatProvider.get();
  }
}
