/*
 * Formats and parses dates with a new SimpleDateFormat on each call, so no formatter is shared
 * between threads. The singleton provides the instance method format(Date), which applies
 * "yyyy-MM-dd HH:mm:ss".
 */
package com.braletia.cryptolalia.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtil
{
    private static DateUtil INSTANCE = new DateUtil();

    public static DateUtil getInstance()
    {
        return INSTANCE;
    }

    public static String format(Date date, String formatString)
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatString);
        // A null date gives "--" rather than an exception.
        return date == null ? "--" : dateFormat.format(date);
    }

    public static Date parse(String datestring, String stringformat)
    {
        final SimpleDateFormat sdf = new SimpleDateFormat(stringformat);
        try
        {
            Date date = sdf.parse(datestring);
            return date;
        }
        catch (Exception e)
        {

        }
        // Any parse failure, null input included, returns null.
        return null;
    }

    public static String getToday()
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd");
        return sdf.format(new Date());
    }

    public final String format(Date date)
    {
        return format(date, "yyyy-MM-dd HH:mm:ss");
    }
}
