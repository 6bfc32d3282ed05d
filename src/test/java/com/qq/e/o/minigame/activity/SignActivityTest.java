/*
 * Tests the sign screen: its reward list, the task, challenge and exchange previews, signing with
 * the reward dialog and the new gold, and the links to other screens. A second test checks that
 * leaving before the server answers shows no dialog, and that an empty sign list hides the sign
 * card.
 */
package com.qq.e.o.minigame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.qq.e.o.minigame.GameTestBase;
import com.qq.e.o.minigame.HXGameSDK;
import com.qq.e.o.minigame.R;
import com.qq.e.o.minigame.dialog.SignedDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class SignActivityTest extends GameTestBase {

    /**
     * Counts the adapter's items, not the laid-out rows, so rows below the screen are counted too.
     */
    private static int count(HXGameSignActivity a, int id) {
        return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
    }

    @Test
    public void signingShowsTheRewardAndThePreviews() {
        HXGameSDK.goldNumber = 100d;
        HXGameSignActivity sign = open(HXGameSignActivity.class, null);
        View root = sign.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("立即签到") && sign.findViewById(R.id.rl_task).isShown()
                && sign.findViewById(R.id.rl_challenge).isShown() && sign.findViewById(R.id.rl_exchange).isShown());
        List<String> shown = texts(root);
        assertTrue(shown.contains("已连续签到0天"));
        // Eight reward rows are laid out; the rewards run from +5 to +50.
        assertEquals(8, ((RecyclerView) sign.findViewById(R.id.rv_signed)).getChildCount());
        assertTrue(shown.contains("+5") && shown.contains("+50"));
        assertEquals(2, count(sign, R.id.rv_task));
        assertEquals(2, count(sign, R.id.rv_challenge));
        assertEquals(4, count(sign, R.id.rv_exchange));

        sign.findViewById(R.id.tv_unsigned).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SignedDialog && texts(root).contains("今日已签到"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> said = texts(dialog.getWindow().getDecorView());
        // The list of dialog texts is the failure message, to show what the dialog said.
        assertTrue(said.toString(), said.contains("已连续签到1天") && said.contains("获得金币\t+5"));
        // 100 gold plus the first day's 5 gives 105.
        assertEquals("105", ((TextView) sign.findViewById(R.id.tv_coin_count)).getText().toString());
        assertTrue(texts(root).contains("已连续签到1天"));
        assertFalse(sign.findViewById(R.id.tv_unsigned).isShown());

        int[] links = {R.id.tv_right_text, R.id.tv_more_task, R.id.tv_more_challenge, R.id.tv_more_exchange};
        Class<?>[] screens = {HXGameCommonActivity.class, HXGameMakeCoinActivity.class, HXGameChallengeActivity.class,
                HXGameStoreActivity.class};
        for (int i = 0; i < links.length; i++) {
            sign.findViewById(links[i]).performClick();
            Intent intent = shadowOf(sign).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Only the first link, the right-hand title text, carries record type 1003; the others
            // send none, so 0 is read.
            assertEquals(i == 0 ? 1003 : 0, intent.getIntExtra(HXGameCommonActivity.KEY_RECORD_TYPE, 0));
        }
    }

    @Test
    public void leavingWhileSigningShowsNoDialogAndNoSignDaysHideTheCard() throws Exception {
        HXGameSignActivity sign = open(HXGameSignActivity.class, null);
        waitFor(() -> texts(sign.getWindow().getDecorView()).contains("立即签到"));
        synchronized (server) { // the server answers once the user has left
            sign.findViewById(R.id.tv_unsigned).performClick();
            sign.finish();
        }
        // The request is still recorded; runFor then gives a late callback time to run before the
        // dialog check.
        waitFor(() -> server.received(101015).size() == 1);
        runFor(1000);
        assertFalse(ShadowDialog.getLatestDialog() instanceof SignedDialog);

        // An empty sign list leaves the day count at 0 and hides the sign card.
        HXGameStoreActivityTest.answering("{\"errorCode\":0,\"signList\":[]}", () -> {
            HXGameSignActivity empty = open(HXGameSignActivity.class, null);
            TextView days = empty.findViewById(R.id.tv_sign_days);
            waitFor(() -> "已连续签到0天".contentEquals(days.getText()));
            assertFalse(empty.findViewById(R.id.rl_sign).isShown());
        });
    }
}
