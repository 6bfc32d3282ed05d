/*
 * Runs a game center inside a WebView. It fetches the home data and the user id, sorts the home
 * sections into per-position lists, preloads native, full-screen and reward video ads, and exposes
 * JavaScript-callable methods through which the H5 page asks for ads and reports progress. Ad
 * results reach the page by running a named JavaScript function on the UI thread with a state
 * code: 0 success, 1 failure, 2 click, 3 close, 4 reward. The single instance holds the Activity,
 * WebView and ad container set by initSDK, which must run before any JavaScript-called method or
 * report. initGameList must run before the reward or full-screen show methods, because they use
 * the ads it creates.
 */
package com.qq.e.o.minigame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.ads.banner.BannerAD;
import com.qq.e.o.ads.v2.ads.nativ.NativeAD;
import com.qq.e.o.ads.v2.ads.nativ.NativeADListener;
import com.qq.e.o.ads.v2.ads.video.FullscreenVideoAD;
import com.qq.e.o.ads.v2.ads.video.RewardVideoAD;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.minigame.data.HXGHttpUtils;
import com.qq.e.o.minigame.data.HXGHttpUtilsCallback;
import com.qq.e.o.minigame.data.api.GameDataReportReq;
import com.qq.e.o.minigame.data.api.GameHomeReq;
import com.qq.e.o.minigame.data.api.GameHomeResp;
import com.qq.e.o.minigame.data.api.GameInitReq;
import com.qq.e.o.minigame.data.api.GameInitResp;
import com.qq.e.o.minigame.data.model.Glas;
import com.qq.e.o.minigame.data.model.Gs;
import com.qq.e.o.minigame.data.model.Hxms;
import com.qq.e.o.minigame.interfaces.GameFullscreenVideoCallback;
import com.qq.e.o.minigame.interfaces.GameInfoCallback;
import com.qq.e.o.minigame.interfaces.GameInitCallback;
import com.qq.e.o.minigame.interfaces.GameNativeAdCompleteCallback;
import com.qq.e.o.minigame.interfaces.GameRewardVideoCallback;
import com.qq.e.o.tools.HXADTool;
import com.qq.e.o.utils.DisplayUtil;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.TInfoUtil;
import com.qq.e.o.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * @Description: 小游戏中心及其广告的主要管理
 **/
public class HXGameSDK {
    public static String phone = "";
    public static String userId = "";
    public static int gameId;  //上报的游戏ID
    public static int gameLevel; //用户当前关卡
    public static double gameScore; //用户当前分数
    /**
     * Overwritten with the init response's value each time that response reports errorCode 0.
     */
    public static Double goldNumber = 0d;
    public static String mediaUserId = "";                               //媒体用户ID
    public static String extra = "";                                     //透传字段

    /**
     * Raw sections from the latest successful home response, before they are sorted into the lists
     * below.
     */
    public List<Hxms> gameList; //从服务端获取的游戏列表
    /**
     * Holds only sections whose location is AD_POS.LIST_NATIVE; this is what the init callback
     * receives as JSON.
     */
    public List<Hxms> homeList; //首页游戏列表
    public List<Gs> hotSearchList; //热搜游戏列表
    public List<Gs> exitGameList; //退出挽留游戏列表
    public List<Gs> newGameList; //新游戏推荐列表
    public List<Gs> recentGameList; //最近游戏列表
    public List<Glas> glas;  //广告位ADType
    /**
     * Filled by the initNativeAd listeners in arrival order; each initNativeAd call replaces it
     * with a new empty list.
     */
    public List<View> nativeAdViews;   //原生广告View列表

    private Activity activity;  //上下文
    private WebView webView;    //WebView实例
    public RewardVideoAD adRewardVideo = null;      //激励视频
    public FullscreenVideoAD adFullScreen = null;   //全屏视频
    private BannerAD bannerAD = null;    //Banner
    //接口回调 
    private GameInitCallback gameInitCallback = null;
    /**
     * Static, so it outlives destroy(); setGameInfoCallback only fills it while it is null.
     */
    private static GameInfoCallback gameInfoCallback = null;

