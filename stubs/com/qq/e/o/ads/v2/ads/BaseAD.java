// Stand-in for the ad SDK, which can't be had here: what its ads share. A load answers on the main
// thread after a short delay, as a network load would: with a plain "AD" placeholder, or with an
// AdError when the system property hxad.nofill is "true". Nothing answers after destroy().
package com.qq.e.o.ads.v2.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.o.ads.v2.error.AdError;

public abstract class BaseAD {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    protected final Activity activity;
    protected final ADListener listener;
    protected final int channel;
    protected boolean destroyed;

    protected BaseAD(Activity activity, ADListener listener, int channel) {
        this.activity = activity;
        this.listener = listener != null ? listener : new ADListener() {
        };
        this.channel = channel;
    }

    protected void load(Runnable fill) {
        later(() -> {
            if ("true".equals(System.getProperty("hxad.nofill"))) {
                failed(new AdError(204, "no ad (hxad.nofill)"));
            } else {
                fill.run();
            }
        });
    }

    protected void later(Runnable task) {
        HANDLER.postDelayed(() -> {
            if (!destroyed) {
                task.run();
            }
        }, 1000);
    }

    protected void failed(AdError error) {
        listener.onFailed(channel, error);
    }

    /** A TextView "AD" on a solid background; widthDp 0 fills the parent, heightDp 0 is 60dp. */
    protected View placeholder(int widthDp, int heightDp, View.OnClickListener onClick) {
        float density = activity.getResources().getDisplayMetrics().density;
        TextView view = new TextView(activity);
        view.setText("AD");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.GRAY);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                widthDp > 0 ? (int) (widthDp * density) : ViewGroup.LayoutParams.MATCH_PARENT,
                (int) ((heightDp > 0 ? heightDp : 60) * density)));
        view.setOnClickListener(onClick);
        return view;
    }

    public void destroy() {
        destroyed = true;
    }
}
