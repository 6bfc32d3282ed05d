/*
 * Checks the records screen HXGameCommonActivity for each record type it is started with: 1001,
 * 1002 and 1003 each with its own list and title, and any other value showing the winners list.
 * play seeds the server with one exchange and some draws through HXGHttpUtils before a screen
 * opens. records and page open the screen in the two ways the tests need, while shown and details
 * read what is on screen. Dialog forms are filled through HXGameStoreActivityTest.submit, and
 * HXGameStoreActivityTest.answering runs a block around a fixed JSON answer for the error and
 * prize type checks.
 */
package com.qq.e.o.minigame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.qq.e.o.minigame.activity.HXGameStoreActivityTest.submit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.qq.e.o.minigame.GameTestBase;
import com.qq.e.o.minigame.R;
import com.qq.e.o.minigame.data.HXGHttpUtils;
import com.qq.e.o.minigame.data.api.GameExchangeReq;
import com.qq.e.o.minigame.data.api.GameLuckyReq;
import com.qq.e.o.minigame.dialog.ExchangeInfoDialog;
import com.qq.e.o.minigame.dialog.LuckyInfoDialog;
import com.qq.e.o.minigame.dialog.LuckyType1Dialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import gameserver.GameServer;

public class HXGameCommonActivityTest extends GameTestBase {

    /** Opens the records page of the type as the app does and waits for the text (if any) to show. */
    private static HXGameCommonActivity records(int type, String text) {
        // Starting from a plain host through actionStart builds the intent the way the app does,
        // and next hands back the activity that intent starts.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HXGameCommonActivity.actionStart(host, type);
        HXGameCommonActivity a = next(host, HXGameCommonActivity.class);
        // A null text makes the condition true at once, so the screen is returned without waiting
        // for any data.
        waitFor(() -> text == null || shown(a).contains(text));
        return a;
    }

