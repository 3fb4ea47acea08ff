package com.prilerix.framework_model.patient.message;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Age from a birthday given as "yyyy-MM-dd" (a time after the date is ignored).
 */
public class BirthdayUtils {

    /**
     * Whole years from the birthday to today, as text; "" when the birthday is missing,
     * unreadable or in the future.
     */
    public static String calculateAge(String birthday) {
        if (TextUtils.isEmpty(birthday)) {
            return "";
        }
        String date = birthday.trim();
        if (date.length() > 10) {
            date = date.substring(0, 10);
        }
        Calendar birth = Calendar.getInstance();
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            format.setLenient(false);
            birth.setTime(format.parse(date));
        } catch (ParseException e) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        if (birth.after(now)) {
            return "";
        }
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Not yet had this year's birthday.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return String.valueOf(age);
    }
}
