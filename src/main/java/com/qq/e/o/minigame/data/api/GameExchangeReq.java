/*
 * Exchange request: the contact fields from ContactReq plus the id of the chosen goods.
 */
package com.qq.e.o.minigame.data.api;

public class GameExchangeReq extends ContactReq {

    private int goodsId;

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }
}
