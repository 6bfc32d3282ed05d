// Stand-in for the host app's plug-in API (the host program that loads the plug-ins): hands each plug-in result to
// its ResultCallback, and send(message) to the push plug-in the host loaded (registered with setPushPlugin).
package com.lt.plugin;

public class EventBridge {
    private static final EventBridge instance = new EventBridge();
    private PushPlugin pushPlugin;

    public static EventBridge getInstance() {
        return instance;
    }

    public void setPushPlugin(PushPlugin plugin) {
        pushPlugin = plugin;
    }

    public void send(String message) {
        if (pushPlugin != null) {
            pushPlugin.sendMessage(message);
        }
    }

    public static void dispatch(Object result, ResultCallback callback) {
        if (callback != null) {
            callback.onResult(result);
        }
    }

    public static void dispatch(int code, String result, ResultCallback callback, boolean keep) {
        dispatch(result, callback);
    }
}