    /**
     * Names of the JavaScript functions the reward and full-screen listeners call. Each show call
     * overwrites its name, so events of an ad still pending go to the newest name.
     */
    private String strRewardCallback = null;
    private String strFullScreenCallback = null;

    public static GameInfoCallback getGameInfoCallback() {
        return gameInfoCallback;
    }

    //单例模式
    private static HXGameSDK instance;

    /**
     * Creates the instance on the first call and again after destroy(); initSDK must then be
     * called on it before the WebView-facing methods are used.
     */
    public static HXGameSDK getInstance() {
        if (instance == null) {
            instance = new HXGameSDK();
        }
        return instance;
    }

    //初始化SDK
    public HXGameSDK initSDK(Activity activity, WebView webView, ViewGroup adContainer) {
        this.webView = webView;
        this.activity = activity;
        this.adContainer = adContainer;
        // Returns the static instance, which is this same object when initSDK is called on
        // getInstance()'s result.
        return instance;
    }
    /**
     * Parent view into which showBannerAD places banners.
     */
    private ViewGroup adContainer;
    //游戏首页游戏列表数据初始化
    private void initData(Context context) {

        //同步游戏信息，用户信息，拿到userId
        GameInitReq gameInitReq = new GameInitReq();
        gameInitReq.setTerminalInfo(TInfoUtil.getTInfo(context));
        // Sends the id saved by a previous successful init; on a first run nothing has been saved
        // under this key yet.
        gameInitReq.setUserId(Utils.getString(context, "aHhfZ2FtZV91c2VyX2lk"));
        // The init and home requests are sent together without waiting; the home request below
        // reads the id stored by an earlier run, not the one this init response saves.
        // The caller hears one answer, the first to come: each answer clears the callback.
        HXGHttpUtils.sendGameInitReq(gameInitReq, new HXGHttpUtilsCallback() {
            @Override
            public void onSuccess(int statusCode, String response) {
                GameInitResp gameInitResp = JsonUtil.parseObject(response, GameInitResp.class);
                // On a non-zero errorCode the stored values stay as they were and the caller is
                // not told; only the home request reports success.
                if (gameInitResp.getErrorCode() == 0) {
                    HXGameSDK.userId = gameInitResp.getUserId();
                    HXGameSDK.phone = gameInitResp.getPhone();
                    HXGameSDK.goldNumber = gameInitResp.getGoldNumber();
                    // Persisted so that later home requests and report() send this id.
                    Utils.setString(context, "aHhfZ2FtZV91c2VyX2lk", userId);
                }
            }

            @Override
            public void onFailed(int statusCode, Throwable error) {
                HXADTool.logE("小游戏中心初始化失败:" + statusCode + ", " + error.getMessage());
                if (gameInitCallback != null) {
                    gameInitCallback.onFailed();
                    gameInitCallback = null;
                }
            }
        });

        //获得游戏首页展示界面数据
        GameHomeReq gameHomeReq = new GameHomeReq();
        gameHomeReq.setUserId(Utils.getString(context, "aHhfZ2FtZV91c2VyX2lk"));
        gameHomeReq.setTerminalInfo(TInfoUtil.getTInfo(context));
        HXGHttpUtils.sendGameHomeReq(gameHomeReq, new HXGHttpUtilsCallback() {

            @Override
            public void onFailed(int statusCode, Throwable error) {
                HXADTool.logE("小游戏首页初始化失败:" + statusCode + ", " + error.getMessage());
                if (gameInitCallback != null) {
                    gameInitCallback.onFailed();
                    gameInitCallback = null;
                }
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                GameHomeResp gameHomeResp = JsonUtil.parseObject(response, GameHomeResp.class);
                if (gameHomeResp.getErrorCode() == 0) {
                    gameList = gameHomeResp.getHxms();
                    // Fresh lists on each success, so a repeated home response does not add to the
                    // lists of an earlier one.
                    homeList = new ArrayList<>();
                    hotSearchList = new ArrayList<>();
                    exitGameList = new ArrayList<>();
                    newGameList = new ArrayList<>();
                    recentGameList = new ArrayList<>();
                    glas = gameHomeResp.getGlas();
                    // Replaces the empty list made just above with the response's own recent list.
                    recentGameList = gameHomeResp.getRecentGameList();
                    // Location 1 sections add up in homeList, while locations 2, 3 and 4 each take
                    // their section's game list, so a later section of the same location wins. For
                    // locations [1, 2, 1], homeList gets two sections and hotSearchList the list
                    // of the second.
                    if (gameList != null && gameList.size() > 0) {
                        for (Hxms section : gameList) {
                            List<Gs> list = section.getGs();
                            int type = section.getLocation();
                            if (AD_POS.LIST_NATIVE == type) {
                                homeList.add(section);
                            } else if (AD_POS.LIST_INSERT == type) {
                                hotSearchList = list;
                            } else if (AD_POS.OPEN_GAME == type) {
                                exitGameList = list;
                            } else if (AD_POS.LEAVE_GAME == type) {
                                newGameList = list;
                            }
                        }
                    }
                    if (gameInitCallback != null) {
                        gameInitCallback.onSuccess(JsonUtil.toJSON(homeList));
                        gameInitCallback = null;
                    }
                } else {
                    HXADTool.logE("小游戏首页初始化失败:" + gameHomeResp.getErrorMessage());
                    if (gameInitCallback != null) {
                        gameInitCallback.onFailed();
                        gameInitCallback = null;
                    }
                }
            }
        });
    }

