/*
 * Response to a daily-task completion; goldNumber is boxed and may be null.
 */
package com.qq.e.o.minigame.data.api;

public class GameDailyCompleteResp extends BaseResp {

    private Double goldNumber;

    public Double getGoldNumber() {
        return goldNumber;
    }
}
