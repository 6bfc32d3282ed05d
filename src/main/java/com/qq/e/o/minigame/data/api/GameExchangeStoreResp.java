/*
 * Response that lists the store's goods; the list may be null.
 */
package com.qq.e.o.minigame.data.api;

import com.qq.e.o.minigame.data.model.Goods;

import java.util.List;

public class GameExchangeStoreResp extends BaseResp {

    private List<Goods> goodsList;

    public List<Goods> getGoodsList() {
        return goodsList;
    }
}
