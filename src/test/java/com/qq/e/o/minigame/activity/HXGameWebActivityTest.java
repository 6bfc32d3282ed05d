/*
 * Tests the game web screen. The first test starts a game from home's recent list, checks the
 * loaded URL, the JavaScript bridge and the new recent order, and plays through the open-game
 * video. It then refuses and confirms the exit dialog and checks that the play report and the
 * close callback agree on a duration. The second test checks that a config entry makes an
 * open-game dialog appear over the game screen.
 */
package com.qq.e.o.minigame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.qq.e.o.minigame.GameTestBase;
import com.qq.e.o.minigame.HXGameSDK;
import com.qq.e.o.minigame.R;
import com.qq.e.o.minigame.data.model.Glas;
import com.qq.e.o.minigame.data.model.Gs;
import com.qq.e.o.minigame.interfaces.GameInfoCallback;
import com.qq.e.o.utils.JsonUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

public class HXGameWebActivityTest extends GameTestBase {

    @Test
    public void playGame() throws Exception {
        // Clears the static callback so that the one set next is the one in force for this test.
        ReflectionHelpers.setStaticField(HXGameSDK.class, "gameInfoCallback", null);
        // onGameClose adds the game id and then the duration, so index 0 is the id and index 1 is
        // the duration.
        List<Integer> closed = new ArrayList<>();
        HXGameSDK.setGameInfoCallback(new GameInfoCallback() {
            public void onGameListClose() {
            }

            public void onGameClose(int gameId, int level, double score, int duration) {
                closed.add(gameId);
                closed.add(duration);
            }
        });
        HXGameHomeActivity home = open(HXGameHomeActivity.class, null);
        RecyclerView rv = home.findViewById(R.id.rv_recent);
        waitFor(() -> home.findViewById(R.id.ll_loading).getVisibility() == View.GONE && rv.getChildCount() > 1);
        // Row 1 of the recent list is game 2, as the loaded URL /game/2.html confirms.
        rv.getChildAt(1).performClick();
        ActivityController<HXGameWebActivity> c =
                Robolectric.buildActivity(HXGameWebActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        HXGameWebActivity web = c.get();
        WebView wv = web.findViewById(R.id.wv_game);
        assertTrue(shadowOf(wv).getLastLoadedUrl().matches("http://127.0.0.1:\\d+/game/2.html"));
        assertSame(HXGameSDK.getInstance(), shadowOf(wv).getJavascriptInterface("HXADH5"));
        List<Integer> recent = new ArrayList<>();
        for (Gs g : HXGameSDK.getInstance().recentGameList) {
            recent.add(g.getGd());
        }
        // After opening, game 2 comes before game 1 in the SDK's recent list.
        assertEquals(List.of(2, 1), recent);

        // the user plays; the open-game video (config: full-screen) shows and covers the game for 3 s
        Thread.sleep(200);
        // A tap, made of a down and an up event, counts as the user playing.
        web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle(1000);
        Thread.sleep(3000);
        // Pausing and resuming leaves the video time behind; t0 marks the start of the play that
        // should be counted.
        c.pause().resume();
        long t0 = System.nanoTime();
        idle(1000);
        Thread.sleep(3000);
        double played = (System.nanoTime() - t0) / 1e9;
        web.findViewById(R.id.iv_close).performClick();
        Dialog exit = ShadowDialog.getLatestDialog();
        // The exit dialog offers other games before letting the user leave.
        waitFor(() -> texts(exit.getWindow().getDecorView()).containsAll(List.of("跳一跳", "俄罗斯方块", "飞机大战")));
        // Refusing keeps the game open; only the confirm button finishes the screen.
        exit.findViewById(R.id.tv_refuse).performClick();
        assertTrue(!exit.isShowing() && !web.isFinishing());
        web.findViewById(R.id.iv_close).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(web.isFinishing());
        c.pause().stop().destroy();
        // Two reports are expected: one with duration 0 and one sent during teardown that holds
        // the time played.
        waitFor(() -> server.received(101024).size() == 2);
        List<JsonObject> reports = server.received(101024);
        assertEquals(0, reports.get(0).get("duration").getAsInt());
        assertEquals(2, (int) closed.get(0));
        int d = closed.get(1);
        // The duration must be at least 3 s and at most the measured time plus 3 s; for 4.1 s
        // measured that is 3 to 7.
        assertTrue("duration " + d + " for " + played + " s", d >= 3 && d <= played + 3);
        // The server report and the callback must give the same duration.
        assertEquals(d, reports.get(1).get("duration").getAsInt());
    }

    @Test
    public void openGameAdFromConfig() {
        HXGameHomeActivity home = open(HXGameHomeActivity.class, null);
        waitFor(() -> home.findViewById(R.id.ll_loading).getVisibility() == View.GONE);
        // Puts a config entry first in the SDK's list so that opening a game shows the dialog from
        // that config.
        HXGameSDK.getInstance().glas.add(0, JsonUtil.parseObject("{glal:3,glat:2}", Glas.class));
        HXGameWebActivity.actionStart(home, "http://127.0.0.1/game/1.html", 1, "", "");
        HXGameWebActivity web = next(home, HXGameWebActivity.class);
        idle(1000);
        // The dialog's base context is the game screen, so the dialog is shown over the game.
        assertSame(web, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }
}
