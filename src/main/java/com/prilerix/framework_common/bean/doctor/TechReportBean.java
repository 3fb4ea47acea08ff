/*
 * Holds integer counters (plain counts and accumulated counts for three dis groups and for
 * abnormal results) together with id, number and project. It also provides static Gson helpers
 * that build one bean or a list of beans from JSON text. The keyed variants first parse an outer
 * JSON object, take the value stored under the given key and deserialize that.
 */
package com.prilerix.framework_common.bean.doctor;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TechReportBean {

    /**
     * Every counter is a primitive int, so any field missing from the JSON stays 0 instead of
     * null.
     */
    private int abnormal_acum_count;
    private int dis1_acum_count;
    private int dis1_count;
    private int dis2_acum_count;
    private int dis2_count;
    private int dis3_acum_count;
    private int dis3_count;
    private int abnormal_count;
    private int id;
    private int number;
    private int total_count;
    private int project;


    /**
     * Expects str to be a single JSON object whose keys match the field names. Gson's parse errors
     * are not caught here and reach the caller.
     */
    public static TechReportBean objectFromData(String str) {

        return new Gson().fromJson(str, TechReportBean.class);
    }

    /**
     * Works in two steps: org.json parses the outer object, and getString returns the value under
     * key as text, which Gson then parses again. If the outer text is not valid JSON, or the key
     * is absent, the JSONException is caught, its stack trace is printed, and null is returned.
     */
    public static TechReportBean objectFromData(String str, String key) {
        TechReportBean techReportBean = null;
        try {
            JSONObject jsonObject = new JSONObject(str);
            techReportBean = new Gson().fromJson(jsonObject.getString(key), TechReportBean.class);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return techReportBean;
    }

    public static List<TechReportBean> arrayTechReportBeanFromData(String str) {

        // The anonymous TypeToken subclass keeps the generic element type that erasure would
        // otherwise drop. Without it, Gson could not know that each element should become a
        // TechReportBean.
        Type listType = new TypeToken<ArrayList<TechReportBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Same two-step lookup as the keyed single-object version. On JSONException it returns the
     * empty list it started with rather than null, so callers can iterate over the result without
     * checking for null in that case.
     */
    public static List<TechReportBean> arrayTechReportBeanFromData(String str, String key) {
        List<TechReportBean> techReportBeanArr = new ArrayList<TechReportBean>();
        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<TechReportBean>>() {
            }.getType();
            techReportBeanArr = new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return techReportBeanArr;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNumber() {
        return number;
    }


    public void setNumber(int number) {
        this.number = number;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public int getAbnormal_count() {
        return abnormal_count;
    }

    public void setAbnormal_count(int abnormal_count) {
        this.abnormal_count = abnormal_count;
    }

    public int getDis1_count() {
        return dis1_count;
    }

    public void setDis1_count(int dis1_count) {
        this.dis1_count = dis1_count;
    }

    public int getDis2_count() {
        return dis2_count;
    }

    public void setDis2_count(int dis2_count) {
        this.dis2_count = dis2_count;
    }

    public int getDis3_count() {
        return dis3_count;
    }

    public void setDis3_count(int dis3_count) {
        this.dis3_count = dis3_count;
    }

    public int getDis1_acum_count() {
        return dis1_acum_count;
    }

    public void setDis1_acum_count(int dis1_acum_count) {
        this.dis1_acum_count = dis1_acum_count;
    }

    public int getDis2_acum_count() {
        return dis2_acum_count;
    }

    public void setDis2_acum_count(int dis2_acum_count) {
        this.dis2_acum_count = dis2_acum_count;
    }

    public int getDis3_acum_count() {
        return dis3_acum_count;
    }

    public void setDis3_acum_count(int dis3_acum_count) {
        this.dis3_acum_count = dis3_acum_count;
    }

    public int getAbnormal_acum_count() {
        return abnormal_acum_count;
    }

    public void setAbnormal_acum_count(int abnormal_acum_count) {
        this.abnormal_acum_count = abnormal_acum_count;
    }

    public int getProject() {
        return project;
    }

    public void setProject(int project) {
        this.project = project;
    }
}