    /** Opens the records page of the type and waits for the text (if any) to show. */
    private static ActivityController<HXGameCommonActivity> page(int type, String text) {
        // Unlike records, the intent is built by hand with KEY_RECORD_TYPE and the controller is
        // kept, so tests can pause, resume, recreate or destroy the screen.
        ActivityController<HXGameCommonActivity> c = Robolectric.buildActivity(HXGameCommonActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HXGameCommonActivity.class)
                        .putExtra(HXGameCommonActivity.KEY_RECORD_TYPE, type)).setup();
        waitFor(() -> text == null || shown(c.get()).contains(text));
        return c;
    }

    private static List<String> shown(HXGameCommonActivity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** Draws this many times and exchanges the 5元话费 for the phone 13812345678, as the user. */
    private static void play(int draws) {
        GameExchangeReq req = new GameExchangeReq();
        req.setGoodsId(1);
        req.setContactPhone("13812345678");
        // Callbacks are null because the requests only serve to leave records on the server; the
        // exchange of goods 1 is sent once whatever the draw count.
        HXGHttpUtils.sendGameExchangeReq(req, null);
        for (int i = 0; i < draws; i++) {
            HXGHttpUtils.sendGameLuckyReq(new GameLuckyReq(), null);
        }
        // Each call sends one exchange plus the given number of draws, so the server must have
        // logged draws + 1 requests across the two codes together; play(3) waits for 4.
        waitFor(() -> server.received(101022).size() + server.received(101027).size() == draws + 1);
    }

    private static View details(HXGameCommonActivity a, int list, int row) {
        // getChildAt indexes the rows currently laid out, so row is a position among the rows on
        // screen.
        return ((RecyclerView) a.findViewById(list)).getChildAt(row).findViewById(R.id.tv_details);
    }

    @Test
    public void exchangeRecordsShowTheirDetails() {
        play(0);
        HXGameCommonActivity a = records(1001, "处理中");
        assertTrue(shown(a).containsAll(Arrays.asList("兑换记录", "5元话费", "13812345678", "处理中")));
        // The row's details button opens the exchange info dialog, which repeats the state, the
        // goods name and 50.
        details(a, R.id.rv_exchange_record, 0).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info instanceof ExchangeInfoDialog);
        assertTrue(texts(info.getWindow().getDecorView()).containsAll(Arrays.asList("处理中", "5元话费", "50",
                "兑换申请已提交，等待处理")));
    }

    @Test
    public void aPrizeToClaimOpensItsFormOthersTheirInfo() {
        play(3);
        HXGameCommonActivity a = records(1002, "10金币");
        assertTrue(shown(a).containsAll(Arrays.asList("中奖记录", "10元话费", "待领取", "话费碎片", "已发放")));
        // Of the three draw rows only the first, still to be claimed, shows its details button;
        // the two others hide it.
        assertTrue(!details(a, R.id.rv_lucky_record, 1).isShown() && !details(a, R.id.rv_lucky_record, 2).isShown());
        details(a, R.id.rv_lucky_record, 0).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        assertTrue(form instanceof LuckyType1Dialog);
        // submit fills the field, presses submit and gives back the toast. A two-digit phone is
        // refused, and an 11-digit one is accepted and sent in exactly one 101028 request.
        assertEquals("请输入正确的手机号码", submit(form, R.id.et_phone, "12"));
        assertEquals("兑换成功", submit(form, R.id.et_phone, "13912345678"));
        assertEquals(1, server.received(101028).size());
        assertEquals("13912345678", server.received(101028).get(0).get("contactPhone").getAsString());

        // Reopening after the claim shows the record in its new state, and the same button now
        // opens LuckyInfoDialog instead of the claim form.
        a = records(1002, "处理中");
        details(a, R.id.rv_lucky_record, 0).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LuckyInfoDialog);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("领奖信息已提交，等待发放"));
    }

    @Test
    public void coinDetailsShowEachChange() {
        play(1);
        // One draw and one exchange give both kinds of change: the exchange's -50 and the draw's
        // +10.
        HXGameCommonActivity a = records(1003, "+10");
        assertTrue(shown(a).toString(), shown(a).containsAll(Arrays.asList("金币明细", "兑换", "5元话费", "-50",
                "抽奖奖励", "10金币", "+10")));
    }

    @Test
    public void anyOtherTypeShowsTheWinners() {
        // Type 0 matches none of 1001 to 1003 and falls through to the winners list.
        HXGameCommonActivity a = records(0, "蓝牙音箱");
        assertTrue(shown(a).containsAll(Arrays.asList("中奖名单", "138****1234", "10元话费", "2024-05-01 10:12:00")));
    }

    @Test
    public void emptyListsShowTheirNoRecordTextUntilRecordsCome() {
        // All three pages open before any record exists, so each shows its empty text. After
        // play(0), a pause and resume is what brings the exchange into the exchange and coin
        // pages.
        ActivityController<HXGameCommonActivity> exchanges = page(1001, "暂无兑换记录");
        records(1002, "暂无中奖记录");
        ActivityController<HXGameCommonActivity> coins = page(1003, "暂无金币记录");
        play(0);
        exchanges.pause().resume();
        waitFor(() -> shown(exchanges.get()).contains("5元话费"));
        coins.pause().resume();
        waitFor(() -> shown(coins.get()).contains("-50"));
    }

    @Test
    public void recreatedPageKeepsOneList() {
        ActivityController<HXGameCommonActivity> c = page(1003, null);
        // Recreating runs onCreate again with saved state; the fragment manager must still hold
        // exactly one fragment, not a restored one plus a newly added one.
        c.recreate();
        assertEquals(1, c.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void leavingBeforeTheWinnersComeIsSafe() {
        synchronized (server) { // the server answers once the page is gone
            page(1004, null).pause().stop().destroy();
        }
        // The single 101030 request is awaited, then runFor gives its late answer time to arrive
        // after destroy.
        waitFor(() -> server.received(101030).size() == 1);
        runFor(1000);
    }

    @Test
    public void serverDownShowsTheErrorAndRetryReloads() {
        // Each of the four types gets its own failed load. The server is stopped before the screen
        // opens, then a new one is started and stored back into server before the retry.
        for (int type = 1001; type <= 1004; type++) {
            server.stop();
            HXGameCommonActivity a = records(type, null);
            waitFor(() -> a.findViewById(R.id.rl_error).isShown());
            server = GameServer.start();
            a.findViewById(R.id.tv_retry).performClick();
            waitFor(() -> !a.findViewById(R.id.rl_error).isShown());
        }
    }

    @Test
    public void luckyRecordsErrorNamesItsOwnList() throws Exception {
        HXGameStoreActivityTest.answering("{\"errorCode\":1005,\"errorMessage\":\"坏了\"}", () -> {
            records(1002, null);
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            // The toast puts the list's own title before the server's errorMessage.
            assertEquals("中奖记录请求失败： 坏了", ShadowToast.getTextOfLatestToast());
        });
    }

    @Test
    public void namePhoneAddressAndRemarkFormsCheckTheirFields() throws Exception {
        // One record template is filled twice, with prizeType 2 and 5; both are in the state still
        // to be claimed, so each row opens a form.
        String rec = "{\"prizeType\":%d,\"prizeName\":\"%s\",\"state\":0,\"stateName\":\"待领取\"}";
        HXGameStoreActivityTest.answering("{\"errorCode\":0,\"recordList\":[" + String.format(rec, 2, "蓝牙音箱") + ","
                + String.format(rec, 5, "游戏礼包") + "]}", () -> {
            HXGameCommonActivity a = records(1002, "游戏礼包");
            details(a, R.id.rv_lucky_record, 0).performClick();
            Dialog two = ShadowDialog.getLatestDialog();
            // Each submit adds one field to the same dialog, so the messages trace the order of
            // checks: name, then phone, then address, then success.
            assertEquals("请输入您的姓名", submit(two));
            assertEquals("请输入正确的手机号码", submit(two, R.id.et_name, "张三"));
            assertEquals("请输入您的地址", submit(two, R.id.et_phone, "13812345678"));
            assertEquals("兑换成功", submit(two, R.id.et_address, "北京路1号"));
            details(a, R.id.rv_lucky_record, 1).performClick();
            Dialog five = ShadowDialog.getLatestDialog();
            // The prize type 5 form asks only for the remark field before it succeeds.
            assertEquals("请输入您的收货信息", submit(five));
            assertEquals("兑换成功", submit(five, R.id.et_remark, "账号abc"));
        });
    }
}
