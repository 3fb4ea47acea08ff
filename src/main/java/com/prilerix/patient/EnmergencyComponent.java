/*
 * Declares the single injection entry point, for `MapActivity`, which `DaggerEnmergencyComponent`
 * implements.
 */
package com.prilerix.patient;

import com.prilerix.patient.section.enmergency.MapActivity;

public interface EnmergencyComponent {

    void inject(MapActivity activity);
}
