package com.prilerix.ecg.util;

/**
 * Text for a record length in seconds: under a minute in seconds ("30秒"), whole minutes in
 * minutes ("2分钟"), anything else in both ("1分30秒").
 */
public class LengthFormatter {

    public static String format(int seconds) {
        if (seconds < 60) {
            return seconds + "秒";
        }
        if (seconds % 60 == 0) {
            return (seconds / 60) + "分钟";
        }
        return (seconds / 60) + "分" + (seconds % 60) + "秒";
    }
}