    /**
     * 初始化游戏列表
     */
    public void initGameList(Activity activity, GameInitCallback callback) {
        // Stored before the requests start so their answers can find it; a second call replaces a
        // callback still waiting for an answer.
        this.gameInitCallback = callback;
        //初始化游戏首页数据
        initData(activity.getApplicationContext());
        //预加载全屏视频和激励视频
        loadFullScreenAD(activity);
        loadRewardAD(activity);
    }

    //获得ADType
    public int getAdPosAndType(int adPos) {
        // Linear scan that returns getGlat of the first entry whose getGlal equals adPos. With
        // glas [(glal 2, glat 5)], adPos 2 gives 5 and adPos 3 gives -1. Before a successful home
        // response glas is null, so every lookup gives -1.
        if (glas != null && glas.size() > 0) {
            for (Glas glasItem : glas) {
                if (glasItem.getGlal() == adPos) {
                    return glasItem.getGlat();
                }
            }
        }
        return -1;
    }

    private int adFailedCount;  // 用户保存原生广告加载的失败次数

    /**
     * 初始化游戏列表中的原生广告 -- 预加载
     */
    public void initNativeAd(Activity activity, GameNativeAdCompleteCallback gameNativeAdCompleteCallback) {
        // Reset together with nativeAdViews below, because the completion test adds both counts.
        this.adFailedCount = 0;
        // 初始化广告列表
        nativeAdViews = new ArrayList<>();
        // 预加载原生广告，准备好后缓存在内存
        for (int i = 0; i < 4; i++) {
            // Ad width is the screen width in dp minus 32 dp of padding, for example 360 dp gives
            // 328.
            int screenWidthDp = (int) DisplayUtil.getScreenWidthDp(activity);
            int padding = 32;
            NativeAD nativeAD = new NativeAD(activity, null, screenWidthDp - padding, 0,
                    5, new NativeADListener() {
                @Override
                public void onPreload() {
                }

                @Override
                public void onSuccess(int num, View nativeADView) {
                    nativeAdViews.add(nativeADView);
                    onAnswered();
                }

                @Override
                public void onFailed(int num, AdError error) {
                    adFailedCount++;
                    onAnswered();
                }

                // The fourth answer counted since the reset decides, once: all-failed when all four
                // failed, else completion, so nativeAdViews may hold fewer than four views, in arrival
                // order. A retry's round shares the counts with a round still answering.
                private void onAnswered() {
                    // With three loads succeeding and one failing, 3 + 1 = 4, so
                    // onNativeAdComplete fires and nativeAdViews holds three views.
                    if (nativeAdViews.size() + adFailedCount == 4 && null != gameNativeAdCompleteCallback) {
                        if (nativeAdViews.isEmpty()) {
                            gameNativeAdCompleteCallback.onNativeAdAllFailed();
                        } else {
                            gameNativeAdCompleteCallback.onNativeAdComplete();
                        }
                    }
                }

                @Override
                public void onADClosed() {

                }

                @Override
                public void onADClicked() {

                }

                @Override
                public void onADPresent() {

                }
            }, false, 2);
            nativeAD.loadAD();
        }
    }

