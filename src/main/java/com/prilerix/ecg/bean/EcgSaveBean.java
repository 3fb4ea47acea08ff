/*
 * Extends RealmPatientEcgObject without adding any fields or methods.
 */
package com.prilerix.ecg.bean;

import com.prilerix.framework_common.bean.ecg.RealmPatientEcgObject;

public class EcgSaveBean extends RealmPatientEcgObject {
}
