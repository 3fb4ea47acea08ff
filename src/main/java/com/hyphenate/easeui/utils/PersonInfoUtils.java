/*
 * Derives display values for a person: a BMI string from weight and height, an age in whole years
 * from a "yyyy-MM-dd" birth date, and a sex label from "M" or "F".
 */
package com.hyphenate.easeui.utils;

import java.util.Calendar;
import java.util.Date;

public class PersonInfoUtils {


    public static String getBMI(int weight, int height) {

        // Height is converted from centimetres to metres, so 70 and 175 give 70 / (1.75 × 1.75) ≈
        // 22.86. Because this is floating-point division, a height of 0 gives Infinity or NaN
        // rather than an exception.
        double bmi = weight / ((height / 100.0) * (height / 100.0));
        return FormatUtils.Double2String(bmi);
    }

    public static String getAgeByBirth(String birth) {

        String age = "0";

        try {

            Date birthDay = DateFormatUtils.stringToDate(birth, "yyyy-MM-dd");
            Calendar cal = Calendar.getInstance();

            // 得到当前时间
            cal.setTime(new Date());

            //出生时间
            Calendar dateOfBirth = Calendar.getInstance();
            dateOfBirth.setTime(birthDay);

            if (dateOfBirth.after(cal)) {
                return "0";
            } else {
                age = cal.get(Calendar.YEAR) - dateOfBirth.get(Calendar.YEAR) + "";
                // 再看日子是否满足一岁, 不满足让age--
                if (cal.get(Calendar.DAY_OF_YEAR) < dateOfBirth.get(Calendar.DAY_OF_YEAR)){
                    // This handles the case where the birthday's day of year has not been reached
                    // yet. A year difference of 30, with today at day 150 and birth at day 200,
                    // gives 29.
                    age = (Integer.valueOf(age) - 1) + "";
                }
                return age;
            }

        } catch (Exception e) {

            // Any exception, such as an unparseable or null birth string, yields "0", as does a
            // birth date in the future.
            return age;
        }
    }

    public static String getSex(String sex) {

        String shownSex = "";

        // A null sex throws NullPointerException from the string switch. Codes other than "M" and
        // "F" give "".
        switch (sex) {

            case "M":
                shownSex = "男";
                break;
            case "F":
                shownSex = "女";
                break;

        }

        return shownSex;
    }
}
