package com.prilerix.patient.section.chat;

import com.prilerix.framework_model.patient.net.PatientApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EaseChatRowEcgMembersInjector implements MembersInjector<EaseChatRowEcg> {
    private final Provider<PatientApi> errorHandlerProvider;

    public EaseChatRowEcgMembersInjector(Provider<PatientApi> errorHandlerProvider) {
        assert errorHandlerProvider != null;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    public static MembersInjector<EaseChatRowEcg> create(Provider<PatientApi> errorHandlerProvider) {
        return new EaseChatRowEcgMembersInjector(errorHandlerProvider);
    }

    @Override
    public void injectMembers(EaseChatRowEcg instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.errorHandler = this.errorHandlerProvider.get();
        }
    }
}
