package com.prilerix.framework_common.bean.common;

import java.util.List;

/**
 * Detail of one ECG record: measurement data, the patient's note, how it is read (read_type) and
 * the doctor's report once there is one.
 */
public class EcgDetailModel {
    private String huid;
    private String bpm;
    private String measure_time;
    private String note;
    private String read_type;
    private String result_type;
    private ReportBean report;

    public String getHuid() {
        return huid;
    }

    public void setHuid(String huid) {
        this.huid = huid;
    }

    public String getBpm() {
        return bpm;
    }

    public void setBpm(String bpm) {
        this.bpm = bpm;
    }

    public String getMeasure_time() {
        return measure_time;
    }

    public void setMeasure_time(String measure_time) {
        this.measure_time = measure_time;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getRead_type() {
        return read_type;
    }

    public void setRead_type(String read_type) {
        this.read_type = read_type;
    }

    public String getResult_type() {
        return result_type;
    }

    public void setResult_type(String result_type) {
        this.result_type = result_type;
    }

    public ReportBean getReport() {
        return report;
    }

    public void setReport(ReportBean report) {
        this.report = report;
    }

    /**
     * The doctor's report: the chosen diagnosis phrases (words), the opinion text and when it was
     * last changed.
     */
    public static class ReportBean {
        private List<String> words;
        private String opinion;
        private String update_time;

        public List<String> getWords() {
            return words;
        }

        public void setWords(List<String> words) {
            this.words = words;
        }

        public String getOpinion() {
            return opinion;
        }

        public void setOpinion(String opinion) {
            this.opinion = opinion;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }
    }
}
