/*
 * Holds a single int code, which only the constructor sets.
 */
package com.qq.e.o.minigame.data.api;

public class Head {

    private int code;

    public Head(int code) {
        this.code = code;
    }
}
