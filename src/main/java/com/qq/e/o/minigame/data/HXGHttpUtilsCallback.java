/*
 * Receives the outcome of an HXGHttpUtils request, delivered on the main thread.
 */
package com.qq.e.o.minigame.data;

public interface HXGHttpUtilsCallback {

    void onFailed(int code, Throwable e);

    void onSuccess(int code, String body);
}
