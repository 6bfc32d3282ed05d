/*
 * Tests the store and the details screen of each goods: the listing, the exchange dialogs with
 * their own checks for each goods type, the gold taken, the path for too little gold, the server
 * error with retry, and the empty list. `goods` opens the store and clicks a row, `dialogOf` opens
 * the exchange dialog, `submit` fills the dialog and returns the toast, and `answering` swaps in a
 * fake server for one job.
 */
package com.qq.e.o.minigame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.qq.e.o.minigame.GameTestBase;
import com.qq.e.o.minigame.HXGameSDK;
import com.qq.e.o.minigame.R;
import com.qq.e.o.utils.DESUtil;
import com.qq.e.o.utils.EncryptUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.Arrays;

import gameserver.GameServer;

public class HXGameStoreActivityTest extends GameTestBase {

    /** Opens the store and the details of its goods at the given position. */
    private static HXGameExchangeActivity goods(int position) {
        HXGameStoreActivity store = open(HXGameStoreActivity.class, null);
        RecyclerView rv = store.findViewById(R.id.rv_goods);
        // The four goods rows load asynchronously; a position is only valid once all four are
        // attached.
        waitFor(() -> rv.getChildCount() == 4);
        rv.getChildAt(position).performClick();
        return next(store, HXGameExchangeActivity.class);
    }

    /** Runs the job with the game server replaced by one that answers every request with this body. */
    static void answering(String body, Runnable job) throws Exception {
        // Stops the shared server first so that its port is free for the fake one.
        server.stop();
        // Wraps the body as a JSON string under "body" (JsonPrimitive escapes its quotes) and
        // encrypts it with DES using the key the client uses, so the client can decrypt the
        // answer.
        byte[] out = DESUtil.encrypt(("{\"body\":" + new JsonPrimitive(body) + "}").getBytes("UTF-8"),
                EncryptUtils.getHXGameEncryptKey(false).getBytes());
        // Binds to the port of the client's configured address so that every client request
        // reaches the fake.
        HttpServer fake = HttpServer.create(new InetSocketAddress("127.0.0.1",
                URI.create(EncryptUtils.getHXGameNetworkAddress(false)).getPort()), 0);
        // Each path gets the same encrypted bytes with a matching content length.
        fake.createContext("/", ex -> {
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        fake.start();
        try {
            job.run();
        } finally {
            // The finally block frees the port even when the job fails.
            fake.stop(0);
        }
    }

    /** Fills the dialog's fields (id, text pairs), presses its button and returns the toast. */
    static String submit(Dialog dialog, Object... fields) {
        // Fields alternate between a view id and its text; an odd count makes fields[i + 1] go
        // past the end of the array.
        for (int i = 0; i < fields.length; i += 2) {
            ((EditText) dialog.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        }
        // Clears the old toast so that the wait below sees only the toast from this click.
        ShadowToast.reset();
        dialog.findViewById(R.id.tv_start).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static Dialog dialogOf(HXGameExchangeActivity details) {
        // The exchange button opens the dialog, which is read back as the latest one shown.
        details.findViewById(R.id.tv_start_exchange).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void exchangingAGoodsTakesItsPrice() {
        // With 100 gold and a price of 50, a successful exchange should leave 50.
        HXGameSDK.goldNumber = 100d;
        HXGameStoreActivity store = open(HXGameStoreActivity.class, null);
        View root = store.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("5元话费"));
        assertTrue(texts(root).containsAll(Arrays.asList("100", "兑换记录", "赚金币", "50金币", "游戏手柄")));

        HXGameExchangeActivity details = goods(0);
        assertTrue(texts(details.getWindow().getDecorView()).containsAll(Arrays.asList(
                "5元话费", "50金币", "充值到你的手机号", "请填写手机号码", "立即兑换")));
        Dialog dialog = dialogOf(details);
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("确认充值"));
        // A four-digit phone number is rejected on the device: only the later valid attempt
        // reaches the server.
        assertEquals("请输入正确的手机号码", submit(dialog, R.id.et_phone, "1234"));
        assertEquals("兑换成功", submit(dialog, R.id.et_phone, "13812345678"));
        assertEquals(50d, HXGameSDK.goldNumber, 0);
        assertEquals(1, server.received(101022).size());
        assertEquals("13812345678", server.received(101022).get(0).get("contactPhone").getAsString());
    }

    @Test
    public void eachGoodsTypeAsksForItsOwnFields() {
        // 2000 gold on the device passes the local price check for every goods, so only the field
        // checks and the server decide.
        HXGameSDK.goldNumber = 2000d;
        Dialog two = dialogOf(goods(1));
        // An empty dialog fails on the name first, then on the phone, then on the address, which
        // shows the order of the checks.
        assertEquals("请输入您的姓名", submit(two));
        assertEquals("请输入正确的手机号码", submit(two, R.id.et_name, "张三"));
        assertEquals("请输入您的收货地址", submit(two, R.id.et_phone, "13812345678"));
        Dialog three = dialogOf(goods(2));
        assertEquals("请输入您的收货信息", submit(three));
        // None of the failed field checks sent a request.
        assertTrue(server.received(101022).isEmpty());
        // the server holds only 100 gold for this user: it refuses
        assertEquals("兑换失败：金币不足", submit(two, R.id.et_address, "北京路1号"));
        // A refused exchange leaves the local gold unchanged.
        assertEquals(2000d, HXGameSDK.goldNumber, 0);
        assertEquals("兑换成功", submit(three, R.id.et_remark, "账号abc"));
        // The refused request is still recorded first, and the successful exchange of goods 2 is
        // recorded second.
        JsonObject sent = server.received(101022).get(0);
        assertEquals("张三北京路1号", sent.get("contactName").getAsString() + sent.get("contactAddress").getAsString());
        assertEquals("账号abc", server.received(101022).get(1).get("contactRemark").getAsString());
    }

    @Test
    public void tooLittleGoldLeadsToEarnCoins() {
        // 100 gold is below the price of goods 3, so its button offers the earn-coins screen
        // instead of the exchange.
        HXGameSDK.goldNumber = 100d;
        HXGameExchangeActivity details = goods(3);
        assertTrue(texts(details.getWindow().getDecorView()).contains("余额不足，去赚金币"));
        details.findViewById(R.id.tv_start_exchange).performClick();
        assertEquals(HXGameMakeCoinActivity.class.getName(),
                shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serverDownShowsTheErrorAndRetryLoads() {
        server.stop();
        HXGameStoreActivity store = open(HXGameStoreActivity.class, null);
        // While the load fails the error layout is shown and the right-hand title text is hidden.
        waitFor(() -> store.findViewById(R.id.rl_error).isShown());
        assertTrue(!store.findViewById(R.id.tv_right_text).isShown());
        server = GameServer.start();
        store.findViewById(R.id.tv_retry).performClick();
        waitFor(() -> ((RecyclerView) store.findViewById(R.id.rv_goods)).getChildCount() == 4);
        assertTrue(!store.findViewById(R.id.rl_error).isShown() && store.findViewById(R.id.tv_right_text).isShown());
    }

    @Test
    public void noGoodsShowsItsText() throws Exception {
        // An answer with errorCode 0 and no goods list leads to the no-goods text, and the list
        // stays hidden.
        answering("{\"errorCode\":0}", () -> {
            HXGameStoreActivity store = open(HXGameStoreActivity.class, null);
            waitFor(() -> store.findViewById(R.id.tv_no_goods).isShown());
            assertTrue(!store.findViewById(R.id.rv_goods).isShown());
        });
    }
}
