package com.prilerix.framework_model.patient.net;

import e.ab;

public interface ApiConstants2
{

    ab JSON_TYPE = ab
            .b("application/json; charset=utf-8");
    ab PNG_TYPE = ab.b("image/png");
    ab JPEG_TYPE = ab.b("image/jpeg");
    ab PDF_TYPE = ab.b("pdf");
    ab FORM_DATA_TYPE = ab.b("multipart/form-data");

    /**
     * Index 0 holds an empty string, so real roles start at index 1.
     */
    String DOCTOR_ROLES[] = {"", "住院医生/研究生", "主治医生", "副主任医生", "主任医生", "无"};

}
