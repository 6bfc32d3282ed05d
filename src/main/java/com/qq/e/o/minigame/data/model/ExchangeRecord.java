/*
 * One exchange record: the goods name and type, the gold spent, the creation time, the state as
 * both a number and a display name, a remark, and the contact phone, address and remark that were
 * given. The string fields read null and the number fields read zero when absent from the data.
 */
package com.qq.e.o.minigame.data.model;

public class ExchangeRecord {

    private String stateName;
    private String goodsName;
    private String createTime;
    private double exchangeGold;
    private String remark;
    private int goodsType;
    private String contactPhone;
    private String contactAddress;
    private String contactRemark;
    private int state;

    public String getStateName() {
        return stateName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public double getExchangeGold() {
        return exchangeGold;
    }

    public String getRemark() {
        return remark;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public String getContactRemark() {
        return contactRemark;
    }

    public int getState() {
        return state;
    }
}
