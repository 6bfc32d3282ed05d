/*
 * Search request that carries only a keywords string beyond the common fields.
 */
package com.qq.e.o.minigame.data.api;

public class GameSearchReq extends BaseReq {

    private String keywords;

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }
}
