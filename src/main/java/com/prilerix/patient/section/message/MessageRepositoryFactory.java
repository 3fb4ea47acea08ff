package com.prilerix.patient.section.message;

import com.prilerix.framework_model.patient.net.PatientApi;

import java.text.SimpleDateFormat;

/**
 * Fills MessageRepository's injected fields. Each field gets its provider's get() at inject time.
 */
public final class MessageRepositoryFactory implements a.MembersInjector<MessageRepository> {
  private final javax.a.Provider<PatientApi> serviceProvider;
  private final javax.a.Provider<SimpleDateFormat> dateFormatProvider;

  public MessageRepositoryFactory(
      javax.a.Provider<PatientApi> serviceProvider,
      javax.a.Provider<SimpleDateFormat> dateFormatProvider) {
    // Java assertions run only when enabled. Otherwise a null provider is stored and fails later
    // in injectMembers with NullPointerException.
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert dateFormatProvider != null;
    this.dateFormatProvider = dateFormatProvider;
  }

  public static a.MembersInjector<MessageRepository> create(
      javax.a.Provider<PatientApi> serviceProvider,
      javax.a.Provider<SimpleDateFormat> dateFormatProvider) {
    return new MessageRepositoryFactory(serviceProvider, dateFormatProvider);
  }

  @Override
  public void injectMembers(MessageRepository instance) {
    // A null target fails here with an explicit message, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.patientService = serviceProvider.get();
    instance.dateFormat = dateFormatProvider.get();
  }
}
