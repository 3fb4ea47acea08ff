/*
 * Models one ECG measurement and its two nested doctor references, and builds these objects from
 * JSON text with Gson. Each of the three classes offers the same four static parsers: one object
 * or a list, read either from a whole JSON string or from the value under one key of a top-level
 * JSON object. The keyed variants first parse the outer text with org.json and then pass that
 * key's value to Gson as a string. On a JSONException they print the stack trace and return null
 * for a single object, or an empty list for a list. The unkeyed variants catch nothing, so Gson's
 * exception for malformed input reaches the caller.
 */
package com.prilerix.framework_common.bean.common;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PatientEcgBean {

    private String file_name;
    private String status;
    private String measure_time;
    private String huid;
    /**
     * Primitive ints, so a key absent from the JSON leaves 0. For example, a record without "bmp"
     * reads as bmp 0.
     */
    private int id;
    private int result;
    private int bmp;
    private int duration;
    /**
     * opinion and comment are typed Object, so Gson fills them with a type that follows the JSON
     * value: a String for text, a Double for a number, a map for an object.
     */
    private Object opinion;
    private CheckDoctorBean check_doctor;
    private Object comment;
    private ReportDoctorBean report_doctor;

    /**
     * Gson binds JSON keys to these snake_case field names directly; keys with no matching field
     * are ignored. For example, {"bmp":72,"extra":1} sets bmp to 72 and drops "extra".
     */
    public static PatientEcgBean objectFromData(String str) {

        return new Gson().fromJson(str, PatientEcgBean.class);
    }

    public static PatientEcgBean objectFromData(String str, String key) {

        try {
            // Throws JSONException, caught below, when str is not a JSON object, for example when
            // it is a top-level array.
            JSONObject jsonObject = new JSONObject(str);

            // getString throws JSONException when the key is missing. When the value is a nested
            // object, getString yields its JSON text, which Gson then parses. A
            // JsonSyntaxException from Gson is not caught here.
            return new Gson().fromJson(jsonObject.getString(key), PatientEcgBean.class);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        // Reached only after a JSONException, so a null result means the outer text or the key
        // could not be used.
        return null;
    }

    public static List<PatientEcgBean> arrayPatientEcgBeanFromData(String str) {

        // The anonymous TypeToken subclass keeps the full generic type at runtime, so Gson builds
        // PatientEcgBean elements instead of untyped maps.
        Type listType = new TypeToken<ArrayList<PatientEcgBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<PatientEcgBean> arrayPatientEcgBeanFromData(String str, String key) {

        // Starts as an empty list, so a JSONException yields an empty list rather than null. A
        // successful parse replaces it with Gson's list.
        List<PatientEcgBean> patientEcgBeans = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<PatientEcgBean>>() {
            }.getType();

            patientEcgBeans = new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return patientEcgBeans;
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
     * Static nested class, so Gson can create it while filling check_doctor without needing a
     * PatientEcgBean instance. Its parsers follow the same null and empty-list rules as the outer
     * class.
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

            List<CheckDoctorBean> checkDoctorBeans = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(str);

                Type listType = new TypeToken<ArrayList<CheckDoctorBean>>() {
                }.getType();

                checkDoctorBeans = new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
            return checkDoctorBeans;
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
     * Same fields and parsers as CheckDoctorBean; it is filled from the report_doctor key when the
     * outer record is parsed.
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

            List<ReportDoctorBean> reportDoctorBeans = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(str);

                Type listType = new TypeToken<ArrayList<ReportDoctorBean>>() {
                }.getType();

                reportDoctorBeans = new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
            return reportDoctorBeans;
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
