/*
 * Request for a verification code, carrying only a mobile number.
 */
package com.qq.e.o.minigame.data.api;

public class GameVerifyCodeReq extends BaseReq {

    private String mobile;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
