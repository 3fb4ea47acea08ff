package com.prilerix.patient.section.ecg_override.model;

import com.prilerix.framework_common.bean.ecg.RealmPatientEcgObject;

import java.util.ArrayList;

/**
 * Wraps a list of patient ECG records in one public field.
 */
public class EcgObjectList {

    public ArrayList<RealmPatientEcgObject> objects;
}
