/*
 * Plays a user through the game center with two host callbacks set and host params given, and
 * checks what the host hears and what the server receives. The user plays game 1 and closes it.
 * Then the user signs in, claims a task reward, draws once and exchanges goods. Last, the user
 * leaves the home screen. Requests are checked on the server by their codes, and close events by
 * the strings recorder writes.
 */
package com.qq.e.o.minigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.qq.e.o.minigame.activity.HXGameExchangeActivity;
import com.qq.e.o.minigame.activity.HXGameHomeActivity;
import com.qq.e.o.minigame.activity.HXGameLuckyActivity;
import com.qq.e.o.minigame.activity.HXGameSignActivity;
import com.qq.e.o.minigame.activity.HXGameStoreActivity;
import com.qq.e.o.minigame.activity.HXGameWebActivity;
import com.qq.e.o.minigame.interfaces.GameInfoCallback;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HostCallbacksTest extends GameTestBase {

    /**
     * Writes each close as one string: game id, level, score and whether the duration was
     * positive, for example 1 3 120.5 true; a list close writes list.
     */
    private static GameInfoCallback recorder(List<String> heard) {
        return new GameInfoCallback() {
            public void onGameListClose() {
                heard.add("list");
            }

            public void onGameClose(int gameId, int level, double score, int duration) {
                heard.add(gameId + " " + level + " " + score + " " + (duration > 0));
            }
        };
    }

    @Test
    public void hostHearsTheClosesAndItsParamsGoWithTheRewardRequests() {
        // gameInfoCallback is static and may still hold a callback from an earlier test; clearing
        // it makes the first recorder below the one that gets set.
        ReflectionHelpers.setStaticField(HXGameSDK.class, "gameInfoCallback", null);
        List<String> heard = new ArrayList<>();
        List<String> second = new ArrayList<>();
        HXGameSDK.setGameInfoCallback(recorder(heard));
        // The second recorder must hear nothing, because the test expects setGameInfoCallback to
        // keep the first callback set.
        HXGameSDK.setGameInfoCallback(recorder(second));
        // The host's user id and extra, which are checked below on every reward request.
        HXGameSDK.setCallbackParams("mu1", "ex1");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HXGameHomeActivity.actionStart(host);
        ActivityController<HXGameHomeActivity> home = Robolectric.buildActivity(HXGameHomeActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        RecyclerView recent = home.get().findViewById(R.id.rv_recent);
        waitFor(() -> recent.getChildCount() > 0);

        // the user plays game 1 a few seconds; the page reports level 3, score 120.5; back, exit
        recent.getChildAt(0).performClick();
        ActivityController<HXGameWebActivity> game = Robolectric.buildActivity(HXGameWebActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup();
        game.get().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        game.get().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        HXGameSDK page = (HXGameSDK) shadowOf((WebView) game.get().findViewById(R.id.wv_game))
                .getJavascriptInterface("HXADH5");
        // Level 3 and score 120.5, which the close callback must pass on unchanged.
        page.reportGameData(3, 120.5);
        long until = System.nanoTime() + 3_000_000_000L;
        // Waits at least three seconds of real time as well as for the second report, so the
        // game's play time is above zero.
        waitFor(() -> System.nanoTime() > until && server.received(101024).size() == 2);
        game.get().onBackPressed();
        // Pressing back on the game asks for confirmation; tv_confirm on the newest dialog
        // confirms the exit.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // The close must have been heard by the time the activity is destroyed.
        game.pause().stop().destroy();
        assertEquals(List.of("1 3 120.5 true"), heard);

        // sign in, claim the reward of "3 levels" (game 1's second rule), draw once, exchange 5元话费
        home.get().findViewById(R.id.tv_sign).performClick();
        HXGameSignActivity sign = next(home.get(), HXGameSignActivity.class);
        RecyclerView tasks = sign.findViewById(R.id.rv_task);
        // Waits for the sign-in screen's button text and at least one task row before clicking.
        waitFor(() -> texts(sign.getWindow().getDecorView()).contains("立即签到") && tasks.getChildCount() > 0);
        sign.findViewById(R.id.tv_unsigned).performClick();
        View claim = ((RecyclerView) tasks.getChildAt(0).findViewById(R.id.task_sub)).getChildAt(1)
                .findViewById(R.id.task_get);
        // isShown holds only if the button and all its parents are visible, so the rule can be
        // claimed and is not just laid out.
        assertTrue(claim.isShown());
        claim.performClick();
        sign.findViewById(R.id.tv_lucky).performClick();
        next(sign, HXGameLuckyActivity.class);
        // The draw's dialog opens on its own once loaded, and the wait is for it and its start
        // text.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("立即抽取"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_start).performClick();
        sign.findViewById(R.id.tv_store).performClick();
        HXGameStoreActivity store = next(sign, HXGameStoreActivity.class);
        RecyclerView goods = store.findViewById(R.id.rv_goods);
        waitFor(() -> goods.getChildCount() > 0);
        // The first goods row opens the exchange screen for that item.
        goods.getChildAt(0).performClick();
        next(store, HXGameExchangeActivity.class).findViewById(R.id.tv_start_exchange).performClick();
        Dialog exchange = ShadowDialog.getLatestDialog();
        ((EditText) exchange.findViewById(R.id.et_phone)).setText("13812345678");
        exchange.findViewById(R.id.tv_start).performClick();
        // Each of these four requests must reach the server exactly once, and each must carry mu1
        // and ex1.
        int[] codes = {101015, 101017, 101027, 101022};
        waitFor(() -> Arrays.stream(codes).allMatch(c -> server.received(c).size() == 1));
        for (int code : codes) {
            JsonObject sent = server.received(code).get(0);
            // The message names the code and the whole request, so a failure shows which one
            // lacked the params.
            assertEquals(code + " " + sent, "mu1 ex1",
                    sent.get("mediaUserId").getAsString() + " " + sent.get("extra").getAsString());
        }
        // 102 is the rule of the claimed reward.
        assertEquals(102, server.received(101017).get(0).get("ruleId").getAsInt());

        home.get().findViewById(R.id.iv_return).performClick();
        // iv_return finishes the home activity, and the list close is heard once the activity is
        // torn down.
        assertTrue(home.get().isFinishing());
        home.pause().stop().destroy();
        assertEquals(List.of("1 3 120.5 true", "list"), heard);
        assertEquals(List.of(), second);
    }
}
