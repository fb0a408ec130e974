package com.valdanix.das.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in for the maker's DAS library date helper.
 */
public final class DateUtil {

    private DateUtil() {
    }

    /**
     * Parses the whole text strictly with the pattern, in local time.
     */
    public static Date parse(String text, String pattern) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setLenient(false);
        return format.parse(text);
    }
}
