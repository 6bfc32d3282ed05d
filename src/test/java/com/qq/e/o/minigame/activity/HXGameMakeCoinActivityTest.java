/*
 * Robolectric tests for the coin-earning task screen, run against the local game server that
 * GameTestBase keeps in `server`. `open` builds the activity and stores its controller in `c`, so
 * `reload`, `task` and `rule` work only after `open` has run in the same test. `task` picks a row
 * of the task list, and `rule` picks a view inside one rule row of that task's nested `task_sub`
 * list. The tests check visible texts and the request bodies the server recorded, and some of them
 * change the server's seed data or stop the server.
 */
package com.qq.e.o.minigame.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qq.e.o.minigame.GameTestBase;
import com.qq.e.o.minigame.HXActivityManager;
import com.qq.e.o.minigame.HXGameSDK;
import com.qq.e.o.minigame.R;
import com.qq.e.o.minigame.data.HXGHttpUtils;
import com.qq.e.o.minigame.data.HXGHttpUtilsCallback;
import com.qq.e.o.minigame.data.api.GameDataReportReq;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import gameserver.GameServer;

/**
 * A 1200dp screen height lets the task list lay out its rows down to index 2, because getChildAt
 * only returns children that are laid out and gives null for the others.
 */
@Config(qualifiers = "h1200dp")
public class HXGameMakeCoinActivityTest extends GameTestBase {

    /**
     * Controller of the screen opened last; each call to `open` replaces it.
     */
    private ActivityController<HXGameMakeCoinActivity> c;

    /**
     * setup() runs create, start and resume, but the tasks arrive asynchronously, so this waits
     * until the given text appears anywhere in the window.
     */
    private HXGameMakeCoinActivity open(String shown) {
        c = Robolectric.buildActivity(HXGameMakeCoinActivity.class).setup();
        waitFor(() -> texts(c.get().getWindow().getDecorView()).contains(shown));
        return c.get();
    }

    private void reload(String shown) {
        // Relies on the screen fetching its tasks again on resume; waiting for a text that only
        // new data can show keeps the test from passing on the old rows.
        c.pause().resume();
        waitFor(() -> texts(c.get().getWindow().getDecorView()).contains(shown));
    }

    private View task(int i) {
        return ((RecyclerView) c.get().findViewById(R.id.rv_task)).getChildAt(i);
    }

    private View rule(int task, int rule, int id) {
        return ((RecyclerView) task(task).findViewById(R.id.task_sub)).getChildAt(rule).findViewById(id);
    }

    /** Runs the body while the server's seed list is empty. */
    static void emptied(String list, Runnable body) {
        // Reads the server's private `seed` object by reflection and puts an empty array in place
        // of the named list; the finally block puts the old value back even if the body throws, so
        // later tests see the original data.
        JsonObject seed = ReflectionHelpers.getField(server, "seed");
        JsonElement saved = seed.remove(list);
        seed.add(list, new JsonArray());
        try {
            body.run();
        } finally {
            seed.add(list, saved);
        }
    }

