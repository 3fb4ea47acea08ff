/*
 * Describes a project owned by a user huid within a numeric hospital id, with a name, a
 * description and start and end dates kept as raw strings, on top of BaseDBBean. Static factories
 * deserialize it with Gson from JSON text, as one object or a list. Each reads either the whole
 * text or the value under a key of an outer JSON object parsed by org.json.
 */
package com.prilerix.framework_common.bean.doctor;

import com.prilerix.framework_common.bean.base.BaseDBBean;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PatientProjectBean extends BaseDBBean {

    private String huid;
    private String owner_huid;
    /**
     * An int, so a JSON payload without this key leaves it at 0.
     */
    private int hospital;
    private String name;
    private String description;
    /**
     * Both dates are plain Strings with no format check and no check that the start comes before
     * the end.
     */
    private String start_date;
    private String end_date;

    /**
     * Gson reads the whole string as one object. Malformed JSON throws an unchecked Gson
     * exception, which is not caught here.
     */
    public static PatientProjectBean objectFromData(String str) {

        return new Gson().fromJson(str, PatientProjectBean.class);
    }

    /**
     * getString returns the value under key as JSON text for Gson. A bad outer string or a missing
     * key prints the JSONException and returns null.
     */
    public static PatientProjectBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), PatientProjectBean.class);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    /**
     * The anonymous TypeToken subclass carries the ArrayList element type to Gson at runtime, so
     * items come back as PatientProjectBean rather than maps.
     */
    public static List<PatientProjectBean> arrayPatientProjectBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<PatientProjectBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Uses the same keyed lookup as the single-object form, but a JSONException returns an empty
     * ArrayList instead of null.
     */
    public static List<PatientProjectBean> arrayPatientProjectBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<PatientProjectBean>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return new ArrayList<>();
    }

    public String getHuid() {
        return huid;
    }

    public void setHuid(String huid) {
        this.huid = huid;
    }

    public String getOwner_huid() {
        return owner_huid;
    }

    public void setOwner_huid(String owner_huid) {
        this.owner_huid = owner_huid;
    }

    public int getHospital() {
        return hospital;
    }

    public void setHospital(int hospital) {
        this.hospital = hospital;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }
}
