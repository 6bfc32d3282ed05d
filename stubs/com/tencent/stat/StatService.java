// Stand-in for the MTA statistics SDK (an analytics service that can't be had here): counts sessions and page
// resumes and pauses, and logs each under the tag "MTA".
package com.tencent.stat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

public class StatService {
    private static int sessions;
    private static int resumes;
    private static int pauses;

    public static boolean startStatService(Context context, String appId, String version) throws MtaSDkException {
        if (TextUtils.isEmpty(appId)) {
            throw new MtaSDkException("empty app id");
        }
        // Only counts and logs the session. The real SDK reports sessions to the MTA service.
        Log.i("MTA", "session " + ++sessions + " of " + appId + " (" + version + ")");
        return true;
    }

    public static void registerActivityLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { onResume(a); }
            public void onActivityPaused(Activity a) { onPause(a); }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });
    }

    public static void onResume(Context context) {
        Log.i("MTA", "resume " + ++resumes + ": " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.i("MTA", "pause " + ++pauses + ": " + context.getClass().getSimpleName());
    }
}
