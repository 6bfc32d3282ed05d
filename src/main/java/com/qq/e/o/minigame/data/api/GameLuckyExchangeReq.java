/*
 * Request that claims a lucky-draw prize with contact details, naming the record id and the prize
 * id.
 */
package com.qq.e.o.minigame.data.api;

public class GameLuckyExchangeReq extends ContactReq {

    private int recordId;
    private int prizeId;

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public void setPrizeId(int prizeId) {
        this.prizeId = prizeId;
    }
}
