// Stand-in for the ad SDK, which can't be had here: the events of a native ad.
package com.qq.e.o.ads.v2.ads.nativ;

import android.view.View;

import com.qq.e.o.ads.v2.error.AdError;

public interface NativeADListener {
    void onPreload();

    void onSuccess(int channel, View view);

    void onFailed(int channel, AdError error);

    void onADClosed();

    void onADClicked();

    void onADPresent();
}
