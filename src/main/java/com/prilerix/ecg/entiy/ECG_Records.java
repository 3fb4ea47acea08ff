package com.prilerix.ecg.entiy;

import org.litepal.crud.LitePalSupport;

/**
 * A measurement as kept in the local database: who and when, the device and lead type, the audio
 * and EDF files, and the upload state (0 local only, 1 recorded on the server with Record_ID).
 */
public class ECG_Records extends LitePalSupport {

    private int Record_ID;
    private int Archive_ID;
    private String PhoneNumber;
    private String StartTime;
    private String EndTime;
    private int DeviceType;
    private int LeadsType;
    private String AudioFilePath;
    private String RawEDFFilePath;
    private String ProcessedEDFFilePath;
    private int State;
    private String Diagnose_abstract;
    private String Diagnose_details;
    private String Note;

    public ECG_Records() {
    }

    public int getRecord_ID() {
        return Record_ID;
    }

    public void setRecord_ID(int record_ID) {
        Record_ID = record_ID;
    }

    public void setRecord_ID(Integer record_ID) {
        Record_ID = record_ID == null ? 0 : record_ID;
    }

    public int getArchive_ID() {
        return Archive_ID;
    }

    public void setArchive_ID(int archive_ID) {
        Archive_ID = archive_ID;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public int getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(int deviceType) {
        DeviceType = deviceType;
    }

    public int getLeadsType() {
        return LeadsType;
    }

    public void setLeadsType(int leadsType) {
        LeadsType = leadsType;
    }

    public String getAudioFilePath() {
        return AudioFilePath;
    }

    public void setAudioFilePath(String audioFilePath) {
        AudioFilePath = audioFilePath;
    }

    public String getRawEDFFilePath() {
        return RawEDFFilePath;
    }

    public void setRawEDFFilePath(String rawEDFFilePath) {
        RawEDFFilePath = rawEDFFilePath;
    }

    public String getProcessedEDFFilePath() {
        return ProcessedEDFFilePath;
    }

    public void setProcessedEDFFilePath(String processedEDFFilePath) {
        ProcessedEDFFilePath = processedEDFFilePath;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public String getDiagnose_abstract() {
        return Diagnose_abstract;
    }

    public void setDiagnose_abstract(String diagnose_abstract) {
        Diagnose_abstract = diagnose_abstract;
    }

    public String getDiagnose_details() {
        return Diagnose_details;
    }

    public void setDiagnose_details(String diagnose_details) {
        Diagnose_details = diagnose_details;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }
}
