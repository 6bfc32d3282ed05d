/*
 * Checks the game home screen and two of its parts on their own. startHome opens the home the way
 * the app does, after HXGameSDK.getInstance().destroy(). The tests then read its texts, the counts
 * of sections and ad rows, and the screens its entries start. Other tests cover a failed load with
 * retry, the entrance for picking a game, and a list ad with no fill. The last two cover
 * HomeAdapter rebinding one recycled row to a shorter section, and HXRoundImageView clipping at a
 * size equal to twice its radius.
 */
package com.qq.e.o.minigame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.o.minigame.GameTestBase;
import com.qq.e.o.minigame.HXGameSDK;
import com.qq.e.o.minigame.R;
import com.qq.e.o.minigame.adapter.HomeAdapter;
import com.qq.e.o.minigame.data.model.Hxms;
import com.qq.e.o.minigame.views.HXRoundImageView;
import com.qq.e.o.utils.JsonUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import gameserver.GameServer;

public class HXGameHomeActivityTest extends GameTestBase {

    private static HXGameHomeActivity startHome(String title, int entrance) {
        HXGameSDK.getInstance().destroy();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A null title takes the one-argument actionStart; otherwise the title and entrance are
        // passed on.
        if (title == null) {
            HXGameHomeActivity.actionStart(host);
        } else {
            HXGameHomeActivity.actionStart(host, title, entrance);
        }
        return next(host, HXGameHomeActivity.class);
    }

    /**
     * The tall, narrow screen lets every section and row lay out, so texts sees all of them.
     */
    @Test
    @Config(qualifiers = "w400dp-h6000dp")
    public void homeShowsSectionsAdsRecentAndOpensEntriesAndMore() {
        HXGameHomeActivity home = startHome(null, 0);
        View root = home.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("大家都在玩"));
        List<String> t = texts(root);
        assertEquals(Arrays.asList("游戏首页", "个人中心"), t.subList(0, 2));
        assertTrue(t.containsAll(Arrays.asList("最近在玩", "热门推荐", "排行榜", "精品推荐", "猜你喜欢", "连连看")));
        // Four AD texts mean four ad rows among the sections.
        assertEquals(4, Collections.frequency(t, "AD"));
        // style 2: the lower list goes on from the fourth game (排行榜: 4, 8, 1, then 2 = 跳一跳)
        assertEquals("跳一跳", t.get(t.indexOf("04") + 1));
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.rv_recent)).getAdapter().getItemCount());

        // ids and screens are paired by index; getNextStartedActivity removes the intent it
        // returns, so each check sees only the intent of its own click.
        int[] ids = {R.id.fl_search, R.id.tv_game_challenge, R.id.tv_sign, R.id.tv_lucky, R.id.tv_new_game};
        Class<?>[] screens = {HXGameSearchActivity.class, HXGameChallengeActivity.class,
                HXGameSignActivity.class, HXGameLuckyActivity.class, HXGameNewActivity.class};
        for (int i = 0; i < ids.length; i++) {
            home.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }

        RecyclerView sections = home.findViewById(R.id.rv_home);
        // Row 0 is the 热门推荐 section, whose more button opens the full list of its games.
        sections.getChildAt(0).findViewById(R.id.item_more).performClick();
        List<String> more = texts(next(home, HXGameMoreActivity.class).getWindow().getDecorView());
        // the home shows eight of 热门推荐's nine games, more shows all of them
        assertTrue(more.containsAll(Arrays.asList("热门推荐", "消消乐", "斗地主", "连连看")));
    }

    @Test
    public void serverDownShowsErrorAndRetryLoads() {
        server.stop();
        HXGameHomeActivity home = startHome(null, 0);
        View error = home.findViewById(R.id.rl_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        // While the load has failed, the right-hand text stays hidden; it shows again once the
        // retry loads.
        assertEquals(View.GONE, home.findViewById(R.id.tv_right_text).getVisibility());

        server = GameServer.start();
        server.reset();
        home.findViewById(R.id.tv_retry).performClick();
        waitFor(() -> texts(home.getWindow().getDecorView()).contains("热门推荐"));
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_right_text).getVisibility());
        // the first load's list ads answer after the retry's started: still five sections and four ad rows
        waitFor(() -> HXGameSDK.getInstance().nativeAdViews.size() == 8);
        // 9 rows = five sections + four ad rows, even though nativeAdViews holds 8 after both
        // loads have answered.
        assertEquals(9, ((RecyclerView) home.findViewById(R.id.rv_home)).getAdapter().getItemCount());
    }

    @Test
    public void gamePickerEntranceHidesPersonalWhileLoadingAndAfter() {
        HXGameHomeActivity home = startHome("我的游戏", HXGameHomeActivity.GAME_HOME_ENTRANCE_TASK);
        // The task entrance shows its own title rather than the 我的游戏 passed in, and keeps the
        // right-hand text hidden both while ll_loading shows and after the sections arrive.
        assertEquals("选择游戏", ((TextView) home.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.tv_right_text).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_loading).getVisibility());
        waitFor(() -> texts(home.getWindow().getDecorView()).contains("热门推荐"));
        assertEquals(View.GONE, home.findViewById(R.id.tv_right_text).getVisibility());
    }

    @Test
    public void sectionsShowWhenOneListAdFindsNoFill() {
        HXGameHomeActivity home = startHome(null, 0);
        // the fourth list ad to answer finds no fill
        HXGameSDK.getInstance().nativeAdViews = new ArrayList<View>() {
            @Override
            public boolean add(View ad) {
                if (size() == 2) {
                    System.setProperty("hxad.nofill", "true");
                }
                return super.add(ad);
            }
        };
        try {
            waitFor(() -> texts(home.getWindow().getDecorView()).contains("热门推荐"));
        } finally {
            // The property is cleared even when the wait fails, so it does not reach later tests.
            System.clearProperty("hxad.nofill");
        }
        assertEquals(3, HXGameSDK.getInstance().nativeAdViews.size());
    }

    @Test
    public void recycledRankRowDropsTheLowerListOfItsLastSection() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Two style-2 sections share one row: A has five games, so its lower list holds those from
        // the fourth on (two); B has only two games and leaves nothing for that list.
        HomeAdapter adapter = new HomeAdapter(activity, Arrays.asList(
                JsonUtil.parseObject("{style:2,mn:A,gs:[{},{},{},{},{}]}", Hxms.class),
                JsonUtil.parseObject("{style:2,mn:B,gs:[{},{}]}", Hxms.class)));
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), HomeAdapter.STYLE_2);
        // Binding A then B is what a recycled row goes through; the row's lower list must lose A's
        // adapter rather than keep showing A's games.
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertNull(((RecyclerView) row.itemView.findViewById(R.id.rv_sub_2_2)).getAdapter());
    }

    @Test
    public void roundIconWhoseHeightJustHoldsItsCornersIsClipped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A radius of 24px on a 48 by 48 view makes the height exactly twice the radius, the edge
        // case where the corners just fit.
        HXRoundImageView icon = new HXRoundImageView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.radius, "24px").build());
        icon.layout(0, 0, 48, 48);
        boolean[] clipped = {false};
        // The canvas subclass records whether draw calls clipPath, which is how the rounded clip
        // is detected.
        icon.draw(new Canvas(Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)) {
            @Override
            public boolean clipPath(Path path) {
                clipped[0] = true;
                return super.clipPath(path);
            }
        });
        assertTrue(clipped[0]);
    }
}
