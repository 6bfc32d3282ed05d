package com.qq.e.o.minigame.data.api;

public class GameExchangeReq extends BaseReq {

    private int goodsId;
    private String contactPhone;
    private String contactName;
    private String contactAddress;
    private String contactRemark;

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactAddress(String contactAddress) {
        this.contactAddress = contactAddress;
    }

    public void setContactRemark(String contactRemark) {
        this.contactRemark = contactRemark;
    }
}
