/*
 * Joins its arguments into one message and writes it to Android's log under one tag, at error or
 * debug level.
 */
package net.priritro.priritro.my;

import android.util.Log;

/**
 * Logs any values, joined by spaces.
 */
public class MyLog {

    private static final String TAG = "priritro";

    public static void e(Object... values) {
        Log.e(TAG, join(values));
    }

    public static void d(Object... values) {
        Log.d(TAG, join(values));
    }

    private static String join(Object... values) {
        StringBuilder sb = new StringBuilder();
        for (Object value : values) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            // Throwables expand to their full stack trace and other values go through
            // String.valueOf, so null prints as "null"; e.g. e("load", 3) logs "load 3".
            sb.append(value instanceof Throwable ? Log.getStackTraceString((Throwable) value) : String.valueOf(value));
        }
        return sb.toString();
    }
}
