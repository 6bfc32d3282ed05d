// Stand-in for the ad SDK, which can't be had here: a native ad. A load hands one placeholder view
// to onSuccess and, when a container is given, puts it there.
package com.qq.e.o.ads.v2.ads.nativ;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.o.ads.v2.ads.BaseAD;
import com.qq.e.o.ads.v2.error.AdError;

public class NativeAD extends BaseAD {
    private final ViewGroup container;
    private final int widthDp;
    private final int heightDp;
    private final NativeADListener nativeListener;

    /** widthDp 0 fills the parent, heightDp 0 is a default height; timeout and muting don't apply here. */
    public NativeAD(Activity activity, ViewGroup container, int widthDp, int heightDp, int timeoutSeconds,
                    NativeADListener listener, boolean videoMuted, int channel) {
        super(activity, null, channel);
        this.container = container;
        this.widthDp = widthDp;
        this.heightDp = heightDp;
        this.nativeListener = listener;
    }

    public void loadAD() {
        load(() -> {
            View view = placeholder(widthDp, heightDp, v -> {
                if (nativeListener != null) {
                    nativeListener.onADClicked();
                }
            });
            if (nativeListener != null) {
                nativeListener.onSuccess(channel, view);
            }
            if (container != null) {
                container.addView(view);
                if (nativeListener != null) {
                    nativeListener.onADPresent();
                }
            }
        });
    }

    @Override
    protected void failed(AdError error) {
        if (nativeListener != null) {
            nativeListener.onFailed(channel, error);
        }
    }
}
