/*
 * Dagger-style members injector for EcgRepository. It holds one provider per injected field and,
 * in injectMembers, assigns one get() result from each provider to the repository's
 * package-private fields. The constructor asserts run only when assertions are enabled, so a null
 * provider otherwise fails later, at injection.
 */
package com.prilerix.patient.section.ecg_override;

import dagger.MembersInjector;

import com.prilerix.framework_model.patient.net.PatientApi;

import java.text.SimpleDateFormat;

import javax.inject.Provider;

public final class EcgRepository_MembersInjector implements MembersInjector<EcgRepository> {
    private final Provider<SimpleDateFormat> dateFormatProvider;
    private final Provider<PatientApi> ecgServiceProvider;
    private final Provider<PatientApi> fileServiceProvider;

    /**
     * The parameter order differs from the field order, so callers must pass the two PatientApi
     * providers by position: ecg service first and file service last.
     */
    public EcgRepository_MembersInjector(Provider<PatientApi> ecgServiceProvider, Provider<SimpleDateFormat> dateFormatProvider, Provider<PatientApi> fileServiceProvider) {
        assert ecgServiceProvider != null;
        this.ecgServiceProvider = ecgServiceProvider;
        assert dateFormatProvider != null;
        this.dateFormatProvider = dateFormatProvider;
        assert fileServiceProvider != null;
        this.fileServiceProvider = fileServiceProvider;
    }

    public static MembersInjector<EcgRepository> create(Provider<PatientApi> ecgServiceProvider, Provider<SimpleDateFormat> dateFormatProvider, Provider<PatientApi> fileServiceProvider) {
        return new EcgRepository_MembersInjector(ecgServiceProvider, dateFormatProvider, fileServiceProvider);
    }

    @Override
    public void injectMembers(EcgRepository instance) {
        // A null instance is rejected with a NullPointerException before any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each injection calls get() again, so whether repositories share one instance depends on
        // how each provider is scoped.
        instance.ecgService = this.ecgServiceProvider.get();
        instance.dateFormat = this.dateFormatProvider.get();
        instance.fileService = this.fileServiceProvider.get();
    }
}
