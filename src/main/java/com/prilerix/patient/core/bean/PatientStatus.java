/*
 * Holds one public enabled flag, false by default until assigned.
 */
package com.prilerix.patient.core.bean;

public class PatientStatus {
    public boolean enabled;
}
