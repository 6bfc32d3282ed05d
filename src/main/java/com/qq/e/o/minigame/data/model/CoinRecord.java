/*
 * One entry of the coin record list: a type name, a description, a gold amount and a creation time
 * kept as a string.
 */
package com.qq.e.o.minigame.data.model;

public class CoinRecord {

    private String typeName;
    private String description;
    private double gold;
    private String createTime;

    public String getTypeName() {
        return typeName;
    }

    public String getDescription() {
        return description;
    }

    public double getGold() {
        return gold;
    }

    public String getCreateTime() {
        return createTime;
    }
}
