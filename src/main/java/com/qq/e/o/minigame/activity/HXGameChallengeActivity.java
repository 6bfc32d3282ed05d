/*
 * Loads the current user's challenge games from the server, features one of them at random with
 * its icon, and lists all of them below. onCreate binds the views, sets the title, sends the
 * request and then wires the listeners. The request callback fills taskGameList and taskGame, and
 * the challenge button later reads taskGame to open the details screen. A network failure or a
 * nonzero error code shows an error overlay, whose retry button sends the same request again. A
 * missing or empty list shows the no-challenge text in place of the recycler.
 */
package com.qq.e.o.minigame.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.qq.e.o.minigame.R;
import com.qq.e.o.minigame.adapter.ChallengeAdapter;
import com.qq.e.o.minigame.data.HXGHttpUtils;
import com.qq.e.o.minigame.data.HXGHttpUtilsCallback;
import com.qq.e.o.minigame.data.api.GameChallengeReq;
import com.qq.e.o.minigame.data.api.GameChallengeResp;
import com.qq.e.o.minigame.data.model.TaskGame;
import com.qq.e.o.minigame.views.HXRoundImageView;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.TInfoUtil;
import com.qq.e.o.utils.Utils;

import java.util.List;
import java.util.Random;

public class HXGameChallengeActivity extends HXBaseActivity {

    private TextView tvTitle;
    private ImageView ivReturn;
    private HXRoundImageView ivIcon;
    private TextView tvChallenge;
    private TextView tvNoChallenge;
    private RecyclerView rvChallenge;
    private RelativeLayout rlError;

    /**
     * Set only by a successful response, and replaced each time a retry succeeds.
     */
    private List<TaskGame> taskGameList;
    /**
     * The randomly featured game. It stays null until a non-empty list arrives, which is why the
     * challenge button checks it.
     */
    private TaskGame taskGame;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hxg_activity_game_challenge);

        // Drawing under the status bar with light status-bar icons needs API 23 (M), so older
        // devices keep their default system UI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // Views must be bound before initData, because initData starts the request whose callback
        // writes to them.
        initViews();
        initData();
        initListener();
    }

    private void initViews() {
        tvTitle = findViewById(R.id.tv_title);
        ivReturn = findViewById(R.id.iv_return);
        ivIcon = findViewById(R.id.hx_iv_icon);
        tvChallenge = findViewById(R.id.tv_challenge);
        tvNoChallenge = findViewById(R.id.tv_no_challenge);
        rvChallenge = findViewById(R.id.rv_challenge);
        rlError = findViewById(R.id.rl_error);

        // Hidden until a response reports an empty or missing list.
        tvNoChallenge.setVisibility(View.GONE);
        findViewById(R.id.tv_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getChallenge();
            }
        });
        // Swallow clicks so they don't reach views underneath
        rlError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The empty listener makes this view consume taps in the same way as rlError above.
        tvNoChallenge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void initData() {
        tvTitle.setText("挑战游戏");

        getChallenge();
    }

    private void getChallenge() {
        final GameChallengeReq req = new GameChallengeReq();
        req.setTerminalInfo(TInfoUtil.getTInfo(this));
        // The user id is read through Utils.getString under a fixed key, and is sent together with
        // the terminal info.
        req.setUserId(Utils.getString(this, "aHhfZ2FtZV91c2VyX2lk"));

        HXGHttpUtils.sendGameChallengeReq(req, new HXGHttpUtilsCallback() {
            @Override
            public void onSuccess(int code, String body) {
                // the user left the screen: Glide can't load into a destroyed activity
                if (isDestroyed()) {
                    return;
                }
                GameChallengeResp resp = JsonUtil.parseObject(body, GameChallengeResp.class);
                // Only error code 0 counts as success. Any other code shows the same overlay as a
                // network failure.
                if (resp.getErrorCode() == 0) {
                    // Hides the overlay in case an earlier failure had shown it.
                    rlError.setVisibility(View.GONE);

                    taskGameList = resp.getTaskGameList();

                    if (taskGameList != null && taskGameList.size() > 0) {
                        // Feature a random game from the list
                        int current = new Random().nextInt(taskGameList.size());
                        taskGame = taskGameList.get(current);

                        String gameIcon = taskGame.getGameGifIcon();
                        // Icon URLs ending in .gif are decoded as animated GIFs with every variant
                        // cached on disk. Other URLs use Glide's default loading. Both paths use
                        // the same placeholder.
                        if (gameIcon.endsWith(".gif")) {
                            Glide
                                    .with(HXGameChallengeActivity.this)
                                    .asGif()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .load(gameIcon)
                                    .placeholder(R.drawable.hxg_bg_icon_gif)
                                    .into(ivIcon);
                        } else {
                            Glide
                                    .with(HXGameChallengeActivity.this)
                                    .load(gameIcon)
                                    .placeholder(R.drawable.hxg_bg_icon_gif)
                                    .into(ivIcon);
                        }

                        // The adapter receives the whole list, including the featured game.
                        ChallengeAdapter adapter = new ChallengeAdapter(HXGameChallengeActivity.this, taskGameList);
                        rvChallenge.setAdapter(adapter);
                    } else {
                        tvNoChallenge.setVisibility(View.VISIBLE);
                        rvChallenge.setVisibility(View.GONE);
                    }
                } else {
                    showError();
                }
            }

            @Override
            public void onFailed(int code, Throwable error) {
                showError();
            }
        });
    }

    private void initListener() {
        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvChallenge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps made before a response has arrived, or after a response with an
                // empty list.
                if (taskGame != null) {
                    HXGameDetailsActivity.actionStart(HXGameChallengeActivity.this, taskGame);
                }
            }
        });
    }

    /**
     * Only shows the overlay. Hiding it is left to a later successful response.
     */
    private void showError() {
        rlError.setVisibility(View.VISIBLE);
    }

}
