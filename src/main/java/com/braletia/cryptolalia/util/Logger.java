/*
 * Formats a verbose message prefixed with the milliseconds elapsed since the class was loaded. It
 * does this only when Log.isLoggable reports verbose enabled for the tag, and with null args the
 * message is used unformatted.
 */
package com.braletia.cryptolalia.util;

import android.util.Log;

import java.util.Locale;

public final class Logger {
    private static String TAG = "Finsky";
    private static long startTime = System.currentTimeMillis();

    public static void reset() {}

    public final static void log(final String msg, final Object... args) {
        if (Log.isLoggable(Logger.TAG, Log.VERBOSE)) {
        	String message = args != null ? String.format(Locale.US,msg, args) : msg;
            String.format(Locale.US,"%4dms: %s", System.currentTimeMillis() - Logger.startTime, message);
        }
    }
}
