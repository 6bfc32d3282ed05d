/*
 * Logs errors under one fixed tag; String.valueOf turns a null message into the text null.
 */
package com.qq.e.o.utils;

import android.util.Log;

public class ILog {

    private static final String TAG = "HXGame";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, String.valueOf(msg), tr);
    }
}
