/*
 * Each method forwards to the matching android.util.Log call; String.valueOf turns a null message
 * into the text "null".
 */
package com.mirilia.tutu.utils;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log, one method a log level.
 */
public class Logger {

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warning(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * Log.wtf may, depending on system settings, also report the error or end the process.
     */
    public static void fatal(String tag, String msg) {
        Log.wtf(tag, String.valueOf(msg));
    }
}
