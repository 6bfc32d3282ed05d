/*
 * Tests the personal center: it shows the user's gold and the sign prompt, its links start the
 * right screens with the right record type, and signing on the sign screen raises the gold and
 * hides the prompt after a resume. A second test checks the error layout when the server is down
 * and the reload after retry.
 */
package com.qq.e.o.minigame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.qq.e.o.minigame.GameTestBase;
import com.qq.e.o.minigame.R;
import com.qq.e.o.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import gameserver.GameServer;

public class PersonalActivityTest extends GameTestBase {

    /**
     * True only for VISIBLE; INVISIBLE and GONE both count as not shown.
     */
    private static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void linksOpenTheirScreensAndSigningHidesThePrompt() {
        // the id the home's init keeps
        Utils.setString(RuntimeEnvironment.getApplication(), "aHhfZ2FtZV91c2VyX2lk", "u7");
        ActivityController<HXGamePersonalActivity> c = Robolectric.buildActivity(HXGamePersonalActivity.class).setup();
        HXGamePersonalActivity personal = c.get();
        View root = personal.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("金币：100"));
        assertTrue(shown(root, R.id.rl_sign));
        assertFalse(shown(root, R.id.rl_error));

        // Three arrays indexed together: the clicked view, the screen it must start and its
        // record-type extra, where 0 is also the value read when the extra is missing.
        int[] links = {R.id.fl_game_daily, R.id.fl_game_challenge, R.id.tv_lucky_record, R.id.tv_coin_details,
                R.id.tv_exchange_record};
        Class<?>[] screens = {HXGameMakeCoinActivity.class, HXGameChallengeActivity.class, HXGameCommonActivity.class,
                HXGameCommonActivity.class, HXGameCommonActivity.class};
        int[] records = {0, 0, 1002, 1003, 1001};
        for (int i = 0; i < links.length; i++) {
            root.findViewById(links[i]).performClick();
            Intent intent = shadowOf(personal).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            assertEquals(records[i], intent.getIntExtra(HXGameCommonActivity.KEY_RECORD_TYPE, 0));
        }

        root.findViewById(R.id.tv_signed).performClick();
        HXGameSignActivity sign = next(personal, HXGameSignActivity.class);
        waitFor(() -> sign.findViewById(R.id.tv_unsigned).getVisibility() == View.VISIBLE);
        sign.findViewById(R.id.tv_unsigned).performClick();
        waitFor(() -> sign.findViewById(R.id.tv_signed).getVisibility() == View.VISIBLE);
        // The resume reloads the page: signing added 5 gold, 100 + 5 = 105, and the sign prompt is
        // gone.
        c.pause().resume();
        waitFor(() -> texts(root).contains("金币：105"));
        assertFalse(shown(root, R.id.rl_sign));
    }

    @Test
    public void serverDownShowsErrorAndRetryReloads() {
        server.stop();
        HXGamePersonalActivity personal = open(HXGamePersonalActivity.class, null);
        View root = personal.getWindow().getDecorView();
        waitFor(() -> shown(root, R.id.rl_error));
        // The new server goes back into the shared field before the retry reaches it.
        server = GameServer.start();
        server.reset();
        root.findViewById(R.id.tv_retry).performClick();
        waitFor(() -> !shown(root, R.id.rl_error));
        assertTrue(texts(root).contains("金币：100"));
    }
}
