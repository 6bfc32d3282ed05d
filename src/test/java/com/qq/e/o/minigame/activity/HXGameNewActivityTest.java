/*
 * Tests the new-games screen: it opens from the home screen with the games loaded from the server,
 * and when the SDK holds an empty new-game list it shows its empty text and hides the list.
 */
package com.qq.e.o.minigame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.qq.e.o.minigame.GameTestBase;
import com.qq.e.o.minigame.HXGameSDK;
import com.qq.e.o.minigame.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class HXGameNewActivityTest extends GameTestBase {

    @Test
    public void newGamesOpenFromHome() {
        // Starts from a destroyed SDK instance so the home screen goes through its full load
        // before the link is used.
        HXGameSDK.getInstance().destroy();
        HXGameHomeActivity home = open(HXGameHomeActivity.class, null);
        waitFor(() -> texts(home.getWindow().getDecorView()).contains("个人中心"));
        home.findViewById(R.id.tv_new_game).performClick();
        HXGameNewActivity screen = next(home, HXGameNewActivity.class);
        assertTrue(texts(screen.getWindow().getDecorView()).containsAll(Arrays.asList("新游戏", "斗地主", "连连看", "打砖块")));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_no_new).getVisibility());
    }

    @Test
    public void noNewGamesShowsText() {
        // An empty list put into the SDK directly leads to the empty state without any server
        // data.
        HXGameSDK.getInstance().newGameList = new ArrayList<>();
        HXGameNewActivity screen = open(HXGameNewActivity.class, null);
        assertTrue(texts(screen.getWindow().getDecorView()).contains("暂无新游戏"));
        assertEquals(View.GONE, screen.findViewById(R.id.rv_new_game).getVisibility());
    }
}
