/*
 * Serializable holder for one ECG work item. It holds the item's huid, the sender, reporter and
 * checker, the ECG record, priority, result type, create and update times as strings, an opinion,
 * a work status, a list of integer word ids and a list of tasks. Every field is read and written
 * through a plain getter and setter with no checks.
 */
package com.prilerix.framework_common.bean.ecg;

import com.prilerix.framework_model.patient.bean.CouponsBean.SenderBean;

import java.io.Serializable;
import java.util.List;

/**
 * No field is transient, so serializing an instance succeeds only if the sender, reporter,
 * checker, ECG record and task objects it holds are themselves serializable.
 */
public class EcgworkBean implements Serializable {

    private String huid;
    private SenderBean sender;
    private ReporterBean reporter;
    private CheckerBean checker;
    private RealmPatientEcgObject ecg;
    /**
     * Defaults to 0 when never set.
     */
    private int priority;
    /**
     * Kept as a raw string; no set of allowed values is enforced here.
     */
    private String result_type;
    private String create_time;
    private String update_time;
    private String opinion;
    private String work_status;
    /**
     * Holds boxed Integer values and is null until setWords is called.
     */
    private List<Integer> words;
    private List<EcgTasksBean> tasks;

    /**
     * Read by isClaim() and written by setClaim; false by default, and included in serialization
     * like the other fields.
     */
    private boolean isClaim;

    public String getHuid() {
        return huid;
    }

    public void setHuid(String huid) {
        this.huid = huid;
    }

    public SenderBean getSender() {
        return sender;
    }

    public void setSender(SenderBean sender) {
        this.sender = sender;
    }

    public ReporterBean getReporter() {
        return reporter;
    }

    public void setReporter(ReporterBean reporter) {
        this.reporter = reporter;
    }

    public CheckerBean getChecker() {
        return checker;
    }

    public void setChecker(CheckerBean checker) {
        this.checker = checker;
    }

    public RealmPatientEcgObject getEcg() {
        return ecg;
    }

    public void setEcg(RealmPatientEcgObject ecg) {
        this.ecg = ecg;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getResult_type() {
        return result_type;
    }

    public void setResult_type(String result_type) {
        this.result_type = result_type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getOpinion() {
        return opinion;
    }

    public void setOpinion(String opinion) {
        this.opinion = opinion;
    }

    public String getWork_status() {
        return work_status;
    }

    public void setWork_status(String work_status) {
        this.work_status = work_status;
    }

    public List<Integer> getWords() {
        return words;
    }

    public void setWords(List<Integer> words) {
        this.words = words;
    }

    public List<EcgTasksBean> getTasks() {
        return tasks;
    }

    public void setTasks(List<EcgTasksBean> tasks) {
        this.tasks = tasks;
    }

    public boolean isClaim() {
        return isClaim;
    }

    public void setClaim(boolean claim) {
        isClaim = claim;
    }
}
