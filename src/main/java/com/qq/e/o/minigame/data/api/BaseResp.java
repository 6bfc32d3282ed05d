/*
 * Holds the error code and message shared by every response; with no setters, both are filled by
 * deserialization.
 */
package com.qq.e.o.minigame.data.api;

public class BaseResp {

    private int errorCode;
    private String errorMessage;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
