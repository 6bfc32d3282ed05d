// Stand-in for the host app's plug-in API (the host program that loads the plug-ins): the mark of a plug-in's model.
package com.lt.plugin;

public interface IPluginModel {
}
