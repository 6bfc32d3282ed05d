package com.qq.e.o.minigame.data.api;

/**
 * A request that claims a rule's reward (a daily task or a challenge target).
 */
public class RuleRewardReq extends BaseReq {

    private int ruleId;
    private double rewardGold;

    public void setRuleId(int ruleId) {
        this.ruleId = ruleId;
    }

    public void setRewardGold(double rewardGold) {
        this.rewardGold = rewardGold;
    }
}
