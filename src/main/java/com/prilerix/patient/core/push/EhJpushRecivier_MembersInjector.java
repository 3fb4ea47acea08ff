/*
 * Dagger members injector for the push receiver. create wraps a Gson provider, and injectMembers
 * sets the receiver's gson field from that provider, rejecting a null receiver.
 */
package com.prilerix.patient.core.push;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * 这个类的任务是让receiver可以注入inject
 */
public final class EhJpushRecivier_MembersInjector implements MembersInjector<EhJpushRecivier> {
    private final Provider<Gson> gsonProvider;

    public EhJpushRecivier_MembersInjector(Provider<Gson> gsonProvider) {
        assert gsonProvider != null;
        this.gsonProvider = gsonProvider;
    }

    public static MembersInjector<EhJpushRecivier> create(Provider<Gson> gsonProvider) {
        return new EhJpushRecivier_MembersInjector(gsonProvider);
    }

    @Override
    public void injectMembers(EhJpushRecivier instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call asks the provider again; whether it returns a shared instance depends on its
        // binding.
        instance.gson = gsonProvider.get();
    }
}
