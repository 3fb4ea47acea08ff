package com.prilerix.framework_common.util;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * Display texts derived from a user's data.
 */
public class UserInfoUtils {

    /**
     * Age in whole years from a birthday (yyyy-MM-dd, a time part is ignored); "" when there is none
     * that parses.
     */
    public static String getAge(String birthday) {
        if (TextUtils.isEmpty(birthday) || birthday.length() < 10) {
            return "";
        }
        Date date = DateUtils.parseDate(birthday.substring(0, 10), "yyyy-MM-dd");
        if (date == null) {
            return "";
        }
        Calendar born = Calendar.getInstance();
        born.setTime(date);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return String.valueOf(Math.max(age, 0));
    }

    /** 男 for "M", 女 for "F", "" otherwise. */
    public static String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "男";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "女";
        }
        return "";
    }
}
