/*
 * A home section with a list of Gs entries, a style, an mn string and a location. Only gs and
 * style have setters; the other fields come from deserialization.
 */
package com.qq.e.o.minigame.data.model;

import java.util.List;

public class Hxms {

    private List<Gs> gs;
    private int style;
    private String mn;
    private int location;

    public List<Gs> getGs() {
        return gs;
    }

    public void setGs(List<Gs> gs) {
        this.gs = gs;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getMn() {
        return mn;
    }

    public int getLocation() {
        return location;
    }
}
