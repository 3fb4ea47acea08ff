/*
 * Holds one ECG measurement record and the two doctor references nested in it, each as private
 * fields that Gson fills by reflection. The outer class and both nested classes each offer four
 * static factories: one object or a list, parsed either from raw JSON or from the value stored
 * under a key of an outer JSON object. The keyed variants first parse the outer text with
 * org.json, read the value under the key with getString, and hand that text to Gson. On a
 * JSONException they print the trace and return null for one object or an empty list for a list,
 * while the unkeyed variants let Gson's own exceptions propagate.
 */
package com.prilerix.framework_model.patient.bean;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PatientEcgBean {

    /**
     * Gson's default naming matches JSON keys to field names exactly, so these underscore names
     * must equal the payload keys; renaming a field silently leaves it at its default value.
     */
    private int id;
    private String huid;
    private String measure_time;
    private int bmp;
    private int duration;
    private String file_name;
    private int result;
    /**
     * Declared as Object, so Gson stores whatever shape the JSON holds: a String, a Double for any
     * number, a List or map for nested values, or null.
     */
    private Object comment;
    private String file_url;
    private ReportDoctorBean report_doctor;
    private CheckDoctorBean check_doctor;
    private String status;
    private Object opinion;

    /**
     * Gson returns null for null or empty input and throws its unchecked JsonSyntaxException for
     * malformed text, which is not caught here.
     */
    public static PatientEcgBean objectFromData(String str) {

        return new Gson().fromJson(str, PatientEcgBean.class);
    }

    /**
     * Parses in two steps: org.json reads the outer object, then Gson parses the text found under
     * key. For example, str {"data":{"id":3}} with key "data" gives Gson the text {"id":3},
     * producing a bean with id 3. A missing key makes getString throw JSONException.
     */
    public static PatientEcgBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), PatientEcgBean.class);
        } catch (JSONException e) {
            // Errors are reported only through ThrowableExtension.printStackTrace, so callers must check the result for null.
            ThrowableExtension.printStackTrace(e);
        }

        // Reached only after a JSONException, meaning the outer text was not a JSON object or the
        // key was absent.
        return null;
    }

    /**
     * The anonymous TypeToken subclass keeps the generic type ArrayList<PatientEcgBean> at
     * runtime, so Gson builds beans for each element; passing a raw list class would yield maps
     * instead.
     */
    public static List<PatientEcgBean> arrayPatientEcgBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<PatientEcgBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Same two-step parse as the keyed single-object factory, but a failure returns a fresh empty
     * list instead of null, so callers can iterate the result after a parse error.
     */
    public static List<PatientEcgBean> arrayPatientEcgBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<PatientEcgBean>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }

        return new ArrayList<PatientEcgBean>();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHuid() {
        return huid;
    }

    public void setHuid(String huid) {
        this.huid = huid;
    }

    public String getMeasure_time() {
        return measure_time;
    }

    public void setMeasure_time(String measure_time) {
        this.measure_time = measure_time;
    }

    public int getBmp() {
        return bmp;
    }

    public void setBmp(int bmp) {
        this.bmp = bmp;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public Object getComment() {
        return comment;
    }

    public void setComment(Object comment) {
        this.comment = comment;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public ReportDoctorBean getReport_doctor() {
        return report_doctor;
    }

    public void setReport_doctor(ReportDoctorBean report_doctor) {
        this.report_doctor = report_doctor;
    }

    public CheckDoctorBean getCheck_doctor() {
        return check_doctor;
    }

    public void setCheck_doctor(CheckDoctorBean check_doctor) {
        this.check_doctor = check_doctor;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Object getOpinion() {
        return opinion;
    }

    public void setOpinion(Object opinion) {
        this.opinion = opinion;
    }

    /**
     * Carries only a huid and last_name, decoded from the check_doctor key of the outer record,
     * and repeats the outer class's four-factory pattern with the same null or empty-list results
     * on failure.
     */
    public static class CheckDoctorBean {

        private String huid;
        private String last_name;

        public static CheckDoctorBean objectFromData(String str) {

            return new Gson().fromJson(str, CheckDoctorBean.class);
        }

        public static CheckDoctorBean objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), CheckDoctorBean.class);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }

            return null;
        }

        public static List<CheckDoctorBean> arrayCheckDoctorBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<CheckDoctorBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static List<CheckDoctorBean> arrayCheckDoctorBeanFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<CheckDoctorBean>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }

            return new ArrayList<CheckDoctorBean>();
        }

        public String getHuid() {
            return huid;
        }

        public void setHuid(String huid) {
            this.huid = huid;
        }

        public String getLast_name() {
            return last_name;
        }

        public void setLast_name(String last_name) {
            this.last_name = last_name;
        }
    }

    /**
     * Same shape as CheckDoctorBean but a separate type, so the report_doctor key of the outer
     * record is decoded into this class; its factories behave identically.
     */
    public static class ReportDoctorBean {

        private String huid;
        private String last_name;

        public static ReportDoctorBean objectFromData(String str) {

            return new Gson().fromJson(str, ReportDoctorBean.class);
        }

        public static ReportDoctorBean objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), ReportDoctorBean.class);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }

            return null;
        }

        public static List<ReportDoctorBean> arrayReportDoctorBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<ReportDoctorBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static List<ReportDoctorBean> arrayReportDoctorBeanFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<ReportDoctorBean>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }

            return new ArrayList<ReportDoctorBean>();
        }

        public String getHuid() {
            return huid;
        }

        public void setHuid(String huid) {
            this.huid = huid;
        }

        public String getLast_name() {
            return last_name;
        }

        public void setLast_name(String last_name) {
            this.last_name = last_name;
        }
    }
}
