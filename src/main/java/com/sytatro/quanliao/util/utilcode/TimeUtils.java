/*
 * Formats epoch milliseconds as text using the caller's DateFormat.
 */
package com.sytatro.quanliao.util.utilcode;

import java.text.DateFormat;
import java.util.Date;

/**
 * Time formatting helpers.
 */
public class TimeUtils {

    public static String millis2String(long millis, DateFormat format) {
        // The format object is used as given, so its pattern and time zone decide the text.
        return format.format(new Date(millis));
    }
}
