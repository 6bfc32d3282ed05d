// Stand-in for the ad SDK, which can't be had here: a full-screen video. Playing reports shown at
// once and closed a short while later; there is no picture.
package com.qq.e.o.ads.v2.ads.video;

import android.app.Activity;

import com.qq.e.o.ads.v2.ads.ADListener;
import com.qq.e.o.ads.v2.ads.BaseAD;

public class FullscreenVideoAD extends BaseAD {
    protected boolean reward;
    private boolean preloaded;

    public FullscreenVideoAD(Activity activity, ADListener listener, int channel) {
        super(activity, listener, channel);
    }

    /** Loads and plays at once. */
    public void loadAD() {
        load(() -> {
            listener.onSuccess(channel);
            play();
        });
    }

    /** Loads and keeps the video for showAD. */
    public void preloadAD() {
        load(() -> {
            preloaded = true;
            listener.onSuccess(channel);
        });
    }

    public boolean isPreloaded() {
        return preloaded;
    }

    public void showAD(Activity activity) {
        if (!preloaded) {
            loadAD();
            return;
        }
        preloaded = false;
        play();
    }

    private void play() {
        listener.onADPresent();
        later(() -> {
            if (reward) {
                listener.onReward();
            }
            listener.onADClosed();
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        preloaded = false;
    }
}
