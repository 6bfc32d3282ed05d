/*
 * One sign-in entry holding a days count, a reward and a state, each with a getter and a setter.
 */
package com.qq.e.o.minigame.data.model;

public class Sign {

    private int days;
    private double signReward;
    private int state;

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public double getSignReward() {
        return signReward;
    }

    public void setSignReward(double signReward) {
        this.signReward = signReward;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
