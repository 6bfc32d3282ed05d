/*
 * Starts the Tencent MTA statistics service and forwards resume and pause events to it.
 */
package com.lt.plugin.mtastat;

import android.app.Application;
import android.content.Context;

import com.lt.plugin.StatPlugin;
import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatService;

public class PMtaStat implements StatPlugin {

    @Override
    public void start(Context context, String appId) {
        try {
            StatService.startStatService(context, appId, "3.4.7");
            // Automatic activity tracking is registered only for an Application context. A start
            // failure is printed and swallowed.
            if (context instanceof Application) {
                StatService.registerActivityLifecycleCallbacks((Application) context);
            }
        } catch (MtaSDkException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resume(Context context) {
        StatService.onResume(context);
    }

    @Override
    public void pause(Context context) {
        StatService.onPause(context);
    }
}
