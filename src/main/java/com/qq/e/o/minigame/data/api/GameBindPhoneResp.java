/*
 * Result of binding a phone: a user id and a boxed gold number that may be null.
 */
package com.qq.e.o.minigame.data.api;

public class GameBindPhoneResp extends BaseResp {

    private String userId;
    private Double goldNumber;

    public String getUserId() {
        return userId;
    }

    public Double getGoldNumber() {
        return goldNumber;
    }
}
