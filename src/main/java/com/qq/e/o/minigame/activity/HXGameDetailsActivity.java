/*
 * Shows one challenge game, passed in the intent as a serialized TaskGame, and loads its target
 * rules from the server. initData fills the name, icon, player count and description from that
 * TaskGame. onResume requests the rule list using the user, game and task ids, and the response
 * feeds a TargetAdapter together with the game's pass number. The start button opens the web game
 * screen. A failed request shows an error overlay, whose retry button repeats the rule request.
 */
package com.qq.e.o.minigame.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qq.e.o.minigame.R;
import com.qq.e.o.minigame.adapter.TargetAdapter;
import com.qq.e.o.minigame.data.HXGHttpUtils;
import com.qq.e.o.minigame.data.HXGHttpUtilsCallback;
import com.qq.e.o.minigame.data.api.GameChallengeDetailsReq;
import com.qq.e.o.minigame.data.api.GameChallengeDetailsResp;
import com.qq.e.o.minigame.data.model.Rule;
import com.qq.e.o.minigame.data.model.TaskGame;
import com.qq.e.o.minigame.views.HXRoundImageView;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.TInfoUtil;
import com.qq.e.o.utils.Utils;

import java.util.List;
import java.util.Locale;

public class HXGameDetailsActivity extends HXBaseActivity {

    private TextView tvTitle;
    private ImageView ivReturn;
    private HXRoundImageView ivGameIcon;
    private TextView tvName;
    private TextView tvPeople;
    private TextView tvDesc;
    private RecyclerView rvTarget;
    private TextView tvStart;
    private RelativeLayout rlError;

    /**
     * Extra key written by actionStart. Its value must be a TaskGame, because initData casts it.
     */
    public static final String KEY_GAME = "KEY_GAME";

    /**
     * Read once in initData, then used by every rule request and by the start button. It is
     * dereferenced without a null check, so the intent must carry it.
     */
    private TaskGame taskGame;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hxg_activity_game_details);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // LAYOUT_STABLE together with LAYOUT_FULLSCREEN lets the layout draw under the status
            // bar, and keeps the layout from resizing when system bar visibility changes.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        initViews();
        initData();
        initListener();
    }

    private void initViews() {
        tvTitle = findViewById(R.id.tv_title);
        ivReturn = findViewById(R.id.iv_return);
        ivGameIcon = findViewById(R.id.iv_game_icon);
        tvName = findViewById(R.id.tv_name);
        tvPeople = findViewById(R.id.tv_people);
        tvDesc = findViewById(R.id.tv_desc);
        rvTarget = findViewById(R.id.rv_target);
        tvStart = findViewById(R.id.tv_start);
        rlError = findViewById(R.id.rl_error);

        findViewById(R.id.tv_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRuleList();
            }
        });
        // Swallow clicks so they don't reach views underneath
        rlError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void initData() {
        taskGame = (TaskGame) getIntent().getSerializableExtra(KEY_GAME);

        tvTitle.setText("游戏挑战");
        Glide
                .with(this)
                .load(taskGame.getGameMiddleIcon())
                .placeholder(R.drawable.hxg_bg_icon_middle)
                .into(ivGameIcon);
        tvName.setText(taskGame.getGameName());
        // The count is formatted in the default locale. For example, a playNumber of 1200 becomes
        // "1200人在玩".
        tvPeople.setText(String.format(Locale.getDefault(), "%d人在玩", taskGame.getPlayNumber()));
        tvDesc.setText(taskGame.getDescription());
    }

    private void initListener() {
        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the game's URL and id with an empty string as the fourth argument, plus
                // the middle icon.
                HXGameWebActivity.actionStart(HXGameDetailsActivity.this, taskGame.getGameUrl(), taskGame.getGameId(), "", taskGame.getGameMiddleIcon());
            }
        });
    }

    public static void actionStart(Context context, TaskGame taskGame) {
        Intent intent = new Intent(context, HXGameDetailsActivity.class);
        intent.putExtra(KEY_GAME, taskGame);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        // Rules are fetched here rather than in onCreate, so they load again each time the screen
        // returns to the front, for example after the web game screen closes. onResume runs after
        // onCreate, so taskGame is already set.
        super.onResume();
        getRuleList();
    }

    private void showError() {
        rlError.setVisibility(View.VISIBLE);
    }

    private void getRuleList() {
        final GameChallengeDetailsReq req = new GameChallengeDetailsReq();
        req.setTerminalInfo(TInfoUtil.getTInfo(this));
        req.setUserId(Utils.getString(this, "aHhfZ2FtZV91c2VyX2lk"));
        // The game and task ids select which challenge's rules the server returns.
        req.setGameId(taskGame.getGameId());
        req.setTaskId(taskGame.getTaskId());

        HXGHttpUtils.sendGameChallengeDetailsReq(req, new HXGHttpUtilsCallback() {
            @Override
            public void onSuccess(int code, String body) {
                GameChallengeDetailsResp resp = JsonUtil.parseObject(body, GameChallengeDetailsResp.class);
                if (resp.getErrorCode() == 0) {
                    // Hides the overlay in case an earlier failure or retry had shown it.
                    rlError.setVisibility(View.GONE);
                    List<Rule> list = resp.getRuleList();
                    // A new adapter is built for every successful response and replaces the
                    // previous one. The pass number is passed in along with the rules.
                    TargetAdapter adapter = new TargetAdapter(HXGameDetailsActivity.this, list, taskGame.getPassNumber());
                    rvTarget.setAdapter(adapter);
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

}
