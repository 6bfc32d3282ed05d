/*
 * Holds two int values, glal and glat, read from the home response.
 */
package com.qq.e.o.minigame.data.model;

public class Glas {

    private int glal;
    private int glat;

    public int getGlal() {
        return glal;
    }

    public int getGlat() {
        return glat;
    }
}
