/*
 * A prize in the lucky-draw configuration: its id, its name and its icon string.
 */
package com.qq.e.o.minigame.data.model;

public class Prize {

    private int prizeId;
    private String prizeName;
    private String prizeIcon;

    public int getPrizeId() {
        return prizeId;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public String getPrizeIcon() {
        return prizeIcon;
    }
}
