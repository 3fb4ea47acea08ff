/*
 * Wraps a list of peer strings and builds it from JSON with Gson. It reads either the whole text
 * or the value under one key of an outer org.json object, as one instance or a list of instances.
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

public class PatientPostBlackBean {

    private List<String> peers;

    public static PatientPostBlackBean objectFromData(String str) {

        return new Gson().fromJson(str, PatientPostBlackBean.class);
    }

    /**
     * A string that is not a JSON object, or a missing key, prints the JSONException and returns
     * null.
     */
    public static PatientPostBlackBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), PatientPostBlackBean.class);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    public static List<PatientPostBlackBean> arrayPatientPostBlackBeanFromData(String str) {

        // The TypeToken subclass keeps the element type, so Gson builds PatientPostBlackBean
        // items. Gson syntax errors are unchecked and pass to the caller.
        Type listType = new TypeToken<ArrayList<PatientPostBlackBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Unlike the single-object form, a JSONException returns an empty ArrayList, so this path
     * gives a non-null list.
     */
    public static List<PatientPostBlackBean> arrayPatientPostBlackBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<PatientPostBlackBean>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return new ArrayList<>();
    }

    public List<String> getPeers() {
        return peers;
    }

    public void setPeers(List<String> peers) {
        this.peers = peers;
    }
}
