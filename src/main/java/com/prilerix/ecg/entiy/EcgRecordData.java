package com.prilerix.ecg.entiy;

/**
 * Data of one printed ECG record.
 */
public class EcgRecordData {

    public EcgRecordData() {
    }
}
