// Stand-in for the host app's plug-in API (the host program that loads the plug-ins): the host's activity.
package com.lt.plugin;

import android.app.Activity;

public class ActivityBase extends Activity {
}
