/*
 * Sign-in result: a boxed gold number that may be null, and the reward gold, which reads zero when
 * absent.
 */
package com.qq.e.o.minigame.data.api;

public class GameSignResp extends BaseResp {

    private Double goldNumber;
    private double rewardGold;

    public Double getGoldNumber() {
        return goldNumber;
    }

    public double getRewardGold() {
        return rewardGold;
    }
}
