/*
 * One item in the exchange store: a name, a gold price, a description, a requirement text, an id
 * and a type. It implements Serializable, so an instance can be written out and passed whole by
 * Java serialization.
 */
package com.qq.e.o.minigame.data.model;

import java.io.Serializable;

public class Goods implements Serializable {

    private String goodsName;
    private double exchangeGold;
    private String goodsDescription;
    private String goodsRequire;
    private int goodsId;
    private int goodsType;

    public String getGoodsName() {
        return goodsName;
    }

    public double getExchangeGold() {
        return exchangeGold;
    }

    public String getGoodsDescription() {
        return goodsDescription;
    }

    public String getGoodsRequire() {
        return goodsRequire;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public int getGoodsType() {
        return goodsType;
    }
}
