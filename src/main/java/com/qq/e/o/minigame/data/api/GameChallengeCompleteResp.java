/*
 * Response to a challenge completion; goldNumber is boxed and may be null.
 */
package com.qq.e.o.minigame.data.api;

public class GameChallengeCompleteResp extends BaseResp {

    private Double goldNumber;

    public Double getGoldNumber() {
        return goldNumber;
    }
}
