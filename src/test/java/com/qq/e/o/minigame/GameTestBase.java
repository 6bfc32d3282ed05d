package com.qq.e.o.minigame;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.o.tools.HXADTool;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import gameserver.GameServer;

/** Starts the stand-in game server and gives the tests a way to wait for the screens' answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

    protected static GameServer server;

    @Before
    public void startServer() {
        server = GameServer.start();
        server.reset();
    }

    /** Lets the image loads a test started answer before the next test's looper runs them. */
    @After
    public void drainImageLoads() {
        boolean[] done = {false};
        // answers come in call order: once this one is back, every earlier load has answered
        HXADTool.getURLImageBitmapAsync(RuntimeEnvironment.getApplication(), "http://127.0.0.1:1/", b -> done[0] = true);
        waitFor(() -> done[0]);
    }

    /**
     * Runs the main looper until the condition holds, its clock keeping pace with real time: the
     * server's answers come from real threads, the ad stand-in's after a delay on the looper's clock.
     */
    public static void waitFor(BooleanSupplier condition) {
        long start = System.nanoTime();
        long last = start;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() - start > 60_000_000_000L) {
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            long now = System.nanoTime();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - last));
            last = now;
        }
    }

    /** Runs the main looper over this much of its clock: frames, animations, delayed posts. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper for this much real time, for answers that show nothing when they come. */
    public static void runFor(long ms) {
        long end = System.nanoTime() + ms * 1_000_000L;
        waitFor(() -> System.nanoTime() > end);
    }

    /** Starts the activity that the given one was last asked to start, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type,
                intent == null ? new Intent(RuntimeEnvironment.getApplication(), type) : intent);
        return c.setup().get();
    }

    /** All texts shown under the view, depth first. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
