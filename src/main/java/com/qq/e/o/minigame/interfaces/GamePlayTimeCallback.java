package com.qq.e.o.minigame.interfaces;

/**
 * Receives the total and the current-session play time for a page.
 */
public interface GamePlayTimeCallback {
    /**
     * 当前page游戏时间回调
     *
     * @param gamePlayTime    总共游戏时间
     * @param gameCurrentTime 本次游戏时间
     */
    void gamePlayTimeCallback(int gamePlayTime, int gameCurrentTime);
}
