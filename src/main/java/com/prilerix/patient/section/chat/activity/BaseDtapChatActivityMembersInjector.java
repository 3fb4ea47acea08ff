/*
 * Dagger members injector that fills BaseDtapChatActivity's patientRecord field with a PatientApi
 * taken from the held provider; injectMembers has to run before the activity first uses
 * patientRecord.
 */
package com.prilerix.patient.section.chat.activity;

import com.prilerix.framework_model.patient.net.PatientApi;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BaseDtapChatActivityMembersInjector implements MembersInjector<BaseDtapChatActivity> {

    private final Provider<PatientApi> provider;

    public BaseDtapChatActivityMembersInjector(Provider<PatientApi> provider) {
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<BaseDtapChatActivity> create(Provider<PatientApi> provider) {
        return new BaseDtapChatActivityMembersInjector(provider);
    }

    @Override
    public void injectMembers(BaseDtapChatActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is asked on every injection, so whether activities share one PatientApi
        // depends on how that provider is scoped.
        instance.patientRecord = provider.get();
    }
}
