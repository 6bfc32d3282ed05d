/*
 * Builds the daily sign-in screen, which loads four independent sections (sign-in calendar, daily
 * tasks, challenges and exchange goods) through separate HXGHttpUtils requests. Each section is
 * shown only when its own request succeeds with a non-empty list. onCreate looks up the views,
 * starts the calendar, challenge and store requests, and wires the listeners. onResume requests
 * the task list again and redraws the coin count from HXGameSDK.goldNumber, so both refresh after
 * the user returns from the screens this one opens. Signing in sends a request, stores the
 * returned gold in HXGameSDK.goldNumber, shows a SignedDialog and then reloads the calendar, using
 * signedDays from the last calendar load.
 */
package com.qq.e.o.minigame.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.e.o.minigame.HXGameSDK;
import com.qq.e.o.minigame.R;
import com.qq.e.o.minigame.adapter.ChallengeAdapter;
import com.qq.e.o.minigame.adapter.GoodsAdapter;
import com.qq.e.o.minigame.adapter.SignAdapter;
import com.qq.e.o.minigame.adapter.TaskAdapter;
import com.qq.e.o.minigame.data.HXGHttpUtils;
import com.qq.e.o.minigame.data.HXGHttpUtilsCallback;
import com.qq.e.o.minigame.data.api.GameChallengeReq;
import com.qq.e.o.minigame.data.api.GameChallengeResp;
import com.qq.e.o.minigame.data.api.GameDailyTaskReq;
import com.qq.e.o.minigame.data.api.GameDailyTaskResp;
import com.qq.e.o.minigame.data.api.GameExchangeStoreReq;
import com.qq.e.o.minigame.data.api.GameExchangeStoreResp;
import com.qq.e.o.minigame.data.api.GameSignConfigReq;
import com.qq.e.o.minigame.data.api.GameSignConfigResp;
import com.qq.e.o.minigame.data.api.GameSignReq;
import com.qq.e.o.minigame.data.api.GameSignResp;
import com.qq.e.o.minigame.data.model.Goods;
import com.qq.e.o.minigame.data.model.Sign;
import com.qq.e.o.minigame.data.model.Task;
import com.qq.e.o.minigame.data.model.TaskGame;
import com.qq.e.o.minigame.dialog.SignedDialog;
import com.qq.e.o.minigame.views.HXScrollView;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.TInfoUtil;
import com.qq.e.o.utils.ToastUtil;
import com.qq.e.o.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Apart from view references, the only state held here is signedDays; the coin count and user data
 * come from HXGameSDK fields and Utils storage.
 */
public class HXGameSignActivity extends HXBaseActivity {

    private TextView tvSignDays;
    private TextView tvSigned;
    private TextView tvUnsigned;
    private RecyclerView rvSigned;
    private RecyclerView rvTask;
    private RecyclerView rvChallenge;
    private RecyclerView rvExchange;
    /**
     * Continuous sign-in days plus one, set by each successful calendar load and passed to the
     * SignedDialog; it stays 0 if no load has succeeded.
     */
    private int signedDays = 0;

    /**
     * The title bar and flNull always get the same background from the scroll listener in
     * initData, so they change color together.
     */
    private RelativeLayout rlTitleBar;
    private FrameLayout flNull;
    private HXScrollView scrollView;
    
    private TextView tvDetails;
    private TextView tvCoinCount;
    private ImageView ivReturn;
    private TextView tvTitle;

