/*
 * Result of one lucky draw: a gold number, the prize's id, icon and type, a record id, a fragment
 * number and a fragment count. goldNumber is boxed and may be null, the int fields read zero when
 * absent, and the icon reads null.
 */
package com.qq.e.o.minigame.data.api;

public class GameLuckyResp extends BaseResp {

    private Double goldNumber;
    private int prizeId;
    private String prizeIcon;
    private int prizeType;
    private int recordId;
    private int fragmentNo;
    private int countFragmentNumber;

    public Double getGoldNumber() {
        return goldNumber;
    }

    public int getPrizeId() {
        return prizeId;
    }

    public String getPrizeIcon() {
        return prizeIcon;
    }

    public int getPrizeType() {
        return prizeType;
    }

    public int getRecordId() {
        return recordId;
    }

    public int getFragmentNo() {
        return fragmentNo;
    }

    public int getCountFragmentNumber() {
        return countFragmentNumber;
    }
}
