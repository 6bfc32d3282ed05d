/*
 * Checks that the statistics plug-in logs a session on start with an app id, and then logs each
 * resume and pause. Log lines are compared with their numbers removed.
 */
package com.lt.plugin.mtastat;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.lt.plugin.StatPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class PMtaStatTest {

    /** What MTA logged, with its running counts dropped. */
    private static List<String> logged() {
        // Drops each space followed by digits: "resume: Activity 2" becomes "resume: Activity",
        // while "(3.4.7)" stays because it follows a bracket.
        return ShadowLog.getLogsForTag("MTA").stream().map(l -> l.msg.replaceAll(" \\d+", "")).collect(Collectors.toList());
    }

    @Test
    public void startCountsTheSessionAndEachResumeAndPause() {
        Application app = RuntimeEnvironment.getApplication();
        StatPlugin s = new PMtaStat();
        // An empty app id starts nothing, so nothing is logged.
        s.start(app, "");
        assertEquals(List.of(), logged());
        s.start(app, "A1");
        ActivityController<Activity> c = Robolectric.buildActivity(Activity.class).setup();
        c.pause();
        s.resume(c.get());
        s.pause(c.get());
        // The first resume and pause come from the activity's own setup and pause; the last two
        // come from the explicit calls.
        assertEquals(List.of("session of A1 (3.4.7)", "resume: Activity", "pause: Activity", "resume: Activity",
                "pause: Activity"), logged());
    }
}
