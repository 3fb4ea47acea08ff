/*
 * Fragment base that stores the hosting activity's application, cast to EhcPatientApplication, in
 * app during onCreate, so getActivity must not be null then.
 */
package com.prilerix.patient.core.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.prilerix.patient.EhcPatientApplication;

public class FragmentBaseHelper extends BaseFragment {
    public EhcPatientApplication app;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (EhcPatientApplication) getActivity().getApplication();
    }
}
