/*
 * Shared OkHttp media types for JSON, PNG, JPEG, PDF and multipart bodies, plus doctor role
 * labels.
 */
package com.prilerix.framework_model.patient.net;

import okhttp3.MediaType;

public interface ApiConstants2
{

    MediaType JSON_TYPE = MediaType
            .parse("application/json; charset=utf-8");
    MediaType PNG_TYPE = MediaType.parse("image/png");
    MediaType JPEG_TYPE = MediaType.parse("image/jpeg");
    MediaType PDF_TYPE = MediaType.parse("application/pdf");
    MediaType FORM_DATA_TYPE = MediaType.parse("multipart/form-data");

    /**
     * Indexed by role number: index 0 is empty, 1 to 4 are titles in rising rank, and 5 means
     * none.
     */
    String DOCTOR_ROLES[] = {"", "住院医生/研究生", "主治医生", "副主任医生", "主任医生", "无"};

}
