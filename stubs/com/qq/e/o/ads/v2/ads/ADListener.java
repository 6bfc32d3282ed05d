// Stand-in for the ad SDK, which can't be had here: the events of its banner, interstitial and
// video ads. Each has an empty default, so a listener takes only the events it wants.
package com.qq.e.o.ads.v2.ads;

import com.qq.e.o.ads.v2.error.AdError;

public interface ADListener {
    default void onSuccess(int channel) {
    }

    default void onFailed(int channel, AdError error) {
    }

    default void onADPresent() {
    }

    default void onADClicked() {
    }

    default void onADClosed() {
    }

    /** Reward videos only: the video was watched to the end. */
    default void onReward() {
    }
}
