package com.prilerix.framework_model.patient.message;

import java.util.Locale;

/**
 * Patient facts put into the first message of a consultation: age and BMI.
 */
public class MessageUtils {

    public static String calculateAge(String birthday) {
        return BirthdayUtils.calculateAge(birthday);
    }

    /**
     * BMI = weight (kg) / height (m) squared, with one decimal, for example 70 kg and 175 cm give
     * "22.9". "" when either value is not positive.
     */
    public static String calculateBmi(int weightKg, int heightCm) {
        if (weightKg <= 0 || heightCm <= 0) {
            return "";
        }
        double meters = heightCm / 100.0;
        return String.format(Locale.US, "%.1f", weightKg / (meters * meters));
    }
}
