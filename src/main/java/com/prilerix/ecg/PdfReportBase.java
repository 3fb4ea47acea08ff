/*
 * Holds the Activity and output path for PDF reports. A null or empty file name is replaced by
 * DateUtils.now output. ".pdf" is appended, and PdfFileHelper resolves the file inside FileUtils'
 * directory.
 */
package com.prilerix.ecg;

import android.app.Activity;
import android.text.TextUtils;

import com.prilerix.framework_common.util.DateUtils;
import com.prilerix.framework_common.util.FileUtils;
import com.prilerix.ecg.util.PdfFileHelper;

public abstract class PdfReportBase {

    private String fileName = "";
    public String pdfPath;
    public Activity activity;

    public PdfReportBase(Activity activity, String fileName) {
        this.activity = activity;
        this.fileName = "" + (TextUtils.isEmpty(fileName) ? DateUtils.now("") : fileName) + ".pdf";
        pdfPath = PdfFileHelper.resolve(FileUtils.getDirPath(activity, ""), this.fileName);
    }
}
