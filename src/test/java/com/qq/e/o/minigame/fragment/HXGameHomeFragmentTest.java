/*
 * Hosts the home fragment in a plain FragmentActivity and waits until a section title appears. It
 * then checks that the fragment's title and the right-hand button text come first, that every
 * section title and a game name are shown, and that four ad placeholders were added.
 */
package com.qq.e.o.minigame.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.qq.e.o.minigame.GameTestBase;
import com.qq.e.o.minigame.HXGameSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The very tall screen lets the whole page lay out, so the collected texts include every section
 * and ad.
 */
@Config(qualifiers = "w400dp-h6000dp")
public class HXGameHomeFragmentTest extends GameTestBase {

    @Test
    public void hostedFragmentShowsTitleSectionsAndAds() {
        HXGameSDK.getInstance().destroy();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, HXGameHomeFragment.newInstance("小游戏")).commitNow();
        View root = host.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("大家都在玩"));
        List<String> t = texts(root);
        assertEquals(Arrays.asList("小游戏", "个人中心"), t.subList(0, 2));
        assertTrue(t.containsAll(Arrays.asList("最近在玩", "热门推荐", "排行榜", "精品推荐", "猜你喜欢", "连连看")));
        // Each loaded ad in the ad stub is a TextView reading "AD", so this counts the ads that
        // were shown.
        assertEquals(4, Collections.frequency(t, "AD"));
    }
}
