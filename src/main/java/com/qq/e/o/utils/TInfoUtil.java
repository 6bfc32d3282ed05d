/*
 * Fills a TInfo with the device model and OS release, read when the object is made, plus the app's
 * package name and version name.
 */
package com.qq.e.o.utils;

import android.content.Context;
import android.os.Build;

/**
 * The terminal information every request carries: device, system and app.
 */
public class TInfoUtil {

    public static TInfo getTInfo(Context context) {
        TInfo info = new TInfo();
        info.packageName = context.getPackageName();
        try {
            // If the lookup throws, appVersion stays null and the rest is still returned.
            info.appVersion = context.getPackageManager().getPackageInfo(info.packageName, 0).versionName;
        } catch (Exception ignored) {
        }
        return info;
    }

    public static class TInfo {
        String model = Build.MODEL;
        String osVersion = Build.VERSION.RELEASE;
        String packageName;
        String appVersion;
    }
}
