/*
 * Adds a contact phone, name, address and remark to the common request fields. GameExchangeReq and
 * GameLuckyExchangeReq extend it, so both of those requests can carry these four strings.
 */
package com.qq.e.o.minigame.data.api;

/**
 * A request that carries the user's contact details (exchanging goods, claiming a prize).
 */
public class ContactReq extends BaseReq {

    private String contactPhone;
    private String contactName;
    private String contactAddress;
    private String contactRemark;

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
