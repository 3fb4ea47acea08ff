/*
 * Dependency injector for EcgListPresenter: it assigns the public dateFormat field from a
 * SimpleDateFormat provider. The create factory and the constructor are equivalent, and each
 * injectMembers call asks the provider for a value again.
 */
package com.prilerix.patient.section.ecg_override.presenter;

import java.text.SimpleDateFormat;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class EcgListPresenter_MembersInjector implements MembersInjector<EcgListPresenter>
{
    private final Provider<SimpleDateFormat> dateFormatProvider;

    public EcgListPresenter_MembersInjector(Provider<SimpleDateFormat> dateFormatProvider)
    {
        assert dateFormatProvider != null;
        this.dateFormatProvider = dateFormatProvider;
    }

    @Override
    public void injectMembers(EcgListPresenter instance)
    {
        // A null instance fails with an explicit message instead of a bare NullPointerException on
        // the field write.
        if (instance == null)
        {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.dateFormat = dateFormatProvider.get();
    }

    public static MembersInjector<EcgListPresenter> create(
            Provider<SimpleDateFormat> dateFormatProvider)
    {
        return new EcgListPresenter_MembersInjector(dateFormatProvider);
    }
}
