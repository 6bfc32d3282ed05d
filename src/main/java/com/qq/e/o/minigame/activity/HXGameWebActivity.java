/*
 * Hosts an H5 game in a WebView, started through actionStart with the game URL, id, a script to
 * inject and an icon. onCreate wires the refresh and close buttons. initData then puts the game at
 * the front of the SDK's recent list, configures and loads the WebView, and exposes the SDK bridge
 * to the page. openGameAD may show an opening ad, which pauses play timing while it is on screen.
 * Two one-second timers share the isTouched flag: one counts seconds of play, and the other
 * finishes the activity after about 30 idle seconds following a finger lift. onDestroy reports the
 * counted seconds.
 */
package com.qq.e.o.minigame.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.minigame.HXGameManager;
import com.qq.e.o.minigame.HXGameSDK;
import com.qq.e.o.minigame.data.model.Gs;
import com.qq.e.o.minigame.dialog.ExitGameDialog;
import com.qq.e.o.minigame.interfaces.GameFullscreenVideoCallback;
import com.qq.e.o.utils.ToastUtil;
import com.qq.e.o.utils.Utils;

import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HXGameWebActivity extends AppCompatActivity {
    private WebView webView;
    private String url;
    private String js;
    private String icon;
    /**
     * Set in initData and cleared on the first onPageFinished, so the script runs after the first
     * load only; a reload from the refresh button does not run it again.
     */
    private boolean isFirstLoad;
    private Timer timerGame;
    private Timer timerTouch;
    /**
     * Set on the first ACTION_DOWN and never cleared in this class, so neither timer counts
     * anything until the player has touched the screen once.
     */
    private boolean isTouched;
    /**
     * Seconds of play, incremented on the game timer's thread. It is not reset on pause, so it
     * adds up across pauses and is passed to onGameClose and report in onDestroy.
     */
    private int timeGameDuration = 0;
    /**
     * Idle seconds since the last finger lift. stopTouchTimer sets it back to 0 whenever a touch
     * timer exists.
     */
    private int timeTouchDuration = 0;

    private FrameLayout bannerContainer;

    /**
     * 启动参数
     *
     * @param context Activity
     * @param url     h5地址
     * @param js      注入JavaScript
     * @param icon    游戏图标
     */
    public static void actionStart(Context context, String url, int id, String js, String icon) {
        // These extra keys must match the ones initData reads back.
        Intent intent = new Intent(context, HXGameWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("id", id);
        intent.putExtra("js", js);
        intent.putExtra("icon", icon);
        context.startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before the WebView sees the touch, and super is still called so the game gets every
        // event. DOWN stops the idle count and UP restarts it, so idle time only builds up while
        // no finger is down.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isTouched = true;
                stopTouchTimer();
                break;
            case MotionEvent.ACTION_UP:
                startTouchTimer();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // The back key, and also the close button that calls this, go through a confirm dialog
        // instead of closing at once.
        exitGame();
    }

    /**
     * 退出游戏
     */
    private void exitGame() {
        // Both timers stop while the dialog is up, so time spent deciding counts neither as play
        // nor as idle.
        stopGameTimer();
        stopTouchTimer();
        ExitGameDialog exitDialog = new ExitGameDialog(this, new ExitGameDialog.OnMenuClickedListener() {
            @Override
            public void onConfirmClicked(ExitGameDialog dialog) {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onRefuseClicked(ExitGameDialog dialog) {
                dialog.dismiss();
                // Refusing resumes counting. The idle count starts again from 0 because
                // stopTouchTimer already reset it.
                startGameTimer();
                startTouchTimer();
            }
        });
        exitDialog.show();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initData() {

        isFirstLoad = true;
        if (getIntent() != null) {
            url = getIntent().getStringExtra("url");
            js = getIntent().getStringExtra("js");
            icon = getIntent().getStringExtra("icon");
            // gameId is a static field on HXGameSDK, read again in onDestroy. It is 0 when the
            // extra is missing.
            HXGameSDK.gameId = getIntent().getIntExtra("id", 0);
        }

        // The SDK's shared list is changed in place; a null list skips the recent-games update.
        List<Gs> list = HXGameSDK.getInstance().recentGameList;
        if (list != null) {
            // 存入最近玩过的游戏
            Gs data = new Gs();
            data.setGd(HXGameSDK.gameId);
            data.setGu(url);
            data.setMiddleIcon(icon);
            data.setGjs(js);
            // Every entry with the same id is removed, then the new one goes to index 0, so the
            // game appears once and first. For example, ids [5, 9, 5] with game 5 launched become
            // [5, 9].
            Iterator<Gs> it = list.iterator();
            while (it.hasNext()) {
                Gs game = it.next();
                if (data.getGd() == game.getGd()) {
                    it.remove();
                }
            }
            list.add(0, data);
        }

        // 设置 参数
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true); // 设置可以运行Js
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(true); // 设置可以支持缩放
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true); // 启用缩放控制
        settings.setLoadWithOverviewMode(true);
        // Cached resources are used even when stale; the network is only used when nothing is
        // cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        settings.setAppCacheEnabled(true); //开启H5(APPCache)缓存功能
        settings.setDomStorageEnabled(true);//开启DOM缓存功能

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The per-WebView third-party cookie setting exists only from API 21; older devices
            // get just the global setting.
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }

        // 加载完成并渲染后，执行 注入的JavaScript
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished can fire several times for one WebView, so the flag limits
                // injection to the first finished load.
                if (isFirstLoad) {
                    isFirstLoad = false;
                    if (js != null && !js.isEmpty()) {
                        // A javascript: URL runs the script in the page that is already loaded.
                        webView.loadUrl("javascript:" + js);
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean flag = false;
                // A null URL or an http/https URL returns false, so the WebView loads it itself.
                // Among other schemes, only the two checked below are handed to the system; all
                // the rest return false as well.
                if (url != null && !url.startsWith("http:") && !url.startsWith("https:")) {
                    try {
                        if (!url.startsWith("weixin://") && !url.startsWith("alipays://")) {
                            return false;
                        }
                        //跳转支付宝或微信
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        flag = true;
                    } catch (Exception e) {
                        //防止crash (如果手机上没有安装处理某个scheme开头的url的APP会导致crash)
                        // The WebView can't load the scheme either, so the link is still taken.
                        flag = true;
                    }
                }

                return flag;
            }
        });

        webView.loadUrl(url);

        // initSDK receives this activity, the WebView and the banner container. The object it
        // returns is reachable from page script under the name HXADH5.
        webView.addJavascriptInterface(HXGameSDK.getInstance().initSDK(HXGameWebActivity.this, webView, bannerContainer), "HXADH5");
    }


    private void openGameAD() {

        // Type 2 shows an insert ad and type 7 a full-screen ad; any other value shows no ad, and
        // timing runs from onResume.
        int type = HXGameSDK.getInstance().getAdPosAndType(HXGameSDK.AD_POS.OPEN_GAME);

        if (type == 2) {
            HXGameManager.getInstance().showInsertAD(this, new GameFullscreenVideoCallback() {
                @Override
                public void onADClosed() {
                    // Play timing resumes once the ad closes.
                    startGameTimer();
                }

                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailed(int code, AdError error) {
                }

                @Override
                public void onADShow() {
                    // The game timer pauses while the ad is on screen, so ad time is not counted
                    // as play.
                    stopGameTimer();
                }

                @Override
                public void onClicked() {
                }

            }, 2);
        } else if (type == 7) {
            HXGameManager.getInstance().loadAndShowFullScreenAD(this, new GameFullscreenVideoCallback() {
                @Override
                public void onADClosed() {
                    // Play timing resumes once the ad closes.
                    startGameTimer();
                }

                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailed(int code, AdError error) {
                }

                @Override
                public void onADShow() {
                    // The game timer pauses while the ad is on screen, so ad time is not counted
                    // as play.
                    stopGameTimer();
                }

                @Override
                public void onClicked() {
                }

            }, 2);
        }
    }

    private void startGameTimer() {
        // Any running game timer is cancelled first, so only one task adds to the count each
        // second.
        stopGameTimer();
        timerGame = new Timer();
        // Delay 0 and period 1000 ms: the first tick runs at once on the Timer's own thread, not
        // the UI thread.
        timerGame.schedule(new TimerTask() {
            @Override
            public void run() {
                // 每隔1000ms 开始跑该方法
                if (isTouched) {
                    timeGameDuration++;
                }
            }
        }, 0, 1000);
    }

    private void startTouchTimer() {
        // Each call creates a new Timer; the idle count keeps its current value unless
        // stopTouchTimer has reset it.
        timerTouch = new Timer();
        timerTouch.schedule(new TimerTask() {
            @Override
            public void run() {
                // 每隔1000ms 开始跑该方法
                if (isTouched) {
                    timeTouchDuration++;
                    // The first tick at 0 s makes the count 1, so the tick at about 29 s makes it
                    // 30 and ends the game.
                    if (timeTouchDuration >= 30) {
                        ToastUtil.show(HXGameWebActivity.this, "因长时间没有操作退出游戏");
                        // finish leads to onDestroy, which cancels both timers and reports the
                        // play time.
                        finish();
                    }
                }
            }
        }, 0, 1000);
    }

    private void stopGameTimer() {
        if (timerGame != null) {
            timerGame.cancel();
        }
    }

    private void stopTouchTimer() {
        if (timerTouch != null) {
            // The reset only happens when a timer was ever created; cancel stops any further
            // ticks.
            timeTouchDuration = 0;
            timerTouch.cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and view ids are looked up from name strings through Utils.getIdByName.
        setContentView(Utils.getIdByName(this, "hxg_activity_game_web", "layout"));

        webView = findViewById(Utils.getIdByName(this, "wv_game", "id"));
        bannerContainer = findViewById(Utils.getIdByName(this, "fl_banner", "id"));

        ImageView ivRefresh = findViewById(Utils.getIdByName(this, "iv_refresh", "id"));
        ImageView ivClose = findViewById(Utils.getIdByName(this, "iv_close", "id"));

        // 刷新
        ivRefresh.setOnClickListener(v -> {
            if (webView != null) {
                webView.reload();
            }
        });
        // 退出
        ivClose.setOnClickListener(v -> onBackPressed());

        // initData needs webView and bannerContainer, so it must run after the findViewById calls
        // above.
        initData();

        openGameAD();

        // This start report passes 0 seconds; the one in onDestroy passes the counted duration.
        HXGameSDK.getInstance().report(0, 0.0, 0);
    }

    @Override
    protected void onDestroy() {

        stopGameTimer();
        // The timers are nulled so any later stop call does nothing.
        timerGame = null;
        stopTouchTimer();
        timerTouch = null;

        HXGameSDK.getInstance().closeBannerAd();

        if (webView != null) {
            webView.destroy();
        }

        if (HXGameSDK.getGameInfoCallback() != null) {
            // The callback gets the current static SDK values along with the seconds counted here.
            HXGameSDK.getGameInfoCallback().onGameClose(HXGameSDK.gameId, HXGameSDK.gameLevel, HXGameSDK.gameScore, timeGameDuration);
        }

        HXGameSDK.getInstance().report(0, 0.0, timeGameDuration);

        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Backgrounding stops both counts; onResume starts them again.
        stopGameTimer();
        stopTouchTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, so timing starts as soon as the screen is shown.
        startGameTimer();
        startTouchTimer();
    }
}
