/*
 * A reward rule: a state, an id, a reward amount, and a condition given as a type and a number.
 * Only state has a setter. The class is Serializable, so a TaskGame that holds rules can be
 * serialized too.
 */
package com.qq.e.o.minigame.data.model;

import java.io.Serializable;

public class Rule implements Serializable {

    private int state;
    private int ruleId;
    private double ruleReward;
    private int ruleConditionType;
    private double ruleConditionNumber;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getRuleId() {
        return ruleId;
    }

    public double getRuleReward() {
        return ruleReward;
    }

    public int getRuleConditionType() {
        return ruleConditionType;
    }

    public double getRuleConditionNumber() {
        return ruleConditionNumber;
    }
}
