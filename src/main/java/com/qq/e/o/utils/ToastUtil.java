/*
 * Shows a short toast, running it at once on the main thread or posting it there from any other
 * thread.
 */
package com.qq.e.o.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {

    // Shows on the main thread whatever thread calls it.
    public static void show(final Context context, final String msg) {
        Runnable r = () -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            // A posted toast shows later, once the main looper gets to it.
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
