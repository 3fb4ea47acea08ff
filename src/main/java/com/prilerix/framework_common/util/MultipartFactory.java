/*
 * Collects text and file request bodies into a map keyed by part name, ready to send as a
 * multipart form. newBuilder creates a fresh builder and also keeps it in a static field; callers
 * chain addPart, addParts or addFilePart and finish with build. An entry with an empty key or a
 * missing value is skipped silently, and a repeated key replaces the earlier body.
 */
package com.prilerix.framework_common.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.prilerix.framework_common.constant.AppConstant;

import java.io.File;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import java.util.HashMap;
import java.util.Map;

public class MultipartFactory {
    private static MultipartBuilder builder;

    public static MultipartBuilder newBuilder() {
        builder = new MultipartBuilder();
        return builder;
    }

    public static class MultipartBuilder {
        /**
         * key值不为空时，实体将被存入parts中
         */
        Map<String, RequestBody> parts = new HashMap<>();

        public MultipartBuilder addPart(@NonNull String key, String value) {
            putText(key, value);
            return this;
        }

        public MultipartBuilder addParts(@NonNull String key1, String value1, @NonNull String key2, String value2) {
            putText(key1, value1);
            putText(key2, value2);
            return this;
        }

        public MultipartBuilder putText(String key, String value) {
            if (TextUtils.isEmpty(key) || value == null) return this;
            //作为键值对传递的普通文本数据
            RequestBody pvalue = RequestBody.create(AppConstant.MEDIA_TYPE_TEXT, value);
            // HashMap does not keep insertion order, so the parts may come out in any order.
            parts.put(key, pvalue);
            return this;
        }

        public MultipartBuilder addFilePart(String fileKey, String fileName, File file, MediaType MediaType) {
            if (TextUtils.isEmpty(fileKey) || file == null || !file.exists()) return this;
            // The filename is folded into the key: key "avatar" with file "a.png" gives
            // avatar";filename="a.png, which adds a filename when the key is written inside a
            // quoted name header.
            String key = fileKey + "\";filename=\"" + file.getName();
            parts.put(key, RequestBody.create(MediaType, file));
            return this;
        }

        public Map<String, RequestBody> build() {
            // Returns the live map, so parts added after build also appear in it.
            return parts;
        }
    }

}
