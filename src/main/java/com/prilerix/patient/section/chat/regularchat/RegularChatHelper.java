/*
 * Static helpers: whether DateUtils.isInHours(8, 21) currently holds, and showing a toast from a
 * string resource.
 */
package com.prilerix.patient.section.chat.regularchat;

import com.prilerix.framework_common.base.BaseActivity;
import com.prilerix.framework_model.patient.message.DateUtils;

public class RegularChatHelper {
    public static boolean isRegularChatEnabled() {
        return DateUtils.isInHours(8, 21);
    }

    public static void showHint(BaseActivity activity, int resId) {
        activity.showToastResId(resId);
    }
}
