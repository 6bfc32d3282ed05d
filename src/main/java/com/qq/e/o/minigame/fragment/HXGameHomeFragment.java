/*
 * Game home page with a title, buttons that open the search, challenge, sign, lucky, new-game and
 * personal activities, a sectioned game list and a recent-games row. Loading starts in
 * onViewCreated. initGameList registers a native-ad callback and asks HXGameSDK to load the game
 * list. The list is rendered from that native-ad callback using the SDK's shared homeList, and a
 * game-list failure shows the error overlay. After rendering, an interstitial or fullscreen video
 * ad may be loaded, depending on the SDK's ad setting. onDestroy releases those ads, notifies the
 * SDK's game-info callback and destroys the SDK instance.
 */
package com.qq.e.o.minigame.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.e.o.ads.v2.ads.interstitial.InterstitialAD;
import com.qq.e.o.ads.v2.ads.video.FullscreenVideoAD;
import com.qq.e.o.minigame.HXGameSDK;
import com.qq.e.o.minigame.R;
import com.qq.e.o.minigame.activity.HXGameChallengeActivity;
import com.qq.e.o.minigame.activity.HXGameLuckyActivity;
import com.qq.e.o.minigame.activity.HXGameNewActivity;
import com.qq.e.o.minigame.activity.HXGamePersonalActivity;
import com.qq.e.o.minigame.activity.HXGameSearchActivity;
import com.qq.e.o.minigame.activity.HXGameSignActivity;
import com.qq.e.o.minigame.adapter.HomeAdapter;
import com.qq.e.o.minigame.adapter.RecentAdapter;
import com.qq.e.o.minigame.data.model.Gs;
import com.qq.e.o.minigame.data.model.Hxms;
import com.qq.e.o.minigame.dialog.BindPhoneDialog;
import com.qq.e.o.minigame.interfaces.GameInitCallback;
import com.qq.e.o.minigame.interfaces.GameNativeAdCompleteCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏首页
 */
public class HXGameHomeFragment extends Fragment {

    public static final String GAME_HOME_TITLE = "game_home_title";
    /**
     * Holds the header title, taken from the arguments or set to the default when there are none.
     */
    private String title;
    /**
     * Set in onAttach and cast to Activity for the SDK and ad calls. The host must therefore be an
     * Activity, or those casts throw ClassCastException.
     */
    private Context context;

    private TextView tvTitle, tvPersonal;
    private RecyclerView rvHome, rvRecent;
    private LinearLayout llRecent, llLoading;
    private RelativeLayout rlError;

    /**
     * Only one ad of each kind is kept. openActivityListAD destroys the old one before creating a
     * new one, and onDestroy releases both.
     */
    private InterstitialAD adInterstitial = null;
    private FullscreenVideoAD adFullscreen = null;

