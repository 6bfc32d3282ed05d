/*
 * Drives the push plug-in through each call a host makes and checks what its callback hears: the
 * registration id, the alias, tags, stop and resume, the message listener and halt. Every call
 * goes through call. It invokes the method by reflection with the host's three-argument signature,
 * then idles the main looper so that posted answers arrive.
 */
package com.lt.plugin.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lt.plugin.ActivityBase;
import com.lt.plugin.EventBridge;
import com.lt.plugin.PushPlugin;
import com.lt.plugin.ResultCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PPushTest {
    /**
     * Holds the answers to one call; call clears it first, so only the current call's answers are
     * read.
     */
    private final List<Object> got = new ArrayList<>();
    private final ResultCallback cb = got::add;
    private PushPlugin p;
    private ActivityBase activity;

    /** Calls a plug-in method by name as the host does and gives what its callback heard ("none" if nothing). */
    private Object call(String method, String json) throws Exception {
        got.clear();
        PPush.class.getMethod(method, JSONObject.class, ActivityBase.class, ResultCallback.class)
                .invoke(p, new JSONObject(json), activity, cb);
        // Answers posted to the main looper run only here; without this idle, a call would read as
        // none.
        shadowOf(Looper.getMainLooper()).idle();
        // none is kept apart from a null answer: deleteAlias answers null, and that reads as null,
        // not none.
        return got.isEmpty() ? "none" : got.get(0);
    }

    @Test
    public void pushPluginAnswersTheHostsCalls() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        p = new PPush();
        EventBridge.getInstance().setPushPlugin(p);
        p.init(app);
        shadowOf(Looper.getMainLooper()).idle();
        activity = Robolectric.buildActivity(ActivityBase.class).setup().get();
        Object id = call("getRegistrationID", "{}");
        assertTrue(((String) id).length() > 0);
        // The same id must also end a line in the plug-in's log.
        assertTrue(ShadowLog.getLogsForTag("JPush").stream().anyMatch(l -> l.msg.endsWith("Registration Id : " + id)));

        assertEquals("u1", call("setAlias", "{\"alias\":\"u1\"}"));
        assertEquals("u1", call("getAlias", "{}"));
        assertNull(call("deleteAlias", "{}"));
        assertNull(call("getAlias", "{}"));

        assertEquals("[\"a\",\"b\"]", call("setTags", "{\"tags\":[\"a\",\"b\"]}"));
        // addTags and deleteTags answer the whole resulting set, not just the tags given: adding c
        // to [a, b] gives [a, b, c].
        assertEquals("[\"a\",\"b\",\"c\"]", call("addTags", "{\"tags\":[\"c\"]}"));
        assertEquals("[\"b\",\"c\"]", call("deleteTags", "{\"tags\":[\"a\"]}"));
        assertEquals("[\"b\",\"c\"]", call("getAllTags", "{}"));
        // An empty list answers [] for set, add and delete alike.
        for (String m : new String[]{"setTags", "addTags", "deleteTags"}) {
            assertEquals("[]", call(m, "{\"tags\":[]}"));
        }
        assertEquals("[]", call("cleanTags", "{}"));
        // Every call has answered by now, so no callback may still wait in PPush's static
        // callbacks.
        assertEquals(0, PPush.callbacks.size());

        call("stopPush", "{}");
        assertEquals(true, call("isPushStopped", "{}"));
        call("resumePush", "{}");
        assertEquals(false, call("isPushStopped", "{}"));

        List<Object> heard = new ArrayList<>();
        // The null JSON checks that setListener needs no arguments.
        PPush.class.getMethod("setListener", JSONObject.class, ActivityBase.class, ResultCallback.class)
                .invoke(p, null, activity, (ResultCallback) heard::add);
        p.sendMessage("m1");
        EventBridge.getInstance().send("m2");
        // A message sent straight to the plug-in and one sent through the bridge both reach the
        // listener, in that order.
        assertEquals(List.of("m1", "m2"), heard);

        p.halt(app);
        assertEquals(true, call("isPushStopped", "{}"));
    }
}
