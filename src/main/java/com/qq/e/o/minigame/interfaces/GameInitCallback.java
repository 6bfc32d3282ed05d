package com.qq.e.o.minigame.interfaces;

/**
 * Result of loading the home data.
 */
public interface GameInitCallback {

    /**
     * @param params the home sections as JSON
     */
    void onSuccess(String params);

    void onFailed();
}
