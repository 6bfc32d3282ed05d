/*
 * Shows the mini-game home screen: it reads a title and entrance type from the launching intent,
 * sets up the header, then asks the SDK for native ads and the game list while a loading layout is
 * visible. The screen is filled only from the native-ad callbacks, which read the SDK's shared
 * homeList, bind it to the home adapter, refresh the recent-games strip and load a list
 * interstitial or full-screen video ad. A failed game-list request shows an error layout whose
 * retry button runs the same loading path again. On destroy the activity releases its ads,
 * notifies the SDK's game-info callback and destroys the SDK instance.
 */
package com.qq.e.o.minigame.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.e.o.ads.v2.ads.interstitial.InterstitialAD;
import com.qq.e.o.ads.v2.ads.video.FullscreenVideoAD;
import com.qq.e.o.minigame.HXGameSDK;
import com.qq.e.o.minigame.R;
import com.qq.e.o.minigame.adapter.HomeAdapter;
import com.qq.e.o.minigame.adapter.RecentAdapter;
import com.qq.e.o.minigame.data.model.Gs;
import com.qq.e.o.minigame.data.model.Hxms;
import com.qq.e.o.minigame.dialog.BindPhoneDialog;
import com.qq.e.o.minigame.interfaces.GameInitCallback;
import com.qq.e.o.minigame.interfaces.GameNativeAdCompleteCallback;

import java.util.ArrayList;
import java.util.List;

public class HXGameHomeActivity extends HXBaseActivity {

    /**
     * Intent extra key for the entrance type; entrance 1 is the app home with a personal-centre
     * button, entrance 2 is a game picker without it.
     */
    public static final String GAME_HOME_ENTRANCE = "game_home_entrance";
    public static final int GAME_HOME_ENTRANCE_TASK = 2;
    public static final int GAME_HOME_ENTRANCE_APP = 1;
    public static final String GAME_HOME_TITLE = "game_home_title";
    private InterstitialAD adInterstitial = null;                      //插屏广告
    private FullscreenVideoAD adFullscreen = null;                     //全屏视频广告
    private RecyclerView rvHome;                                      //游戏首页列表
    private LinearLayout llRecent;                                    //最近列表
    private RecyclerView rvRecent;                                    //最近游戏列表
    private LinearLayout llLoading;                                 //加载布局
    private RelativeLayout rlError;                                   //获取失败布局
    private TextView tvTitle;                                         //标题
    private ImageView ivReturn;                                       //返回
    private TextView tvPersonal;                                      //个人中心按钮
    /**
     * Set once in initData and read by showLoading(false) and updateUI, so the button comes back
     * only for the app entrance after loading or error layouts have hidden it.
     */
    private boolean showPersonal;                                     //入口是否显示个人中心

    /**
     * Opens the app entrance with the default home title.
     */
    public static void actionStart(Context context) {
        actionStart(context, "游戏首页", GAME_HOME_ENTRANCE_APP);
    }

    public static void actionStart(Context context, String title) {
        actionStart(context, title, GAME_HOME_ENTRANCE_APP);
    }

    /**
     * The title is only shown for the app entrance; the task entrance always uses its own fixed
     * title.
     */
    public static void actionStart(Context context, String title, int entrance) {
        Intent intent = new Intent(context, HXGameHomeActivity.class);
        intent.putExtra(GAME_HOME_TITLE, title);
        intent.putExtra(GAME_HOME_ENTRANCE, entrance);
        context.startActivity(intent);
    }

    private void initData() {
        String title = getIntent().getStringExtra(GAME_HOME_TITLE);
        // A missing extra counts as the app entrance.
        int entrance = getIntent().getIntExtra(GAME_HOME_ENTRANCE, GAME_HOME_ENTRANCE_APP);
        showPersonal = GAME_HOME_ENTRANCE_APP == entrance;
        if (GAME_HOME_ENTRANCE_APP == entrance) {
            // A null or empty title falls back to the default home title.
            if (title != null && (!title.isEmpty())) {
                tvTitle.setText(title);
            } else {
                tvTitle.setText("游戏首页");
            }
            ivReturn.setImageResource(R.drawable.hxg_icon_exit);
            tvPersonal.setVisibility(View.VISIBLE);
            tvPersonal.setText("个人中心");
        } else {
            tvTitle.setText("选择游戏");
            ivReturn.setImageResource(R.drawable.hxg_icon_return_white);
            tvPersonal.setVisibility(View.GONE);
        }
        initGameList();
    }

    private void initGameList() {
        // Loading stays visible until updateUI or showError replaces it.
        showLoading(true);
        // Both ad callbacks read homeList from the SDK; if it is null or empty there, nothing is
        // bound and the loading layout stays up.
        HXGameSDK.getInstance().initNativeAd(HXGameHomeActivity.this, new GameNativeAdCompleteCallback() {
            @Override
            public void onNativeAdAllFailed() {
                // When every native ad fails, the list is shown as is, without the spacer sections
                // added on success.
                List<Hxms> list = HXGameSDK.getInstance().homeList;
                if (null != list && list.size() > 0) {
                    updateUI(list);
                    openActivityListAD();
                }
            }

            @Override
            public void onNativeAdComplete() {
                List<Hxms> list = HXGameSDK.getInstance().homeList;
                if (null != list && list.size() > 0) {
                    // insert an empty style-6 section after every section except the first
                    for (int i = list.size(); i > 1; i--) {
                        Hxms homeSection = new Hxms();
                        homeSection.setGs(new ArrayList<Gs>());
                        homeSection.setStyle(HomeAdapter.STYLE_6);
                        list.add(i, homeSection);
                    }
                    updateUI(list);
                    openActivityListAD();
                }
            }
        });
        // Success needs no work here because display is driven by the native-ad callbacks; only
        // failure switches to the error layout.
        HXGameSDK.getInstance().initGameList(HXGameHomeActivity.this, new GameInitCallback() {
            @Override
            public void onSuccess(String params) {

            }

            @Override
            public void onFailed() {
                showError();
            }
        });
    }

