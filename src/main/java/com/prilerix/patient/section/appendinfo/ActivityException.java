package com.prilerix.patient.section.appendinfo;

/**
 * Thrown while an activity sets itself up when the intent that started it lacks a required extra
 * (e.g. InsertAddressActivity without an "adressModeType").
 */
public class ActivityException extends Exception {

    public ActivityException() {
        super("activity started without its required extras");
    }
}
