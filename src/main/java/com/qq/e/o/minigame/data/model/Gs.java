/*
 * A game entry used by the home sections, the recent list and search results. It has the fields
 * gd, gu, gjs, gn, gt and gun, a description, and small, middle, big and gif icon strings. Only
 * gd, gu, middleIcon and gjs have setters, so the other fields come only from deserialization. gd
 * and gun read zero when absent. The class is Serializable, so a whole entry can be passed by Java
 * serialization.
 */
package com.qq.e.o.minigame.data.model;

import java.io.Serializable;

public class Gs implements Serializable {

    private int gd;
    private String gu;
    private String middleIcon;
    private String gjs;
    private String gn;
    private String gt;
    private String description;
    private String gifIcon;
    private String smallIcon;
    private String bigIcon;
    private int gun;

    public int getGd() {
        return gd;
    }

    public void setGd(int gd) {
        this.gd = gd;
    }

    public String getGu() {
        return gu;
    }

    public void setGu(String gu) {
        this.gu = gu;
    }

    public String getMiddleIcon() {
        return middleIcon;
    }

    public void setMiddleIcon(String middleIcon) {
        this.middleIcon = middleIcon;
    }

    public String getGjs() {
        return gjs;
    }

    public void setGjs(String gjs) {
        this.gjs = gjs;
    }

    public String getGn() {
        return gn;
    }

    public String getGt() {
        return gt;
    }

    public String getDescription() {
        return description;
    }

    public String getGifIcon() {
        return gifIcon;
    }

    public String getSmallIcon() {
        return smallIcon;
    }

    public String getBigIcon() {
        return bigIcon;
    }

    public int getGun() {
        return gun;
    }
}
