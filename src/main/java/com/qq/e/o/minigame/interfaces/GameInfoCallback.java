package com.qq.e.o.minigame.interfaces;

/**
 * Set by the host app to hear when the game list or a game is closed.
 */
public interface GameInfoCallback {

    void onGameListClose();

    /**
     * @param duration play time in seconds
     */
    void onGameClose(int gameId, int level, double score, int duration);
}
