// Stand-in for the host app's plug-in API (the host program that loads the plug-ins): where a plug-in call's result goes.
package com.lt.plugin;

public interface ResultCallback {
    void onResult(Object result);
}
