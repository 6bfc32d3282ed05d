package com.qq.e.o.minigame.data.api;

public class GameDailyCompleteReq extends BaseReq {

    private int ruleId;
    private double rewardGold;

    public void setRuleId(int ruleId) {
        this.ruleId = ruleId;
    }

    public void setRewardGold(double rewardGold) {
        this.rewardGold = rewardGold;
    }
}
