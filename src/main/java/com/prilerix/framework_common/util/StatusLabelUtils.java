/*
 * Maps report status codes to label text and backgrounds, and checks whether a code is one of the
 * doctor-set statuses. Codes with an AUTO_ prefix mark automatic results and get the auto identity
 * badge, while plain codes get the doctor badge.
 */
package com.prilerix.framework_common.util;

import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilerix.framework_common.R;

public class StatusLabelUtils {

    /**
     * Accepts only the four plain codes. AUTO_ variants, null, empty and unknown codes all return
     * false.
     */
    public static boolean isValidStatus(String status) {
        return !TextUtils.isEmpty(status)
                && (TextUtils.equals(status, "INVALID")
                || TextUtils.equals(status, "ABNORMAL")
                || TextUtils.equals(status, "NORMAL")
                || TextUtils.equals(status, "SERIOUS"));
    }

    /**
     * Each branch sets the label background, the identity badge and its text ("医生" doctor, "自动"
     * automatic), and the status text, so all four views must be non-null. txt goes to tv_txt
     * whatever the status.
     */
    public static void setStatusLabel(String identify, String status, String txt,
                                      TextView tv_txt, TextView tv_status,
                                      LinearLayout ll_label, TextView tv_identity) {
        if (TextUtils.equals(status, "NORMAL")) {
            ll_label.setBackgroundResource(R.drawable.bg_ll_label_nomal);
            tv_identity.setBackgroundResource(R.drawable.bg_tv_identity_doctor);
            tv_identity.setText("医生");
            tv_status.setText("正常");
        } else if (TextUtils.equals(status, "AUTO_NORMAL")) {
            ll_label.setBackgroundResource(R.drawable.bg_ll_label_nomal);
            tv_identity.setBackgroundResource(R.drawable.bg_tv_identity_auto);
            tv_identity.setText("自动");
            tv_status.setText("未见房颤");
        } else if (TextUtils.equals(status, "ABNORMAL")) {
            ll_label.setBackgroundResource(R.drawable.bg_ll_label_abnormal);
            tv_identity.setBackgroundResource(R.drawable.bg_tv_identity_doctor);
            tv_identity.setText("医生");
            tv_status.setText("异常");
        } else if (TextUtils.equals(status, "AUTO_ABNORMAL")) {
            // AUTO_ABNORMAL uses the same background as the SERIOUS codes, not the abnormal one
            // used by ABNORMAL.
            ll_label.setBackgroundResource(R.drawable.bg_ll_label_visit);
            tv_identity.setBackgroundResource(R.drawable.bg_tv_identity_auto);
            tv_identity.setText("自动");
            tv_status.setText("异常");
        } else if (TextUtils.equals(status, "SERIOUS")) {
            ll_label.setBackgroundResource(R.drawable.bg_ll_label_visit);
            tv_identity.setBackgroundResource(R.drawable.bg_tv_identity_doctor);
            tv_identity.setText("医生");
            tv_status.setText("需就诊");
        } else if (TextUtils.equals(status, "AUTO_SERIOUS")) {
            ll_label.setBackgroundResource(R.drawable.bg_ll_label_visit);
            tv_identity.setBackgroundResource(R.drawable.bg_tv_identity_auto);
            tv_identity.setText("自动");
            // "疑似房颤" means suspected atrial fibrillation.
            tv_status.setText("疑似房颤");
        } else if (TextUtils.equals(status, "INVALID")) {
            ll_label.setBackgroundResource(R.drawable.bg_ll_label_unknow);
            tv_identity.setBackgroundResource(R.drawable.bg_tv_identity_doctor);
            tv_identity.setText("医生");
            tv_status.setText("无效");
        } else if (TextUtils.equals(status, "AUTO_INVALID")) {
            ll_label.setBackgroundResource(R.drawable.bg_ll_label_unknow);
            tv_identity.setBackgroundResource(R.drawable.bg_tv_identity_auto);
            tv_identity.setText("自动");
            tv_status.setText("无效");
        } else {
            // Any other code, including null, shows as awaiting reading ("待读") with the auto badge
            // and the unknown-status background shared with the invalid codes.
            ll_label.setBackgroundResource(R.drawable.bg_ll_label_unknow);
            tv_identity.setBackgroundResource(R.drawable.bg_tv_identity_auto);
            tv_identity.setText("自动");
            tv_status.setText("待读");
        }
        tv_txt.setText(txt);
    }


}
