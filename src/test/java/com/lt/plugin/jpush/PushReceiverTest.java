/*
 * Sends push broadcasts to the app the way the push service would, and checks what the receiver
 * does with them. Received messages and notifications reach the plug-in's listener as JSON
 * strings. An opened notification starts a view of its url. Each broadcast is followed by idling
 * the main looper, so the receiver has run before the asserts.
 */
package com.lt.plugin.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lt.plugin.EventBridge;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Sends a JPush broadcast to the app as the push service does; extras come as key, value pairs. */
    private void push(String action, String... extras) {
        // The broadcast is scoped to this app's package, with the package name as its category;
        // extras must come in pairs, since an odd count reads past the array.
        Intent i = new Intent("cn.jpush.android.intent." + action).setPackage(app.getPackageName())
                .addCategory(app.getPackageName());
        for (int k = 0; k < extras.length; k += 2) {
            i.putExtra("cn.jpush.android." + extras[k], extras[k + 1]);
        }
        app.sendBroadcast(i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void messagesAndNotificationsReachThePushListener() throws Exception {
        PPush p = new PPush();
        EventBridge.getInstance().setPushPlugin(p);
        List<Object> heard = new ArrayList<>();
        p.setListener(null, null, heard::add);
        push("MESSAGE_RECEIVED", "MSG_ID", "7", "MESSAGE", "hi", "EXTRA", "{\"k\":1}");
        push("NOTIFICATION_RECEIVED", "MSG_ID", "8", "ALERT", "news", "EXTRA", "{}");
        // A message with no extras never reaches the listener, which is why three broadcasts give
        // two answers.
        push("MESSAGE_RECEIVED");
        assertEquals(2, heard.size());
        JSONObject m = new JSONObject((String) heard.get(0));
        assertEquals("7 hi {\"k\":1}", m.get("messageId") + " " + m.get("payload") + " " + m.get("extra"));
        m = new JSONObject((String) heard.get(1));
        // A notification's ALERT becomes the payload, as a message's MESSAGE does.
        assertEquals("8 news {}", m.get("messageId") + " " + m.get("payload") + " " + m.get("extra"));
    }

    @Test
    public void anOpenedNotificationRoutesItsUrl() {
        push("NOTIFICATION_OPENED", "EXTRA", "{\"url\":\"https://example.com/a\"}");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.com/a", started.getDataString());
        // An extra without a url, and a broadcast with no extra at all, start nothing.
        push("NOTIFICATION_OPENED", "EXTRA", "{\"id\":1}");
        push("NOTIFICATION_OPENED");
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
