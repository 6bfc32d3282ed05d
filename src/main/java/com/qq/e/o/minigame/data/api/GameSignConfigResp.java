/*
 * Sign-in configuration: the count of continuous days, today's state and the list of sign entries.
 * The ints read zero when absent, and the list reads null.
 */
package com.qq.e.o.minigame.data.api;

import com.qq.e.o.minigame.data.model.Sign;

import java.util.List;

public class GameSignConfigResp extends BaseResp {

    private int continuousDays;
    private int todayState;
    private List<Sign> signList;

    public int getContinuousDays() {
        return continuousDays;
    }

    public int getTodayState() {
        return todayState;
    }

    public List<Sign> getSignList() {
        return signList;
    }
}