    /**
     * Section containers, hidden in initData and shown only by the success path of their own
     * request.
     */
    private RelativeLayout rlSign;
    private RelativeLayout rlTask;
    private RelativeLayout rlChallenge;
    private RelativeLayout rlExchange;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hxg_activity_game_sign);
        // On API 23 and up the layout draws behind the status bar; the scroll listener below then
        // sets what shows behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        // Order matters: initData uses the views that initViews looks up, and initData already
        // starts three requests.
        initViews();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the task list and coin count refresh after
        // returning from the make-coin, challenge, lucky or store screens.
        getTaskList();
        updateRemainGold();
    }

    private void initViews() {
        flNull = findViewById(R.id.fl_null);
        rlTitleBar = findViewById(R.id.rl_title_bar);
        scrollView = findViewById(R.id.scroll_view);
        tvTitle = findViewById(R.id.tv_title);
        ivReturn = findViewById(R.id.iv_return);
        tvDetails = findViewById(R.id.tv_right_text);
        tvCoinCount = findViewById(R.id.tv_coin_count);
        tvSignDays = findViewById(R.id.tv_sign_days);
        tvSigned = findViewById(R.id.tv_signed);
        tvUnsigned = findViewById(R.id.tv_unsigned);
        rvSigned = findViewById(R.id.rv_signed);
        rvTask = findViewById(R.id.rv_task);
        rvChallenge = findViewById(R.id.rv_challenge);
        rvExchange = findViewById(R.id.rv_exchange);

        rlSign = findViewById(R.id.rl_sign);
        rlTask = findViewById(R.id.rl_task);
        rlChallenge = findViewById(R.id.rl_challenge);
        rlExchange = findViewById(R.id.rl_exchange);

        // One listener shared by seven links: each header link and its matching "more" link open
        // the same screen, and an id not matched here does nothing.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (id == R.id.tv_make_coin || id == R.id.tv_more_task) {
                    startActivity(new Intent(HXGameSignActivity.this, HXGameMakeCoinActivity.class));
                } else if (id == R.id.tv_game_challenge || id == R.id.tv_more_challenge) {
                    startActivity(new Intent(HXGameSignActivity.this, HXGameChallengeActivity.class));
                } else if (id == R.id.tv_lucky) {
                    startActivity(new Intent(HXGameSignActivity.this, HXGameLuckyActivity.class));
                } else if (id == R.id.tv_store || id == R.id.tv_more_exchange) {
                    startActivity(new Intent(HXGameSignActivity.this, HXGameStoreActivity.class));
                }
            }
        };
        findViewById(R.id.tv_make_coin).setOnClickListener(clickListener);
        findViewById(R.id.tv_game_challenge).setOnClickListener(clickListener);
        findViewById(R.id.tv_lucky).setOnClickListener(clickListener);
        findViewById(R.id.tv_store).setOnClickListener(clickListener);
        findViewById(R.id.tv_more_task).setOnClickListener(clickListener);
        findViewById(R.id.tv_more_challenge).setOnClickListener(clickListener);
        findViewById(R.id.tv_more_exchange).setOnClickListener(clickListener);
    }

    private void initData() {
        tvTitle.setText("每日签到");
        tvDetails.setText("明细");
        tvDetails.setVisibility(View.VISIBLE);

        scrollView.setOnScrollChanged(new HXScrollView.OnScrollChanged() {
            @Override
            public void onScroll(int l, int t, int oldL, int oldT) {
                // Below 150 px of vertical scroll both views are transparent, and from 150 on they
                // take the solid color; for example, t = 149 stays clear and t = 150 turns
                // colored.
                if (t < 150) {
                    flNull.setBackgroundResource(android.R.color.transparent);
                    rlTitleBar.setBackgroundResource(android.R.color.transparent);
                } else {
                    flNull.setBackgroundResource(R.color.hxg_color_1166ff);
                    rlTitleBar.setBackgroundResource(R.color.hxg_color_1166ff);
                }
            }
        });

        // All sections start hidden so that none shows empty before its request answers; each
        // callback then decides visibility.
        rlSign.setVisibility(View.GONE);
        rlTask.setVisibility(View.GONE);
        rlChallenge.setVisibility(View.GONE);
        rlExchange.setVisibility(View.GONE);

        // The task list is not requested here because onResume, which always follows onCreate,
        // loads it.
        updateSignList();
        getChallenge();
        getExchangeStore();
    }

    private void initListener() {
        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HXGameCommonActivity.actionStart(HXGameSignActivity.this, HXGameCommonActivity.TYPE_COIN_RECORD);
            }
        });

        // This button is visible only while today's state is unsigned, as set by updateSignList.
        tvUnsigned.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GameSignReq req = new GameSignReq();
                req.setTerminalInfo(TInfoUtil.getTInfo(HXGameSignActivity.this));
                // The user id is read from Utils storage under this encoded key; every request in
                // this class that sends a user id uses the same key.
                req.setUserId(Utils.getString(HXGameSignActivity.this, "aHhfZ2FtZV91c2VyX2lk"));
                req.setMediaUserId(HXGameSDK.mediaUserId);
                req.setExtra(HXGameSDK.extra);
                HXGHttpUtils.sendGameSignReq(req, new HXGHttpUtilsCallback() {
                    @Override
                    public void onFailed(int requestId, Throwable throwable) {
                        ToastUtil.show(HXGameSignActivity.this, "签到失败: " + throwable.getMessage());
                    }

                    @Override
                    public void onSuccess(int requestId, String content) {
                        GameSignResp response = JsonUtil.parseObject(content, GameSignResp.class);
                        // A non-zero errorCode shows the server's message instead of the dialog.
                        if (response.getErrorCode() == 0) {
                            // The gold total is stored before the finishing check, so the shared
                            // value is updated even when no dialog can be shown.
                            HXGameSDK.goldNumber = response.getGoldNumber();
                            // the user left the screen: no window to show the dialog on
                            if (isFinishing() || isDestroyed()) {
                                return;
                            }
                            SignedDialog signedDialog = new SignedDialog(HXGameSignActivity.this);
                            // signedDays comes from the last calendar load (continuous days plus
                            // one), not from this response.
                            signedDialog.setSignedDays(signedDays);
                            signedDialog.setCurrency(response.getRewardGold());
                            signedDialog.show();

                            // Reloading the calendar switches the button to signed, refreshes the
                            // streak text and, through updateRemainGold, shows the coin count
                            // stored above.
                            updateSignList();
                        } else {
                            ToastUtil.show(HXGameSignActivity.this, "签到失败: " + response.getErrorMessage());
                        }
                    }
                });
            }
        });
    }

    private void getTaskList() {
        GameDailyTaskReq req = new GameDailyTaskReq();
        req.setTerminalInfo(TInfoUtil.getTInfo(this));
        req.setUserId(Utils.getString(this, "aHhfZ2FtZV91c2VyX2lk"));
        HXGHttpUtils.sendGameDailyTaskReq(req, new HXGHttpUtilsCallback() {
            @Override
            public void onFailed(int requestId, Throwable throwable) {
                rlTask.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int requestId, String content) {
                GameDailyTaskResp response = JsonUtil.parseObject(content, GameDailyTaskResp.class);
                if (response.getErrorCode() == 0) {
                    int taskDuration = response.getTodayDuration();
                    int watchVideoNum = response.getTodayWatchVideoNumber();
                    List<Task> taskList = response.getTaskList();
                    if (taskList != null && taskList.size() > 0) {
                        List<Task> tasks = new ArrayList<>();
                        for (Task task : taskList) {
                            // Only tasks of type 1 are listed; tasks of any other type are
                            // dropped.
                            if (1 == task.getType()) {
                                tasks.add(task);
                            }
                        }
                        // Caps the list at three: 5 type-1 tasks show the first 3, while 2 show
                        // both. subList returns a view over tasks, not a copy.
                        int endIndex = Math.min(tasks.size(), 3);
                        rvTask.setAdapter(new TaskAdapter(HXGameSignActivity.this, tasks.subList(0, endIndex), taskDuration, watchVideoNum));
                        // A non-empty response that holds no type-1 tasks still hides the section.
                        rlTask.setVisibility(tasks.isEmpty() ? View.GONE : View.VISIBLE);
                    } else {
                        rlTask.setVisibility(View.GONE);
                    }
                } else {
                    rlTask.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Shows every challenge game the server returns, with no cap, unlike the task and goods
     * sections.
     */
    private void getChallenge() {
        GameChallengeReq req = new GameChallengeReq();
        req.setTerminalInfo(TInfoUtil.getTInfo(this));
        req.setUserId(Utils.getString(this, "aHhfZ2FtZV91c2VyX2lk"));

        HXGHttpUtils.sendGameChallengeReq(req, new HXGHttpUtilsCallback() {
            @Override
            public void onFailed(int requestId, Throwable throwable) {
                rlChallenge.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int requestId, String content) {
                GameChallengeResp response = JsonUtil.parseObject(content, GameChallengeResp.class);
                if (response.getErrorCode() == 0) {
                    List<TaskGame> taskGameList = response.getTaskGameList();
                    if (taskGameList != null && taskGameList.size() > 0) {
                        rvChallenge.setAdapter(new ChallengeAdapter(HXGameSignActivity.this, taskGameList));
                        rlChallenge.setVisibility(View.VISIBLE);
                    } else {
                        rlChallenge.setVisibility(View.GONE);
                    }
                } else {
                    rlChallenge.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The store request carries only terminal info and no user id.
     */
    private void getExchangeStore() {
        GameExchangeStoreReq req = new GameExchangeStoreReq();
        req.setTerminalInfo(TInfoUtil.getTInfo(this));

        HXGHttpUtils.sendGameExchangeStoreReq(req, new HXGHttpUtilsCallback() {
            @Override
            public void onFailed(int requestId, Throwable throwable) {
                rlExchange.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int requestId, String content) {
                GameExchangeStoreResp response = JsonUtil.parseObject(content, GameExchangeStoreResp.class);
                if (response.getErrorCode() == 0) {
                    List<Goods> goodsList = response.getGoodsList();
                    if (goodsList != null && goodsList.size() > 0) {
                        // At most four goods are previewed here, while the store screen shows the
                        // full list; for example, 6 goods show the first 4.
                        int endIndex = Math.min(goodsList.size(), 4);
                        rvExchange.setAdapter(new GoodsAdapter(HXGameSignActivity.this, goodsList.subList(0, endIndex)));
                        rlExchange.setVisibility(View.VISIBLE);
                    } else {
                        rlExchange.setVisibility(View.GONE);
                    }
                } else {
                    rlExchange.setVisibility(View.GONE);
                }
            }
        });
    }

    private void updateRemainGold() {
        // Shows the shared HXGameSDK.goldNumber as formatted by Utils.formatDouble; within this
        // class it is written only after a successful sign-in.
        tvCoinCount.setText(Utils.formatDouble(HXGameSDK.goldNumber));
    }

    /**
     * Loads the sign-in calendar, which sets the streak text, the signed or unsigned button, the
     * coin count and an 8-entry day list.
     */
    private void updateSignList() {
        GameSignConfigReq req = new GameSignConfigReq();
        req.setTerminalInfo(TInfoUtil.getTInfo(this));
        req.setUserId(Utils.getString(this, "aHhfZ2FtZV91c2VyX2lk"));

        HXGHttpUtils.sendGameSignConfigReq(req, new HXGHttpUtilsCallback() {
            @Override
            public void onFailed(int requestId, Throwable throwable) {
                rlSign.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int requestId, String content) {
                GameSignConfigResp response = JsonUtil.parseObject(content, GameSignConfigResp.class);
                if (response.getErrorCode() == 0) {
                    tvSignDays.setText(String.format(Locale.getDefault(), "已连续签到%d天", response.getContinuousDays()));
                    // For example, 3 continuous days give signedDays 4.
                    signedDays = response.getContinuousDays() + 1;
                    
                    // A todayState of 0 shows the sign button; any other value shows the signed
                    // label.
                    if (response.getTodayState() == 0) {
                        tvUnsigned.setVisibility(View.VISIBLE);
                        tvSigned.setVisibility(View.GONE);
                    } else {
                        tvUnsigned.setVisibility(View.GONE);
                        tvSigned.setVisibility(View.VISIBLE);
                    }

                    updateRemainGold();

                    // pad the list to 8 entries by copying the last one
                    List<Sign> signList = response.getSignList();
                    // with no sign days there is nothing to show, as for the other sections
                    if (signList == null || signList.isEmpty()) {
                        rlSign.setVisibility(View.GONE);
                        return;
                    }
                    // For example, 5 entries give lastIndex 4, so i runs from 4 to 6 and adds 3
                    // entries, reaching 8. Each added entry copies the original last entry's
                    // reward and state and takes its day number plus one. With 8 or more entries
                    // nothing is added.
                    int lastIndex = signList.size() - 1;
                    if (lastIndex < 7) {
                        for (int i = lastIndex; i < 7; i++) {
                            Sign sign = new Sign();
                            sign.setDays(signList.get(lastIndex).getDays() + 1);
                            sign.setSignReward(signList.get(lastIndex).getSignReward());
                            sign.setState(signList.get(lastIndex).getState());
                            // Appends to the response's own list; the loop bound stays tied to the
                            // fixed lastIndex, not to the growing size.
                            signList.add(sign);
                        }
                    }

                    // After padding the list has at least 8 entries, so subList(0, 8) stays in
                    // range, and a longer list is cut to its first 8.
                    rvSigned.setAdapter(new SignAdapter(HXGameSignActivity.this, signList.subList(0, 8)));
                    rlSign.setVisibility(View.VISIBLE);
                } else {
                    rlSign.setVisibility(View.GONE);
                }
            }
        });
    }
}
