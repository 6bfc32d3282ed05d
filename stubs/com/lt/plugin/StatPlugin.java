// Stand-in for the host app's plug-in API (the host program that loads the plug-ins): a statistics plug-in.
package com.lt.plugin;

import android.content.Context;

public interface StatPlugin {
    void start(Context context, String appId);

    void resume(Context context);

    void pause(Context context);
}
