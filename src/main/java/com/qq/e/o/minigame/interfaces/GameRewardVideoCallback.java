package com.qq.e.o.minigame.interfaces;

/**
 * Events of a reward video ad: those of a full-screen video plus the reward.
 */
public interface GameRewardVideoCallback extends GameFullscreenVideoCallback {

    void onReward();
}
