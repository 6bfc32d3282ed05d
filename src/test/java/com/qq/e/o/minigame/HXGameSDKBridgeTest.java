/*
 * Plays the game page's part against the HXADH5 JavaScript bridge. It opens the home screen,
 * starts the web game for game 3 and calls the bridge object the WebView registered. The Page
 * shadow records every url loaded into the WebView, so each bridge answer is checked as a
 * javascript: url that names the page's callback with a result code. The static settings changed
 * here, gifr and the nofill property, are set back at the end.
 */
package com.qq.e.o.minigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.qq.e.o.HXADConfig;
import com.qq.e.o.minigame.activity.HXGameHomeActivity;
import com.qq.e.o.minigame.activity.HXGameWebActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The HXADH5 bridge, called as the game page would. */
@Config(shadows = HXGameSDKBridgeTest.Page.class)
public class HXGameSDKBridgeTest extends GameTestBase {

    /** Keeps every url the page is sent. */
    @Implements(WebView.class)
    public static class Page extends ShadowWebView {
        /**
         * There is one list per WebView shadow; play reads it from the game's WebView.
         */
        final List<String> got = new ArrayList<>();

        @Implementation
        protected void loadUrl(String url) {
            got.add(url);
            super.loadUrl(url);
        }
    }

    private HXGameWebActivity web;
    private WebView wv;
    private List<String> got;
    private HXGameSDK h5;

    private void play() {
        HXGameHomeActivity home = open(HXGameHomeActivity.class, null);
        // The home screen must finish loading before the web activity is started from it.
        waitFor(() -> home.findViewById(R.id.ll_loading).getVisibility() == View.GONE);
        HXGameWebActivity.actionStart(home, "http://127.0.0.1/game/3.html", 3, "start()", "");
        web = next(home, HXGameWebActivity.class);
        wv = web.findViewById(R.id.wv_game);
        got = ((Page) Shadow.extract(wv)).got;
        h5 = (HXGameSDK) shadowOf(wv).getJavascriptInterface("HXADH5");
    }

    private void sees(String js) {
        // Goes through waitFor, so answers sent from other threads, or after delays on the
        // looper's clock, are waited for, up to 60 s.
        waitFor(() -> got.contains("javascript:" + js));
    }

    @Test
    public void pageCallsTheBridge() {
        play();
        shadowOf(wv).getWebViewClient().onPageFinished(wv, "http://127.0.0.1/game/3.html");
        shadowOf(wv).getWebViewClient().onPageFinished(wv, "http://127.0.0.1/game/3.html");
        // A second page-finished event must not run the start callback again.
        assertEquals(1, Collections.frequency(got, "javascript:start()"));

        h5.h5GameInit("init");
        sees("init(" + HXADConfig.giif + ", " + HXADConfig.giisp + ")");

        ViewGroup banner = web.findViewById(R.id.fl_banner);
        h5.showBannerAD("banner");
        sees("banner(0)");
        assertEquals(1, banner.getChildCount());
        h5.closeBannerAD("banner");
        sees("banner(3)");
        assertEquals(0, banner.getChildCount());

        h5.showRewardVideoAD("reward");
        sees("reward(3)");
        // The reward callback hears code 4 before its closing code 3.
        int reward = got.indexOf("javascript:reward(4)");
        assertTrue(reward >= 0 && reward < got.indexOf("javascript:reward(3)"));
        h5.showFullScreenAD("full");
        sees("full(3)");

        // gifr chooses which insert the call shows: at 0 a dialog opens on the game activity and
        // answers 0, then 3 once dismissed; at 100 only the closing 3 is checked.
        HXADConfig.gifr = 0;
        h5.showInsertAD("insert");
        sees("insert(0)");
        assertSame(web, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
        ShadowDialog.getLatestDialog().dismiss();
        sees("insert(3)");
        HXADConfig.gifr = 100;
        h5.showInsertAD("video");
        sees("video(3)");
        // gifr is static, so it is set back to 30 for later tests.
        HXADConfig.gifr = 30;

        h5.reportGameData(4, 150);
        // The report from this call is the second 101024 request the server holds.
        waitFor(() -> server.received(101024).size() == 2);
        JsonObject report = server.received(101024).get(1);
        // gameId is the 3 given when the web activity started; passNumber and score are this
        // call's 4 and 150.
        assertEquals("3 4 150.0 0", report.get("gameId") + " " + report.get("passNumber") + " "
                + report.get("score") + " " + report.get("duration"));
    }

    @Test
    public void badNamesAndNoFill() {
        play();
        int sent = got.size();
        // Neither an empty name nor one like alert(1) may be sent back to the page: 2.5 s of
        // looper time passes and the url count stays the same.
        h5.h5GameInit("");
        h5.h5GameInit("alert(1)");
        h5.closeBannerAD("alert(1)");
        h5.showRewardVideoAD("alert(1)");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(sent, got.size());

        // This property makes the banner load report no fill, code 1; finally clears it so later
        // tests aren't affected.
        System.setProperty("hxad.nofill", "true");
        try {
            h5.showBannerAD("banner");
            sees("banner(1)");
        } finally {
            System.clearProperty("hxad.nofill");
        }
    }
}
