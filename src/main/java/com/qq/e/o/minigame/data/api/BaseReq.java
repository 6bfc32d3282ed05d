/*
 * Holds the fields shared by every request body: the terminal info, the user id, the media user id
 * and an extra string. There are only setters, so the values are read by whatever serializes the
 * request.
 */
package com.qq.e.o.minigame.data.api;

import com.qq.e.o.utils.TInfoUtil.TInfo;

public class BaseReq {

    private TInfo terminalInfo;
    private String userId;
    private String mediaUserId;
    private String extra;

    public void setTerminalInfo(TInfo terminalInfo) {
        this.terminalInfo = terminalInfo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMediaUserId(String mediaUserId) {
        this.mediaUserId = mediaUserId;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
