/*
 * Plain plugin model holding integer layout values and boolean flags, with no behaviour.
 */
package com.lt.plugin.hx.adconfig;

import com.lt.plugin.IPluginModel;

public class AdLayout implements IPluginModel {

    public int top;
    public int width;
    public int height;
    public boolean preloadAD;
    public boolean remove;
    public int style;

}
