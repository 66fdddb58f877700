/*
 * Formats a date with a new SimpleDateFormat on each call, because that class is not thread-safe.
 */
package com.sytenia.component.ckeditor;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CkeditorUtils {

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }
}
