/*
 * Marker interface that adds nothing to SessionProvider's getSession contract.
 */
package com.prilerix.framework_model.patient.net;

public interface DoctorSessionProvider extends SessionProvider {

}
