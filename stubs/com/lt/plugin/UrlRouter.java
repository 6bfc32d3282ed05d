// Stand-in for the host app's plug-in API (the host program that loads the plug-ins): opens a URI with an ACTION_VIEW
// intent; a null URI does nothing.
package com.lt.plugin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class UrlRouter {
    public static void route(Context context, Uri uri) {
        if (uri != null) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