    //---------------------------------H5与Native交互入口----------------------------------
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void showLog(String data) {
        //H5-Native通信测试
        ILog.e(data);
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void h5GameInit(final String callback) {
        // 将giif、giisp配置回传给H5
        HXADTool.logE("giif: " + HXADConfig.giif + ", giisp: " + HXADConfig.giisp);
        // The name is spliced into a javascript: URL, so only a dotted identifier is run; any
        // other name is silently skipped.
        if (isFunctionName(callback)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The two config values are inserted as text, so the page receives them as the
                    // function's two arguments.
                    webView.loadUrl("javascript:" + callback + "(" + HXADConfig.giif + ", " + HXADConfig.giisp + ")");
                }
            });
        }
    }

    /**
     * 展示Banner广告
     */
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void showBannerAD(final String callbackFuncName) {
        HXADTool.logE("小游戏请求Banner广告");
        // Destroys any earlier banner first, so this class keeps at most one banner alive.
        if (null != bannerAD) {
            bannerAD.destroy();
            bannerAD = null;
        }
        // Banner events are reported with ad type 1: load success 0, failure 1, click 2, close 3.
        this.bannerAD = HXGameManager.getInstance().loadBannerAD(activity, adContainer, 0, new GameFullscreenVideoCallback() {
            @Override
            public void onSuccess() {
                jsCallBack(callbackFuncName, 0, 1);
            }

            @Override
            public void onFailed(int channel, AdError error) {
                jsCallBack(callbackFuncName, 1, 1);
            }

            @Override
            public void onClicked() {
                jsCallBack(callbackFuncName, 2, 1);
            }

            @Override
            public void onADClosed() {
                jsCallBack(callbackFuncName, 3, 1);
            }

            @Override
            public void onADShow() {

            }
        }, 2);
    }

    //关闭Banner
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void closeBannerAD(final String callbackFuncName) {
        closeBannerAd();
        // Sends the close state 3 even when no banner was showing.
        jsCallBack(callbackFuncName, 3, 1);
    }

    public void closeBannerAd() {
        HXADTool.logE("小游戏关闭Banner广告");
        if (bannerAD != null) {
            bannerAD.destroy();
            bannerAD = null;
        }
    }

    //请求激励视频
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void showRewardVideoAD(final String callbackFuncName) {
        HXADTool.logE("小游戏请求激励视频");
        // Saved before showing or loading, so the listener built in loadRewardAD reports this
        // request's events to this name.
        this.strRewardCallback = callbackFuncName;
        // Shows at once when a preloaded ad is ready; otherwise it only starts a load, and the
        // outcome reaches the page through the listener.
        if (adRewardVideo.isPreloaded()) {
            adRewardVideo.showAD(activity);
        } else {
            adRewardVideo.loadAD();
        }
    }

    //请求全屏视频
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void showFullScreenAD(final String callbackFuncName) {
        HXADTool.logE("小游戏请求全屏视频");
        this.strFullScreenCallback = callbackFuncName;
        if (adFullScreen.isPreloaded()) {
            adFullScreen.showAD(activity);
        } else {
            adFullScreen.loadAD();
        }
    }

    //请求插屏
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void showInsertAD(final String callbackFuncName) {
        // 按gifr随机决定展示插屏还是全屏视频
        final int gifr = HXADConfig.gifr;
        Random mRandom = new Random();
        // randomInt lies in 1..100. With gifr 30, the values 1–30 (30%) choose the full-screen
        // video and 31–100 (70%) the insert ad. A gifr of 0 or less always picks the insert ad,
        // and 100 or more always picks the full-screen video.
        final int randomInt = mRandom.nextInt(100) + 1;
        HXADTool.logE("gifr: " + gifr + ", random: " + randomInt);
        if (randomInt > gifr) {
            HXADTool.logE("小游戏请求插屏广告");
            // Insert ad events use ad type 2 with the same state codes as the banner.
            HXGameManager.getInstance().showInsertAD(activity, new GameFullscreenVideoCallback() {
                @Override
                public void onSuccess() {
                    jsCallBack(callbackFuncName, 0, 2);
                }

                @Override
                public void onFailed(int channel, AdError error) {
                    jsCallBack(callbackFuncName, 1, 2);
                }

                @Override
                public void onClicked() {
                    jsCallBack(callbackFuncName, 2, 2);
                }

                @Override
                public void onADClosed() {
                    jsCallBack(callbackFuncName, 3, 2);
                }

                @Override
                public void onADShow() {

                }
            }, 2);
        } else {
            HXADTool.logE("小游戏请求全屏视频广告");
            // This path loads and shows its own full-screen ad through the manager, separately
            // from the preloaded adFullScreen, and reports with ad type 7.
            HXGameManager.getInstance().loadAndShowFullScreenAD(activity, new GameFullscreenVideoCallback() {
                @Override
                public void onSuccess() {
                    jsCallBack(callbackFuncName, 0, 7);
                }

                @Override
                public void onFailed(int channel, AdError error) {
                    jsCallBack(callbackFuncName, 1, 7);
                }

                @Override
                public void onClicked() {
                    jsCallBack(callbackFuncName, 2, 7);
                }

                @Override
                public void onADClosed() {
                    jsCallBack(callbackFuncName, 3, 7);
                }

                @Override
                public void onADShow() {

                }
            }, 2);
        }
    }

    // 全屏广告
    public void loadFullScreenAD(Activity activity) {
        // Keeps a ready ad instead of replacing it; otherwise the field is replaced by a new ad
        // whose listener reads strFullScreenCallback at event time.
        if (adFullScreen != null && adFullScreen.isPreloaded()) {
            return;
        }
        this.adFullScreen = HXGameManager.getInstance().loadFullScreenAD(activity, new GameFullscreenVideoCallback() {
            @Override
            public void onSuccess() {
                // Before any showFullScreenAD call the name is null, so jsCallBack only logs.
                jsCallBack(strFullScreenCallback, 0, 7);
            }

            @Override
            public void onFailed(int channel, AdError error) {
                jsCallBack(strFullScreenCallback, 1, 7);
            }

            @Override
            public void onClicked() {
                jsCallBack(strFullScreenCallback, 2, 7);
            }

            @Override
            public void onADClosed() {
                jsCallBack(strFullScreenCallback, 3, 7);
                // Starts loading the next ad after a close, so the next showFullScreenAD can show
                // at once.
                adFullScreen.preloadAD();
            }

            @Override
            public void onADShow() {

            }
        }, 2);
    }

    // 激励视频
    public void loadRewardAD(Activity activity) {
        if (adRewardVideo != null && adRewardVideo.isPreloaded()) {
            return;
        }
        this.adRewardVideo = HXGameManager.getInstance().loadRewardAD(activity, new GameRewardVideoCallback() {
            @Override
            public void onSuccess() {
                jsCallBack(strRewardCallback, 0, 5);
            }

            @Override
            public void onFailed(int channel, AdError error) {
                jsCallBack(strRewardCallback, 1, 5);
            }

            @Override
            public void onClicked() {
                jsCallBack(strRewardCallback, 2, 5);
            }

            @Override
            public void onADClosed() {
                jsCallBack(strRewardCallback, 3, 5);
                // Same reload after close as for the full-screen ad, keeping a reward video ready
                // for the next request.
                adRewardVideo.preloadAD();
            }

            @Override
            public void onADShow() {

            }

            @Override
            public void onReward() {
                // State 4 tells the page the reward was earned, separately from the close state 3.
                jsCallBack(strRewardCallback, 4, 5);

            }
        }, 2);
    }

    //H5-Native回调
    private void jsCallBack(final String callbackFuncName, final int state, int adType) {
        // Logged for every event, even when the name is rejected below.
        HXADTool.logE(HXADConfig.getADTypeMsg(adType) + ":" + HXADConfig.getADStateMsg(state));
        if (isFunctionName(callbackFuncName)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The state is an int, so only digits follow the checked function name in the
                    // URL.
                    webView.loadUrl("javascript:" + callbackFuncName + "(" + state + ")");
                }
            });
        }
    }

    //H5回调函数名：以点分隔的标识符
    private static boolean isFunctionName(String name) {
        if (name == null || name.isEmpty()) {
            return false;
        }
        // The -1 limit keeps trailing empty parts. So "window.onAd" passes, while "a." splits into
        // "a" and "", and "a..b" yields an empty part, and both fail.
        for (String part : name.split("\\.", -1)) {
            if (part.isEmpty() || !Character.isJavaIdentifierStart(part.charAt(0))) {
                return false;
            }
            for (int i = 1; i < part.length(); i++) {
                char c = part.charAt(i);
                // Characters Java ignores inside identifiers are rejected as well, so every
                // accepted character is one a reader sees.
                if (!Character.isJavaIdentifierPart(c) || Character.isIdentifierIgnorable(c)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 销毁全屏视频和激励视频广告并清除单例
     */
    public void destroy() {
        if (adFullScreen != null) {
            adFullScreen.destroy();
        }
        if (adRewardVideo != null) {
            adRewardVideo.destroy();
        }
        // The next getInstance() builds a new object that needs initSDK again; static fields such
        // as userId and gameInfoCallback keep their values.
        instance = null;
    }

    /**
     * Values compared with each home section's location in initData to decide which list the
     * section feeds.
     */
    public interface AD_POS {
        int LIST_NATIVE = 1;
        int LIST_INSERT = 2;
        int OPEN_GAME = 3;
        int LEAVE_GAME = 4;
    }

    /**
     * 设置上报参数
     *
     * @param musId
     * @param extra
     */
    public static void setCallbackParams(final String musId, final String extra) {
        // Stored in static fields, so they survive destroy() and are shared by every instance.
        HXGameSDK.mediaUserId = musId;
        HXGameSDK.extra = extra;
    }

    public static void setGameInfoCallback(GameInfoCallback callback) {
        // 只在尚未设置时生效
        if (HXGameSDK.gameInfoCallback == null) {
            HXGameSDK.gameInfoCallback = callback;
        }
    }

    /**
     * H5游戏通知上报游戏进度
     *
     * @param level
     * @param score
     */
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void reportGameData(final int level, final double score) {
        // Keeps the latest progress in static fields, then reports it with a duration of 0.
        HXGameSDK.gameLevel = level;
        HXGameSDK.gameScore = score;
        report(level, score, 0);
    }

    /**
     * 上报游戏进入时间和进度
     *
     * @param level
     * @param score
     * @param duration
     */
    public void report(final int level, double score, final int duration) {
        GameDataReportReq req = new GameDataReportReq();
        // Needs the Activity set by initSDK. The id comes from storage, not from the static
        // userId, so it is whatever the last successful init saved.
        req.setTerminalInfo(TInfoUtil.getTInfo(activity.getApplicationContext()));
        req.setUserId(Utils.getString(activity.getApplicationContext(), "aHhfZ2FtZV91c2VyX2lk"));
        req.setGameId(HXGameSDK.gameId);
        req.setPassNumber(level);
        req.setScore(score);
        req.setDuration(duration);

        // The answer is ignored either way; a failed report is neither retried nor surfaced.
        HXGHttpUtils.sendGameDataReportReq(req, new HXGHttpUtilsCallback() {
            @Override
            public void onSuccess(int statusCode, String response) {
            }

            @Override
            public void onFailed(int statusCode, Throwable error) {

            }
        });

    }
}
