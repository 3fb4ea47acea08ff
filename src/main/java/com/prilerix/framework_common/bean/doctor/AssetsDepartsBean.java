/*
 * Holds one record with id, category, hospital name, name, price and a green flag, and builds it
 * from JSON text with Gson. Four static factories cover a single object or a list. Each reads
 * either the whole string or the value under one key of an outer JSON object. The keyed forms
 * first parse the outer object with org.json, then hand the inner text to Gson.
 */
package com.prilerix.framework_common.bean.doctor;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *              医院科室
 */
public class AssetsDepartsBean implements Serializable {

    private int id;
    private String category;
    private String hosp_name;
    private String name;
    /**
     * Price is kept as a String, so any numeric parsing or formatting falls to the caller.
     */
    private String price;
    private boolean is_green;

    /**
     * Gson errors such as malformed JSON are unchecked and are not caught here.
     */
    public static AssetsDepartsBean objectFromData(String str) {

        return new Gson().fromJson(str, AssetsDepartsBean.class);
    }

    /**
     * Parses str as a JSON object and deserializes the text stored under key. getString turns a
     * nested object into its JSON text, which Gson then reads. If str is not a JSON object or key
     * is absent, the JSONException is printed and null is returned.
     */
    public static AssetsDepartsBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), AssetsDepartsBean.class);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    /**
     * The anonymous TypeToken subclass keeps the ArrayList element type at runtime, so Gson builds
     * AssetsDepartsBean items rather than generic maps.
     */
    public static List<AssetsDepartsBean> arrayAssetsDepartsBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<AssetsDepartsBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Uses the same keyed lookup as the single-object form. A JSONException yields a new empty
     * ArrayList instead of null, so callers on that path can iterate without a null check.
     */
    public static List<AssetsDepartsBean> arrayAssetsDepartsBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<AssetsDepartsBean>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return new ArrayList<>();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getHosp_name() {
        return hosp_name;
    }

    public void setHosp_name(String hosp_name) {
        this.hosp_name = hosp_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean is_green() {
        return is_green;
    }

    public void setIs_green(boolean is_green) {
        this.is_green = is_green;
    }
}
