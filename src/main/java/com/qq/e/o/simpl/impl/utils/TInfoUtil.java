/*
 * Builds a browser-style user agent string from the device's Android release and model.
 */
package com.qq.e.o.simpl.impl.utils;

import android.os.Build;

public class TInfoUtil {

    public static String getUserAgent() {
        return "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }
}
