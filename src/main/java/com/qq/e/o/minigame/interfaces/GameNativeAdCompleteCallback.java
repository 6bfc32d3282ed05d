package com.qq.e.o.minigame.interfaces;

/**
 * Reports whether native ad loading completed or every ad failed.
 */
public interface GameNativeAdCompleteCallback {

    /**
     * Notify Ad load complete
     */
    void onNativeAdComplete();


    /**
     * All ad load failed
     */
    void onNativeAdAllFailed();
}
