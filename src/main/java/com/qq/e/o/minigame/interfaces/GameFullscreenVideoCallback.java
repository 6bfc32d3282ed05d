package com.qq.e.o.minigame.interfaces;

import com.qq.e.o.ads.v2.error.AdError;

/**
 * Events of a banner, interstitial or full-screen video ad.
 */
public interface GameFullscreenVideoCallback {

    void onSuccess();

    void onFailed(int channel, AdError error);

    void onClicked();

    void onADClosed();

    void onADShow();
}
