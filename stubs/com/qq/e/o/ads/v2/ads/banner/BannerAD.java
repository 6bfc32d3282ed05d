// Stand-in for the ad SDK, which can't be had here: a banner, loaded into its container.
package com.qq.e.o.ads.v2.ads.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.o.ads.v2.ads.ADListener;
import com.qq.e.o.ads.v2.ads.BaseAD;

public class BannerAD extends BaseAD {
    private final ViewGroup container;
    private final int widthDp;
    private View view;

    /** widthDp 0 fills the container. */
    public BannerAD(Activity activity, ViewGroup container, int widthDp, ADListener listener, int channel) {
        super(activity, listener, channel);
        this.container = container;
        this.widthDp = widthDp;
    }

    public void loadAD() {
        load(() -> {
            view = placeholder(widthDp, 50, v -> listener.onADClicked());
            container.addView(view);
            listener.onSuccess(channel);
            listener.onADPresent();
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        if (view != null) {
            container.removeView(view);
        }
    }
}
