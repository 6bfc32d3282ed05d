/*
 * Request that binds a phone, carrying a mobile number and a code along with the common fields.
 */
package com.qq.e.o.minigame.data.api;

public class GameBindPhoneReq extends BaseReq {

    private String mobile;
    private String code;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
