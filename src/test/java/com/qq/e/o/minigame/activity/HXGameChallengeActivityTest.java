/*
 * Exercises the challenge list screen under Robolectric against the local game server held in the
 * inherited server field. The main test follows a row into its details screen and on into the game
 * web screen. It reports a pass of 2 through HXGameSDK, claims the first target, and checks that a
 * second claim is refused. The details screen may open either challenge, so the snake title
 * decides which expected texts, game id and gold total apply. The other tests leave before the
 * server answers, and check the empty text and the error view with its retry.
 */
package com.qq.e.o.minigame.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.qq.e.o.minigame.GameTestBase;
import com.qq.e.o.minigame.HXGameSDK;
import com.qq.e.o.minigame.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import gameserver.GameServer;

/**
 * The tall screen lets the lists lay out every row the tests count, since getChildCount only
 * counts child views actually attached to the RecyclerView.
 */
@Config(qualifiers = "h1200dp")
public class HXGameChallengeActivityTest extends GameTestBase {

    @Test
    public void featuredChallengeOpensDetailsWhoseTargetIsClaimedOnce() {
        HXGameChallengeActivity a = open(HXGameChallengeActivity.class, null);
        RecyclerView list = a.findViewById(R.id.rv_challenge);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(asList("贪吃蛇", "闯关奖励 ", "100", " 金币", "去挑战"), texts(list.getChildAt(0)));
        assertEquals("俄罗斯方块", texts(list.getChildAt(1)).get(0));

        a.findViewById(R.id.tv_challenge).performClick();
        ActivityController<HXGameDetailsActivity> c = Robolectric.buildActivity(HXGameDetailsActivity.class,
                shadowOf(a).getNextStartedActivity()).setup();
        HXGameDetailsActivity d = c.get();
        RecyclerView targets = d.findViewById(R.id.rv_target);
        waitFor(() -> targets.getChildCount() > 0);
        // The branch pairs each challenge with its numbers: snake gives game id 3 and gold 100 +
        // 10 = 110 after the claim, the other gives game id 4 and 100 + 20 = 120.
        boolean snake = texts(d.getWindow().getDecorView()).contains("贪吃蛇");
        assertTrue(texts(d.getWindow().getDecorView()).containsAll(snake
                ? asList("1280人在玩", "越吃越长的小蛇", "达到1关", "0/1", "+10", "未达成", "达到10关")
                : asList("俄罗斯方块", "860人在玩", "填满一行就消除", "达到2关", "0/2", "+20", "未达成", "达到8关")));

        d.findViewById(R.id.tv_start).performClick();
        ActivityController<HXGameWebActivity> web = Robolectric.buildActivity(HXGameWebActivity.class,
                shadowOf(d).getNextStartedActivity()).setup();
        assertEquals(snake ? 3 : 4, HXGameSDK.gameId);
        // A pass number of 2 reaches both first targets, 达到1关 and 达到2关, whose progress read 0/1
        // and 0/2 before the report.
        HXGameSDK.getInstance().reportGameData(2, 0);
        waitFor(() -> server.received(101024).stream().anyMatch(b -> b.get("passNumber").getAsInt() == 2));
        web.pause().stop().destroy();

        // The details screen is paused and resumed after the web screen closes, and only then is
        // the claim button on the first target awaited.
        c.pause().resume();
        waitFor(() -> targets.getChildAt(0).findViewById(R.id.target_get).getVisibility() == View.VISIBLE);
        targets.getChildAt(0).findViewById(R.id.target_get).performClick();
        waitFor(() -> targets.getChildAt(0).findViewById(R.id.target_received).getVisibility() == View.VISIBLE);
        assertEquals(snake ? 110.0 : 120.0, HXGameSDK.goldNumber, 0);
        targets.getAdapter().notifyItemChanged(0); // drawn again, as after scrolling away and back
        idle(1000);
        // Once claimed, the row must come back with its claim button gone even when bound again.
        assertEquals(View.GONE, targets.getChildAt(0).findViewById(R.id.target_get).getVisibility());
        // performClick fires the listener even on a gone view, so this second claim still reaches
        // the server and its refusal shows as the toast.
        targets.getChildAt(0).findViewById(R.id.target_get).performClick();
        waitFor(() -> "领取失败：奖励已领取".equals(ShadowToast.getTextOfLatestToast()));

        list.getChildAt(1).performClick();
        assertEquals("俄罗斯方块", texts(next(a, HXGameDetailsActivity.class).getWindow().getDecorView()).get(1));
    }

    @Test
    public void leavingBeforeTheChallengesComeIsSafe() {
        synchronized (server) { // the server answers once the screen is gone
            Robolectric.buildActivity(HXGameChallengeActivity.class).setup().pause().stop().destroy();
        }
        // Exactly one 101018 request is awaited, then runFor lets its late answer arrive after
        // destroy; the test passes if nothing throws on the way.
        waitFor(() -> server.received(101018).size() == 1);
        runFor(1000);
    }

    @Test
    public void noChallengesShowsTheTextAndServerDownShowsRetry() {
        HXGameMakeCoinActivityTest.emptied("challenges", () -> {
            HXGameChallengeActivity a = open(HXGameChallengeActivity.class, null);
            waitFor(() -> a.findViewById(R.id.tv_no_challenge).getVisibility() == View.VISIBLE);
        });

        // Stopping the server makes the next load fail; the restarted server is stored back into
        // the field so the later waits query it.
        server.stop();
        HXGameChallengeActivity a = open(HXGameChallengeActivity.class, null);
        waitFor(() -> a.findViewById(R.id.rl_error).getVisibility() == View.VISIBLE);
        server = GameServer.start();
        a.findViewById(R.id.tv_retry).performClick();
        waitFor(() -> ((RecyclerView) a.findViewById(R.id.rv_challenge)).getChildCount() == 2);
        assertEquals(View.GONE, a.findViewById(R.id.rl_error).getVisibility());
    }
}
