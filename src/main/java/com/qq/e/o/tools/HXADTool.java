/*
 * Logs errors and loads images from URLs away from the main thread. Loads run one after another on
 * a single background thread. Each load posts its Bitmap back to the main looper, or null on any
 * failure, so callers get their answers on the main thread in the order they asked.
 */
package com.qq.e.o.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.o.utils.ILog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HXADTool {

    // One image at a time, so the answers reach the main thread in call order.
    private static final ExecutorService IMAGE_LOADER = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void logE(String msg) {
        ILog.e(msg);
    }

    // Answers on the main thread with the image, or null where it can't be had.
    public static void getURLImageBitmapAsync(Context context, final String url, final Task.InterfaceIMG callback) {
        IMAGE_LOADER.execute(() -> {
            Bitmap bitmap = null;
            try {
                // The connect and the read each give up after ten seconds; the exception lands in
                // the catch below, and the callback gets null.
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10 * 1000);
                connection.setReadTimeout(10 * 1000);
                try (InputStream input = connection.getInputStream()) {
                    // decodeStream returns null for bytes that aren't an image, and that null also
                    // reaches the callback.
                    bitmap = BitmapFactory.decodeStream(input);
                }
                connection.disconnect();
            } catch (Exception e) {
                ILog.e("image " + url, e);
            }
            final Bitmap result = bitmap;
            MAIN.post(() -> callback.result(result));
        });
    }

    public static class Task {
        public interface InterfaceIMG {
            void result(Bitmap obj);
        }
    }
}
