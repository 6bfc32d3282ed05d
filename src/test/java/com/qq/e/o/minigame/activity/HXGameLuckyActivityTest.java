/*
 * Drives the lucky-draw screen HXGameLuckyActivity through a day of draws. openLucky sets
 * HXGameSDK.goldNumber to 100 and waits for the price text. spin clicks a start button and
 * advances the main looper's clock until a new dialog appears. setUsers writes a field of every
 * user held by the server through reflection. Gold lives both in the SDK's goldNumber and in the
 * server's users, and one test sets them apart to see which one a draw is judged by. The main test
 * runs the free draw, two paid draws, the phone form, the daily limit, then the rule and record
 * links.
 */
package com.qq.e.o.minigame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.qq.e.o.minigame.GameTestBase;
import com.qq.e.o.minigame.HXGameSDK;
import com.qq.e.o.minigame.R;
import com.qq.e.o.minigame.views.HXLuckyViewZ;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;


public class HXGameLuckyActivityTest extends GameTestBase {

    @Test
    public void drawsFromTheHomeUntilNoDrawsLeft() {
        HXGameHomeActivity home = open(HXGameHomeActivity.class, null);
        // the home shows its list ad (an interstitial) once loaded; the user closes it
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("AD"));
        // Dismissing the ad dialog keeps it from being mistaken for the lucky screen's dialogs
        // read later.
        ShadowDialog.getLatestDialog().dismiss();
        home.findViewById(R.id.tv_lucky).performClick();
        HXGameLuckyActivity a = next(home, HXGameLuckyActivity.class);
        View root = a.getWindow().getDecorView();
        HXLuckyViewZ wheel = a.findViewById(R.id.lucky_view);
        // bitmapList is private to HXLuckyViewZ and read by reflection; nine loaded bitmaps and
        // three chip rows mean the wheel and chips are ready.
        waitFor(() -> ((List<?>) ReflectionHelpers.getField(wheel, "bitmapList")).size() == 9 && ((RecyclerView) a.findViewById(R.id.rv_chip)).getChildCount() == 3);
        assertFalse(((List<?>) ReflectionHelpers.getField(wheel, "bitmapList")).contains(null));
        // Index 8 is the ninth and last prize description on the wheel.
        assertEquals("谢谢参与", wheel.getPrizeDescription()[8]);
        List<String> t = texts(root);
        assertTrue(t.containsAll(Arrays.asList("20金币/次", "100", "蓝牙耳机", "已收集碎片：1/4")));
        assertTrue(t.get(0).startsWith("中奖名单：138****1234  10元话费"));

        // Opening the screen shows the free-draw dialog, so it is the latest dialog here.
        Dialog free = ShadowDialog.getLatestDialog();
        assertTrue(texts(free.getWindow().getDecorView()).contains("恭喜你获得每日免费抽奖机会一次"));
        Dialog d = spin(free.findViewById(R.id.tv_start));
        // The free draw wins 10 gold at wheel position 0. The shown gold goes from 100 to 110, and
        // two of the three daily draws are left.
        assertEquals(Arrays.asList("中奖啦", "恭喜你获得10金币", "再抽一次", "今日还可抽2次"), texts(d.getWindow().getDecorView()));
        assertEquals(0, wheel.getLuckNum());
        assertTrue(texts(root).contains("110"));
        // The result dialog's start button draws again at 20 gold a draw, so after the chip and
        // the phone credit the gold reads 110 - 20 - 20 = 70.
        d = spin(d.findViewById(R.id.tv_start));
        assertTrue(texts(d.getWindow().getDecorView()).contains("恭喜你获得 话费碎片\n1号碎片"));
        d = spin(d.findViewById(R.id.tv_start));
        assertTrue(texts(d.getWindow().getDecorView()).contains("恭喜你获得10元话费，请填写详细信息"));
        assertTrue(texts(root).contains("70"));
        ((EditText) d.findViewById(R.id.et_phone)).setText("1381234");
        // A seven-digit number is refused with a toast and the form stays open; the eleven-digit
        // one is then sent as contactPhone in a 101028 request.
        d.findViewById(R.id.tv_start).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        ((EditText) d.findViewById(R.id.et_phone)).setText("13812345678");
        d.findViewById(R.id.tv_start).performClick();
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13812345678", server.received(101028).get(0).get("contactPhone").getAsString());

