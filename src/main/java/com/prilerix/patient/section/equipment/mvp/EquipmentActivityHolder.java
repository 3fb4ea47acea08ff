/*
 * Holds an activity and the patient API it exposes, read once at construction, and offers no
 * operations of its own.
 */
package com.prilerix.patient.section.equipment.mvp;

import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.patient.core.base.EhcapBaseActivity;

public class EquipmentActivityHolder {
    private EhcapBaseActivity activity;
    private PatientApi model;

    public EquipmentActivityHolder(EhcapBaseActivity activity) {
        this.activity = activity;
        model = activity.patientApi;
    }
}
