/*
 * Creates the ad SDK's banner, interstitial, full-screen video, reward video and native ads for
 * the game center and turns their ADListener events into calls on the game callbacks. Each ad gets
 * its own listener from listener(). It maps success, failure, presentation, click and close one to
 * one, and it passes on the reward only for a GameRewardVideoCallback. The load methods that
 * return an ad preload it and hand it back for a later show. The loadAndShow methods and
 * showInsertAD call loadAD and keep no reference. The singleton holds no state of its own.
 */
package com.qq.e.o.minigame;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.o.ads.v2.ads.ADListener;
import com.qq.e.o.ads.v2.ads.banner.BannerAD;
import com.qq.e.o.ads.v2.ads.interstitial.InterstitialAD;
import com.qq.e.o.ads.v2.ads.nativ.NativeAD;
import com.qq.e.o.ads.v2.ads.video.FullscreenVideoAD;
import com.qq.e.o.ads.v2.ads.video.RewardVideoAD;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.minigame.interfaces.GameFullscreenVideoCallback;
import com.qq.e.o.minigame.interfaces.GameRewardVideoCallback;

/**
 * 小游戏中心的广告管理: creates the ad SDK's ads and passes their events on to the Game*Callback.
 */
public class HXGameManager {
    private static HXGameManager instance;

    /**
     * The instance is created lazily on first use, without locking.
     */
    public static HXGameManager getInstance() {
        if (instance == null) {
            instance = new HXGameManager();
        }
        return instance;
    }

    /**
     * Loads a banner into the container; widthDp 0 fills it.
     */
    public BannerAD loadBannerAD(Activity activity, ViewGroup container, int widthDp,
                                 GameFullscreenVideoCallback callback, int channel) {
        BannerAD ad = new BannerAD(activity, container, widthDp, listener(callback), channel);
        ad.loadAD();
        return ad;
    }

    //插屏: shown as soon as it loads
    public void showInsertAD(Activity activity, GameFullscreenVideoCallback callback, int channel) {
        // No reference to the ad is kept, so the caller cannot show or release this interstitial
        // later.
        new InterstitialAD(activity, listener(callback), channel).loadAD();
    }

    public void loadAndShowFullScreenAD(Activity activity, GameFullscreenVideoCallback callback, int channel) {
        new FullscreenVideoAD(activity, listener(callback), channel).loadAD();
    }

    /**
     * Preloads a full-screen video for a later showAD.
     */
    public FullscreenVideoAD loadFullScreenAD(Activity activity, GameFullscreenVideoCallback callback, int channel) {
        FullscreenVideoAD ad = new FullscreenVideoAD(activity, listener(callback), channel);
        ad.preloadAD();
        return ad;
    }

    /**
     * Preloads a reward video for a later showAD.
     */
    public RewardVideoAD loadRewardAD(Activity activity, GameRewardVideoCallback callback, int channel) {
        RewardVideoAD ad = new RewardVideoAD(activity, listener(callback), channel);
        ad.preloadAD();
        return ad;
    }

    public void loadAndShowRewardAD(Activity activity, GameRewardVideoCallback callback, int channel) {
        new RewardVideoAD(activity, listener(callback), channel).loadAD();
    }

    /**
     * Loads a native ad into the container.
     */
    public void loadAndShowNativeAD(Activity activity, ViewGroup container, int widthDp, int heightDp, int channel) {
        // The listener argument is null, so no load, show or click events from the native ad reach
        // the caller.
        new NativeAD(activity, container, widthDp, heightDp, 5, null, false, channel).loadAD();
    }

    /**
     * The channel given to onSuccess is dropped, while onFailed passes both the channel and the
     * error through. The callback must not be null, because every event calls a method on it.
     */
    private static ADListener listener(final GameFullscreenVideoCallback callback) {
        return new ADListener() {
            @Override
            public void onSuccess(int channel) {
                callback.onSuccess();
            }

            @Override
            public void onFailed(int channel, AdError error) {
                callback.onFailed(channel, error);
            }

            @Override
            public void onADPresent() {
                callback.onADShow();
            }

            @Override
            public void onADClicked() {
                callback.onClicked();
            }

            @Override
            public void onADClosed() {
                callback.onADClosed();
            }

            @Override
            public void onReward() {
                // A plain GameFullscreenVideoCallback has no reward method, so for banner,
                // interstitial and full-screen ads the reward event is ignored.
                if (callback instanceof GameRewardVideoCallback) {
                    ((GameRewardVideoCallback) callback).onReward();
                }
            }
        };
    }
}
