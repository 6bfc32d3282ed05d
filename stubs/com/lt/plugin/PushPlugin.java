// Stand-in for the host app's plug-in API (the host program that loads the plug-ins): a push plug-in.
package com.lt.plugin;

import android.content.Context;

public interface PushPlugin {
    void init(Context context);

    void halt(Context context);

    void sendMessage(String message);
}