    private void initListener() {
        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvPersonal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a bound phone the user must first bind one in a dialog that cannot be
                // dismissed by back or outside taps.
                if (HXGameSDK.phone == null) {
                    Dialog mBindPhoneDialog = new BindPhoneDialog(HXGameHomeActivity.this);
                    mBindPhoneDialog.setCancelable(false);
                    mBindPhoneDialog.show();
                } else {
                    startActivity(new Intent(HXGameHomeActivity.this, HXGamePersonalActivity.class));
                }
            }
        });
        // Registering a listener makes the error layout clickable, so taps on it are consumed
        // instead of reaching views beneath it.
        rlError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    //初始化页面控件
    private void initViews() {
        tvTitle = findViewById(R.id.tv_title);
        ivReturn = findViewById(R.id.iv_return);
        tvPersonal = findViewById(R.id.tv_right_text);
        rvHome = findViewById(R.id.rv_home);
        llRecent = findViewById(R.id.ll_recent);
        rvRecent = findViewById(R.id.rv_recent);
        llLoading = findViewById(R.id.ll_loading);
        rlError = findViewById(R.id.rl_error);
        findViewById(R.id.fl_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HXGameHomeActivity.this, HXGameSearchActivity.class));
            }
        });
        findViewById(R.id.tv_game_challenge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HXGameHomeActivity.this, HXGameChallengeActivity.class));
            }
        });
        findViewById(R.id.tv_sign).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HXGameHomeActivity.this, HXGameSignActivity.class));
            }
        });
        findViewById(R.id.tv_lucky).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HXGameHomeActivity.this, HXGameLuckyActivity.class));
            }
        });
        findViewById(R.id.tv_new_game).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HXGameHomeActivity.this, HXGameNewActivity.class));
            }
        });
        // Retry shows the loading layout again; the error layout is hidden only once updateUI
        // runs.
        findViewById(R.id.tv_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initGameList();
            }
        });

    }

    //游戏列表广告（插屏或全屏视频）
    private void openActivityListAD() {
        // Type 2 loads an interstitial and type 7 a full-screen video; any other value loads no
        // ad.
        int adPosAndType = HXGameSDK.getInstance().getAdPosAndType(HXGameSDK.AD_POS.LIST_INSERT);
        if (adPosAndType == 2) {
            // The previous ad of the same kind is destroyed before replacement so onDestroy has
            // only one of each to release.
            if (null != adInterstitial) {
                adInterstitial.destroy();
            }
            adInterstitial = new InterstitialAD(this, null, 2);
            adInterstitial.loadAD();
        } else if (adPosAndType == 7) {
            if (null != adFullscreen) {
                adFullscreen.destroy();
            }
            adFullscreen = new FullscreenVideoAD(this, null, 2);
            adFullscreen.loadAD();
        }
    }

    //显示错误布局
    private void showError() {
        llLoading.setVisibility(View.GONE);
        rlError.setVisibility(View.VISIBLE);
        // Hidden for both entrances; showLoading(false) or updateUI restores it.
        tvPersonal.setVisibility(View.GONE);
    }

    //显示加载布局
    private void showLoading(boolean isShow) {
        if (isShow) {
            llLoading.setVisibility(View.VISIBLE);
            // The personal-centre button is hidden while loading whatever the entrance.
            tvPersonal.setVisibility(View.GONE);
        } else {
            llLoading.setVisibility(View.GONE);
            tvPersonal.setVisibility(showPersonal ? View.VISIBLE : View.GONE);
        }
    }

    //显示最近游戏列表
    private void showRecentList() {
        List<Gs> recentGameList = HXGameSDK.getInstance().recentGameList;
        if (null != recentGameList && recentGameList.size() > 0) {
            llRecent.setVisibility(View.VISIBLE);
            // A new adapter is built on every call, so onResume picks up games played since the
            // last visit.
            rvRecent.setAdapter(new RecentAdapter(HXGameHomeActivity.this, recentGameList));
        } else {
            // The whole recent section is hidden when the SDK has no recent games.
            llRecent.setVisibility(View.GONE);
        }
    }

    //更新UI
    private void updateUI(List<Hxms> list) {
        rlError.setVisibility(View.GONE);
        tvPersonal.setVisibility(showPersonal ? View.VISIBLE : View.GONE);
        // The home adapter is replaced only for a non-empty list; otherwise the previous one
        // stays.
        if (null != list && list.size() > 0) {
            HomeAdapter adapter = new HomeAdapter(HXGameHomeActivity.this, list);
            rvHome.setAdapter(adapter);
        }
        showRecentList();
        // This also hides the loading layout and shows the personal center button for the app
        // entrance.
        showLoading(false);
    }

    @Override
    public void onBackPressed() {
        // Closes directly, and is also what the header's return icon triggers.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hxg_activity_game_home);
        // On Android 6.0 and later the layout is laid out as full screen and stable, so content
        // extends behind the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // Views must be bound before initData, which writes the title, icon and button state into
        // them.
        initViews();
        // initData also starts the first game-list load.
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != adInterstitial) {
            adInterstitial.destroy();
        }
        if (null != adFullscreen) {
            adFullscreen.destroy();
        }
        // The host app is told the game list has closed before the SDK instance is destroyed.
        if (HXGameSDK.getGameInfoCallback() != null) {
            HXGameSDK.getGameInfoCallback().onGameListClose();
        }
        HXGameSDK.getInstance().destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, so recent games can appear before the home list has
        // loaded.
        showRecentList();
    }

}
