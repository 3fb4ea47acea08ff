/*
 * Joins the recognized words of a speech-recognition JSON result into one string, taking the first
 * candidate for each word.
 */
package com.prilerix.patient.core.util;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Note:解析语音识别结果
 */
public class SpeechResultParser {

    /**
     * 解析语音识别结果
     */
    public static String parseSpeechResult(String results) {
        StringBuffer ret = new StringBuffer();
        try {
            JSONTokener tokener = new JSONTokener(results);
            JSONObject joResult = new JSONObject(tokener);

            // The expected shape is an object whose ws array holds entries, each with a cw array
            // of candidates whose text is in w.
            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                // 转写结果词，默认使用第一个结果
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                JSONObject obj = items.getJSONObject(0);
                ret.append(obj.getString("w"));
            }
        } catch (Exception e) {
            // On malformed input the exception is printed and whatever text was appended before it
            // is returned, so input that cannot be parsed at all yields an empty string.
            ThrowableExtension.printStackTrace(e);
        }

        return ret.toString();

    }

}
