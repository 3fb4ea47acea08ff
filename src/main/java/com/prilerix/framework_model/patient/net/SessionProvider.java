package com.prilerix.framework_model.patient.net;

import i.h_2;

/**
 * Base of PatientSessionProvider and DoctorSessionProvider, which add no methods of their own.
 */
public interface SessionProvider {

    h_2 getSession();
}
