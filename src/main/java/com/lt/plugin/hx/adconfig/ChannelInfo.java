/*
 * Plain plugin model holding two string identifiers and one boolean flag.
 */
package com.lt.plugin.hx.adconfig;

import com.lt.plugin.IPluginModel;

public class ChannelInfo implements IPluginModel {
    public String cpid;
    public String chid;
    public boolean _perm;
}