        // With the three daily draws used, the screen's own start button shows the dialog for too
        // few draws instead of spinning.
        a.findViewById(R.id.tv_start).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("当日抽奖次数不足"));
        a.findViewById(R.id.iv_rule).performClick();
        String rule = texts(next(a, HXGameRuleActivity.class).getWindow().getDecorView()).get(1);
        // The rule text must show its second rule with the HTML paragraph tags gone.
        assertTrue(rule.contains("2. 每天最多抽3次。") && !rule.contains("<p>"));
        a.findViewById(R.id.iv_record).performClick();
        // The record icon opens the records screen with type 1002, and the winners strip opens it
        // with type 1004.
        assertEquals(1002, next(a, HXGameCommonActivity.class).getIntent().getIntExtra(HXGameCommonActivity.KEY_RECORD_TYPE, 0));
        a.findViewById(R.id.fl_lucky_list).performClick();
        assertEquals(1004, next(a, HXGameCommonActivity.class).getIntent().getIntExtra(HXGameCommonActivity.KEY_RECORD_TYPE, 0));
    }

    @Test
    public void physicalAndVirtualPrizesAskTheirDetails() {
        HXGameLuckyActivity a = openLucky();
        // Every user's drawCount on the server is set to 3 just before the free dialog's draw; the
        // draw that follows is expected to give 蓝牙音箱.
        setUsers("drawCount", 3);
        Dialog d = spin(ShadowDialog.getLatestDialog().findViewById(R.id.tv_start));
        assertTrue(texts(d.getWindow().getDecorView()).contains("恭喜你获得蓝牙音箱，请填写详细信息"));
        d.findViewById(R.id.tv_start).performClick();
        // The physical-prize form checks the name first, then the address once name and phone are
        // filled.
        assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.et_name)).setText("张三");
        ((EditText) d.findViewById(R.id.et_phone)).setText("13812345678");
        d.findViewById(R.id.tv_start).performClick();
        assertEquals("请输入您的地址", ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.et_address)).setText("北京");
        d.findViewById(R.id.tv_start).performClick();
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject sent = server.received(101028).get(0);
        // The three fields are joined so that one assertion checks name, phone and address
        // together.
        assertEquals("张三13812345678北京", sent.get("contactName").getAsString()
                + sent.get("contactPhone").getAsString() + sent.get("contactAddress").getAsString());

        d = spin(a.findViewById(R.id.tv_start));
        assertTrue(texts(d.getWindow().getDecorView()).contains("恭喜你获得游戏礼包，请填写详细信息"));
        d.findViewById(R.id.tv_start).performClick();
        // The virtual-prize form asks only for the remark and stays open until it is filled.
        assertEquals("请输入您的收货信息", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        ((EditText) d.findViewById(R.id.et_remark)).setText("QQ 10001");
        d.findViewById(R.id.tv_start).performClick();
        waitFor(() -> server.received(101028).size() == 2);
        sent = server.received(101028).get(1);
        assertEquals("QQ 10001", sent.get("contactRemark").getAsString());
        assertEquals(2, sent.get("recordId").getAsInt()); // the second draw's record
    }

    @Test
    public void freeDrawNeedsNoGoldButPaidDrawsDo() {
        openLucky();
        // Gold is zeroed both on the server and in the SDK, so a paid draw cannot pass either
        // check.
        setUsers("gold", 0d);
        HXGameSDK.goldNumber = 0d;
        Dialog free = ShadowDialog.getLatestDialog();
        // Closing the free dialog and opening the screen again shows no new free dialog: the
        // latest is still the closed one.
        free.findViewById(R.id.img_close).performClick();
        HXGameLuckyActivity again = openLucky();
        assertTrue(ShadowDialog.getLatestDialog() == free && !free.isShowing());

        // The free draw still runs from the screen's own button with no gold and wins 10. That is
        // below the 20 a paid draw costs, so the next draw opens the gold-shortage dialog, whose
        // button opens HXGameMakeCoinActivity.
        Dialog d = spin(again.findViewById(R.id.tv_start));
        assertTrue(texts(again.getWindow().getDecorView()).contains("10"));
        d.findViewById(R.id.tv_start).performClick();
        Dialog poor = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("温馨提示", "金币不足", "去赚金币"), texts(poor.getWindow().getDecorView()));
        poor.findViewById(R.id.tv_start).performClick();
        next(again, HXGameMakeCoinActivity.class);

        // Raising only the local goldNumber gets the click past the screen's own check. The server
        // still holds 10 gold and refuses, and the start button comes back enabled.
        HXGameSDK.goldNumber = 100d;
        View start = again.findViewById(R.id.tv_start);
        start.performClick();
        waitFor(() -> "抽奖失败：金币不足".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(start.isEnabled());
    }

    @Test
    public void completeChipSetIsExchanged() {
        HXGameLuckyActivity a = openLucky();
        RecyclerView rv = a.findViewById(R.id.rv_chip);
        waitFor(() -> rv.getChildCount() == 3);
        // Row 0 holds a full chip set and row 1 a partial one, whose exchange button is hidden.
        View full = rv.getChildAt(0);
        View part = rv.getChildAt(1);
        assertEquals(View.GONE, part.findViewById(R.id.exchange_start).getVisibility());
        full.findViewById(R.id.exchange_start).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(texts(d.getWindow().getDecorView()).containsAll(Arrays.asList("奖品兑换", "蓝牙耳机", "4")));
        d.findViewById(R.id.tv_start).performClick();
        assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.et_name)).setText("张三");
        ((EditText) d.findViewById(R.id.et_phone)).setText("13812345678");
        ((EditText) d.findViewById(R.id.et_address)).setText("北京");
        d.findViewById(R.id.tv_start).performClick();
        waitFor(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        // The exchange goes out as a 101028 request with prizeId 20; afterwards the set reads 0/4
        // with its exchange button hidden.
        assertEquals(20, server.received(101028).get(0).get("prizeId").getAsInt());
        assertEquals(View.GONE, full.findViewById(R.id.exchange_start).getVisibility());
        assertTrue(texts(full).contains("已收集碎片：0/4"));
    }

    private static HXGameLuckyActivity openLucky() {
        HXGameSDK.goldNumber = 100d;
        HXGameLuckyActivity a = open(HXGameLuckyActivity.class, null);
        waitFor(() -> texts(a.getWindow().getDecorView()).contains("20金币/次"));
        return a;
    }

    /** Sets a field of every user of the stand-in server (a later day, gold spent elsewhere). */
    private static void setUsers(String field, Object value) {
        // users is a private map on the server; each of its values gets the field set by
        // reflection, whatever its type.
        for (Object u : ReflectionHelpers.<Map<?, ?>>getField(server, "users").values()) {
            ReflectionHelpers.setField(u, field, value);
        }
    }

    /** Clicks the button, lets the wheel spin on the looper's clock and gives the dialog that follows. */
    private static Dialog spin(View button) {
        // The latest dialog before the click is kept so the wait can tell when a different one has
        // appeared.
        Dialog before = ShadowDialog.getLatestDialog();
        button.performClick();
        waitFor(() -> {
            // Each poll moves the main looper's clock 500 ms, letting the wheel's timed animation
            // run to its end without real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return ShadowDialog.getLatestDialog() != before;
        });
        return ShadowDialog.getLatestDialog();
    }
}
