/*
 * Initialization response with the user id, phone, gold number and today's state. goldNumber is
 * boxed and may be null, while todayState reads zero when absent.
 */
package com.qq.e.o.minigame.data.api;

public class GameInitResp extends BaseResp {

    private String userId;
    private String phone;
    private Double goldNumber;
    private int todayState;

    public String getUserId() {
        return userId;
    }

    public String getPhone() {
        return phone;
    }

    public Double getGoldNumber() {
        return goldNumber;
    }

    public int getTodayState() {
        return todayState;
    }
}
