/*
 * Fills the dateFormat field of a ConsultChatAdapter with a SimpleDateFormat taken from the
 * supplied provider each time injectMembers runs. The static create method wraps the constructor.
 * A null adapter is rejected with a NullPointerException before the provider is asked for a value.
 */
package com.prilerix.patient.section.chat.adapter;

import java.text.SimpleDateFormat;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ConsultChatAdapterInjector implements MembersInjector<ConsultChatAdapter> {
    private final Provider<SimpleDateFormat> dateFormatProvider;

    public ConsultChatAdapterInjector(Provider<SimpleDateFormat> dateFormatProvider) {
        assert dateFormatProvider != null;
        this.dateFormatProvider = dateFormatProvider;
    }

    public static MembersInjector<ConsultChatAdapter> create(Provider<SimpleDateFormat> dateFormatProvider) {
        return new ConsultChatAdapterInjector(dateFormatProvider);
    }

    @Override
    public void injectMembers(ConsultChatAdapter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.dateFormat = dateFormatProvider.get();
    }
}
