/*
 * Supplies PatientInjectTarget with its PatientApi: create wraps a provider, and injectMembers
 * writes the provider's value into the target's service field.
 */
package com.prilerix.patient.section.greendao;

import com.prilerix.framework_model.patient.net.PatientApi;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PatientMembersInjector implements MembersInjector<PatientInjectTarget> {
    private final Provider<PatientApi> provider;

    public PatientMembersInjector(Provider<PatientApi> patientApiProvider) {
        // The assert only runs when the JVM has assertions enabled.
        assert patientApiProvider != null;
        this.provider = patientApiProvider;
    }

    public static MembersInjector<PatientInjectTarget> create(
            Provider<PatientApi> patientApiProvider) {
        return new PatientMembersInjector(patientApiProvider);
    }

    @Override
    public void injectMembers(PatientInjectTarget instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // provider.get() is called once per injected target.
            instance.service = this.provider.get();
        }
    }
}