    @Test
    public void showsTasksAndClaimsAWatchedVideoOnce() {
        open("观看视频得奖励");
        assertEquals(asList("消消乐", "任务数（0/3）", "玩满60秒即可领取奖励", "0%", "+10", "去完成"),
                texts(task(0)).subList(0, 6));
        assertTrue(texts(task(2)).containsAll(asList("每日任务", "玩游戏满60秒", "玩任意游戏满60秒领奖", "进度 0/60",
                "玩游戏满10分钟", "进度 0/10", "观看视频满1次可领奖", "进度 0/1")));

        // Rule 2 of task 2 is the third daily rule, the one that needs one watched video.
        rule(2, 2, R.id.task_start).performClick();
        waitFor(() -> server.received(101024).size() == 1);
        // The click should have reported exactly one watched video.
        assertEquals(1, server.received(101024).get(0).get("watchVideoNumber").getAsInt());
        reload("进度 1/1");

        rule(2, 2, R.id.task_get).performClick();
        waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(120.0, HXGameSDK.goldNumber, 0);
        idle(1000); // the claimed row is drawn again
        assertEquals(View.VISIBLE, rule(2, 2, R.id.task_received).getVisibility());
        assertEquals(View.GONE, rule(2, 2, R.id.task_get).getVisibility());
        // A click on a view set to GONE still runs its listener, so this checks that the server
        // turns down a second claim.
        rule(2, 2, R.id.task_get).performClick();
        waitFor(() -> "领取失败：奖励已领取".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void gameRuleStartsTheGameWhosePlayTimeMakesRulesClaimable() {
        HXGameMakeCoinActivity a = open("消消乐");
        // Rule 0 of the first task starts the game; the started intent should carry id 1 and a URL
        // ending in /game/1.html.
        rule(0, 0, R.id.task_start).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("id", 0));
        ActivityController<HXGameWebActivity> web = Robolectric.buildActivity(HXGameWebActivity.class, intent).setup();
        assertTrue(intent.getStringExtra("url").endsWith("/game/1.html"));
        // Setting the private play counter to 60 stands for a minute of play, so the test does not
        // have to wait in real time.
        ReflectionHelpers.setField(web.get(), "timeGameDuration", 60);
        // The play report is sent while the game screen is torn down, so the test waits for a
        // report with duration 60.
        web.pause().stop().destroy();
        waitFor(() -> server.received(101024).stream().anyMatch(b -> b.get("duration").getAsInt() == 60));

        reload("进度 60/60");
        assertEquals(asList("消消乐", "任务数（1/3）", "玩满60秒即可领取奖励", "100%", "+10", "领取"),
                texts(task(0)).subList(0, 6));
    }

    @Test
    public void rulesShowProgressOfReportedPlay() {
        // Worked numbers: game 1 reports 45 s, 3 levels passed and score 37.5, giving 45/60 = 75%
        // and 37.5/100 shown as 37%; game 2 reports 150 s of 5 minutes, which is 50%.
        report(1, 45, 3, 37.5);
        report(2, 150, 0, 0);
        // The reports are sent asynchronously with empty callbacks, so the screen opens only after
        // the server has both.
        waitFor(() -> server.received(101024).size() == 2);
        open("消消乐");
        assertEquals(asList("消消乐", "任务数（1/3）", "玩满60秒即可领取奖励", "75%", "+10", "去完成",
                "玩通3关即可领取奖励", "100%", "+20", "领取", "得100分即可领取奖励", "37%", "+30", "去完成"), texts(task(0)));
        assertEquals(asList("跳一跳", "任务数（0/1）", "玩满5分钟即可领取奖励", "50%", "+50", "去完成"), texts(task(1)));
        // The daily rules add up the play of both games: 45 + 150 = 195 s meets the 60 s rule and
        // counts as 3 of the 10 minutes.
        assertTrue(texts(task(2)).containsAll(asList("进度 60/60", "领取", "进度 3/10")));
    }

    /**
     * Sends a play report without waiting for it; the callbacks ignore both the answer and any
     * failure, so callers must wait on what the server recorded.
     */
    private static void report(int gameId, int duration, int passNumber, double score) {
        GameDataReportReq req = new GameDataReportReq();
        req.setGameId(gameId);
        req.setDuration(duration);
        req.setPassNumber(passNumber);
        req.setScore(score);
        HXGHttpUtils.sendGameDataReportReq(req, new HXGHttpUtilsCallback() {
            @Override
            public void onSuccess(int status, String response) {
            }

            @Override
            public void onFailed(int status, Throwable throwable) {
            }
        });
    }

    @Test
    public void dailyStartOpensThePickerWhenHomeIsOpenElseClosesTheScreens() {
        // Clears the activities opened earlier so that the home screen created below is the only
        // one open.
        HXActivityManager.getInstance().finishAllActivity();
        ActivityController<HXGameHomeActivity> home = Robolectric.buildActivity(HXGameHomeActivity.class).create();
        HXGameMakeCoinActivity a = open("玩游戏满60秒");
        rule(2, 0, R.id.task_start).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(HXGameHomeActivity.class.getName(), intent.getComponent().getClassName());
        // The home screen is asked to start with entrance value 2.
        assertEquals(2, intent.getIntExtra(HXGameHomeActivity.GAME_HOME_ENTRANCE, 0));

        // Once home is destroyed, the same start button finishes this screen instead of starting
        // another one.
        home.destroy();
        rule(2, 0, R.id.task_start).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void noTasksShowsTheTextAndServerDownShowsRetry() {
        // With the task list emptied, the screen still loads its title but shows the no-task text.
        emptied("tasks", () -> {
            HXGameMakeCoinActivity a = open("赚金币");
            waitFor(() -> a.findViewById(R.id.tv_no_task).getVisibility() == View.VISIBLE);
        });
        // The seed list is restored by now, so a reload brings the tasks back and hides the text.
        reload("消消乐");
        assertEquals(View.GONE, c.get().findViewById(R.id.tv_no_task).getVisibility());

        // With the server stopped the load fails, so `open` waits for the network error text.
        server.stop();
        HXGameMakeCoinActivity a = open("加载失败，请检查网络");
        // The new server goes back into the shared field so that the retry and the later tests
        // reach it.
        server = GameServer.start();
        a.findViewById(R.id.tv_retry).performClick();
        waitFor(() -> texts(a.getWindow().getDecorView()).contains("消消乐"));
        assertEquals(View.GONE, a.findViewById(R.id.rl_error).getVisibility());
    }
}
