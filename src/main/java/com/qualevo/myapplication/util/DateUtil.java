package com.qualevo.myapplication.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期格式化
 */
public class DateUtil {

    /**
     * Formats epoch milliseconds with pattern, e.g. "yyyy-MM-dd". A pattern without a date part,
     * such as "HH:mm:ss", formats a remaining time: 90000 gives "00:01:30".
     */
    public static String anyDatetoString(String pattern, long timeMillis) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        if (!pattern.contains("y") && !pattern.contains("M") && !pattern.contains("d")) {
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
        }
        return format.format(new Date(timeMillis));
    }
}
