package com.qq.e.o.minigame.data.api;

public class GameLuckyExchangeReq extends BaseReq {

    private int recordId;
    private int prizeId;
    private String contactPhone;
    private String contactName;
    private String contactAddress;
    private String contactRemark;

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public void setPrizeId(int prizeId) {
        this.prizeId = prizeId;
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
