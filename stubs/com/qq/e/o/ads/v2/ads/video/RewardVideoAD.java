// Stand-in for the ad SDK, which can't be had here: a reward video, a full-screen video that
// reports the reward before it closes.
package com.qq.e.o.ads.v2.ads.video;

import android.app.Activity;

import com.qq.e.o.ads.v2.ads.ADListener;

public class RewardVideoAD extends FullscreenVideoAD {

    public RewardVideoAD(Activity activity, ADListener listener, int channel) {
        super(activity, listener, channel);
        reward = true;
    }
}