    public HXGameHomeFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If arguments exist but lack the key, getString returns null and the title is null. The
        // default applies only when there are no arguments at all.
        title = getArguments() != null ? getArguments().getString(GAME_HOME_TITLE) : "游戏首页";
    }

    /**
     * Stores the title in the argument bundle, so it is still available when the system recreates
     * the fragment.
     */
    public static HXGameHomeFragment newInstance(String title) {
        HXGameHomeFragment fragment = new HXGameHomeFragment();
        Bundle args = new Bundle();
        args.putString(GAME_HOME_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hxg_fragment_game_home, container, false);
        tvTitle = view.findViewById(R.id.tv_title);
        tvPersonal = view.findViewById(R.id.tv_personal);
        rvHome = view.findViewById(R.id.rv_home);
        llRecent = view.findViewById(R.id.ll_recent);
        rvRecent = view.findViewById(R.id.rv_recent);
        llLoading = view.findViewById(R.id.ll_loading);
        rlError = view.findViewById(R.id.rl_error);
        view.findViewById(R.id.fl_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, HXGameSearchActivity.class));
            }
        });
        view.findViewById(R.id.tv_game_challenge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, HXGameChallengeActivity.class));
            }
        });
        view.findViewById(R.id.tv_sign).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, HXGameSignActivity.class));
            }
        });
        view.findViewById(R.id.tv_lucky).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, HXGameLuckyActivity.class));
            }
        });
        view.findViewById(R.id.tv_new_game).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, HXGameNewActivity.class));
            }
        });
        view.findViewById(R.id.tv_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initGameList();
            }
        });
        // The empty listener makes the error overlay clickable, so it absorbs taps meant for the
        // views beneath.
        rlError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Data loading waits until onCreateView has assigned the view fields.
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the recent row whenever the page resumes, so changes made to the SDK's recent
        // list while away show up.
        showRecentList();
    }

    private void initData() {
        tvTitle.setText(title);
        tvPersonal.setVisibility(View.VISIBLE);
        tvPersonal.setText("个人中心");
        tvPersonal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null phone in HXGameSDK opens a non-cancelable bind dialog. Otherwise the
                // personal activity opens.
                if (HXGameSDK.phone == null) {
                    Dialog dialog = new BindPhoneDialog(context);
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    startActivity(new Intent(context, HXGamePersonalActivity.class));
                }
            }
        });
        initGameList();
    }

    private void initGameList() {
        // The loading view stays up until updateUI runs. A game-list failure replaces it with the
        // error overlay instead.
        showLoading(true);
        HXGameSDK.getInstance().initNativeAd((Activity) context, new GameNativeAdCompleteCallback() {
            @Override
            public void onNativeAdComplete() {
                // homeList belongs to the SDK, and the loop below modifies it in place.
                List<Hxms> homeList = HXGameSDK.getInstance().homeList;
                if (homeList != null && homeList.size() > 0) {
                    // insert an ad placeholder section between sections
                    for (int i = homeList.size(); i > 1; i--) {
                        // The loop counts down from size to 2 and inserts an empty STYLE_6 section
                        // at each index, which leaves one placeholder after every section except
                        // the first. With sections A, B, C, index 3 gives A B C x, then index 2
                        // gives A B x C x. With a single section, nothing is inserted.
                        Hxms homeSection = new Hxms();
                        homeSection.setGs(new ArrayList<Gs>());
                        homeSection.setStyle(HomeAdapter.STYLE_6);
                        homeList.add(i, homeSection);
                    }

                    updateUI(homeList);
                    // Ad loading follows rendering. When the list is null or empty nothing here
                    // runs, and the loading view stays.
                    openActivityListAD();
                }
            }

            @Override
            public void onNativeAdAllFailed() {
                // When every native ad fails, the sections are shown without placeholder sections.
                List<Hxms> homeList = HXGameSDK.getInstance().homeList;
                if (homeList != null && homeList.size() > 0) {
                    updateUI(homeList);
                    openActivityListAD();
                }
            }
        });
        // onSuccess is empty because rendering happens in the native-ad callback above, so only
        // failure is handled here.
        HXGameSDK.getInstance().initGameList((Activity) context, new GameInitCallback() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailed() {
                showError();
            }
        });
    }

    private void openActivityListAD() {
        // Value 2 loads an interstitial and 7 loads a fullscreen video. Any other value loads no
        // ad.
        int adPosAndType = HXGameSDK.getInstance().getAdPosAndType(HXGameSDK.AD_POS.LIST_INSERT);
        if (adPosAndType == 2) {
            if (adInterstitial != null) {
                adInterstitial.destroy();
            }
            adInterstitial = new InterstitialAD((Activity) context, null, 2);
            adInterstitial.loadAD();
        } else if (adPosAndType == 7) {
            if (adFullscreen != null) {
                adFullscreen.destroy();
            }
            adFullscreen = new FullscreenVideoAD((Activity) context, null, 2);
            adFullscreen.loadAD();
        }
    }

    private void updateUI(List<Hxms> homeList) {
        // Clears the overlay from an earlier failure, rebuilds both adapters and then ends the
        // loading state.
        rlError.setVisibility(View.GONE);
        tvPersonal.setVisibility(View.VISIBLE);
        HomeAdapter homeAdapter = new HomeAdapter(context, homeList);
        showRecentList();
        rvHome.setAdapter(homeAdapter);
        showLoading(false);
    }

    private void showRecentList() {
        List<Gs> recentList = HXGameSDK.getInstance().recentGameList;
        // A null or empty recent list hides the whole recent section.
        if (recentList != null && recentList.size() > 0) {
            llRecent.setVisibility(View.VISIBLE);
            RecentAdapter adapter = new RecentAdapter(context, recentList);
            rvRecent.setAdapter(adapter);
        } else {
            llRecent.setVisibility(View.GONE);
        }
    }

    /**
     * The personal-center text is hidden while loading and shown again afterwards.
     */
    private void showLoading(boolean isShow) {
        if (isShow) {
            llLoading.setVisibility(View.VISIBLE);
            tvPersonal.setVisibility(View.GONE);
        } else {
            llLoading.setVisibility(View.GONE);
            tvPersonal.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The error state hides both the loader and the personal-center text. Retry calls initGameList
     * to start over.
     */
    private void showError() {
        llLoading.setVisibility(View.GONE);
        rlError.setVisibility(View.VISIBLE);
        tvPersonal.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adInterstitial != null) {
            adInterstitial.destroy();
        }
        if (adFullscreen != null) {
            adFullscreen.destroy();
        }
        if (HXGameSDK.getGameInfoCallback() != null) {
            HXGameSDK.getGameInfoCallback().onGameListClose();
        }
        // The SDK is destroyed last, after the ads are released and the list-close notification is
        // sent.
        HXGameSDK.getInstance().destroy();
    }
}
