/*
 * Shows the personal center: the masked phone number, the coin balance and whether today's sign-in
 * is still pending, plus entry points to the sign-in, daily task, challenge and record screens.
 * The data comes from a game-init request sent on every resume and on retry. On success it passes
 * phone, coins and today's state to updateUI, which also hides the error layer; a server error
 * code or a network failure shows that layer instead. The click handlers only navigate, and the
 * three record screens share HXGameCommonActivity, which tells them apart by a type constant.
 */
package com.qq.e.o.minigame.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.e.o.minigame.R;
import com.qq.e.o.minigame.data.HXGHttpUtils;
import com.qq.e.o.minigame.data.HXGHttpUtilsCallback;
import com.qq.e.o.minigame.data.api.GameInitReq;
import com.qq.e.o.minigame.data.api.GameInitResp;
import com.qq.e.o.tools.HXADTool;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.TInfoUtil;
import com.qq.e.o.utils.Utils;

import java.util.Locale;

public class HXGamePersonalActivity extends HXBaseActivity {
    private TextView tvTitle;
    private ImageView ivReturn;
    private TextView tvUserId;
    private TextView tvCoinCount;
    private RelativeLayout rlSign;
    private TextView tvSigned;
    private FrameLayout flGameDaily;
    private FrameLayout flGameChallenge;
    private TextView tvLuckyRecord;
    private TextView tvCoinDetails;
    private TextView tvExchangeRecord;
    private RelativeLayout rlError;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hxg_activity_game_personal);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Unlike the other screens this uses LAYOUT_STABLE instead of the light-status-bar
            // flag, so the status icons keep their default color over the full-screen layout.
            this.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        initViews();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on resume makes coin and sign-in state reflect anything earned on the screens
        // opened from here once the user returns.
        getPersonalData();
    }

    private void initViews() {
        tvTitle = findViewById(R.id.tv_title);
        ivReturn = findViewById(R.id.iv_return);
        tvUserId = findViewById(R.id.tv_user_id);
        tvCoinCount = findViewById(R.id.tv_coin_count);
        rlSign = findViewById(R.id.rl_sign);
        tvSigned = findViewById(R.id.tv_signed);
        flGameDaily = findViewById(R.id.fl_game_daily);
        flGameChallenge = findViewById(R.id.fl_game_challenge);
        tvLuckyRecord = findViewById(R.id.tv_lucky_record);
        tvCoinDetails = findViewById(R.id.tv_coin_details);
        tvExchangeRecord = findViewById(R.id.tv_exchange_record);
        rlError = findViewById(R.id.rl_error);

        findViewById(R.id.tv_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPersonalData();
            }
        });

        // The empty listener makes the error layer consume taps so the entries behind it cannot be
        // clicked while it is shown.
        rlError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void initData() {
        tvTitle.setText("个人中心");
    }

    private void initListener() {
        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HXGamePersonalActivity.this.finish();
            }
        });

        tvSigned.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HXGamePersonalActivity.this, HXGameSignActivity.class));
            }
        });

        flGameDaily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HXGamePersonalActivity.this, HXGameMakeCoinActivity.class));
            }
        });

        flGameChallenge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HXGamePersonalActivity.this, HXGameChallengeActivity.class));
            }
        });

        tvLuckyRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One activity serves all three record lists; the type constant passed here
                // chooses which record list it shows.
                HXGameCommonActivity.actionStart(HXGamePersonalActivity.this, HXGameCommonActivity.TYPE_LUCKY_RECORD);
            }
        });

        tvCoinDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HXGameCommonActivity.actionStart(HXGamePersonalActivity.this, HXGameCommonActivity.TYPE_COIN_RECORD);
            }
        });

        tvExchangeRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HXGameCommonActivity.actionStart(HXGamePersonalActivity.this, HXGameCommonActivity.TYPE_EXCHANGE_RECORD);
            }
        });
    }

    private void getPersonalData() {
        GameInitReq req = new GameInitReq();
        req.setTerminalInfo(TInfoUtil.getTInfo(this));
        req.setUserId(Utils.getString(this, "aHhfZ2FtZV91c2VyX2lk"));
        HXGHttpUtils.sendGameInitReq(req, new HXGHttpUtilsCallback() {
            @Override
            public void onSuccess(int status, String response) {
                // Only error code 0 leads to updateUI; every other code shows the error layer,
                // with the fields left as they were.
                GameInitResp resp = JsonUtil.parseObject(response, GameInitResp.class);
                if (resp.getErrorCode() == 0) {
                    String phone = resp.getPhone();
                    // The gold number is a boxed Double and is passed through unchanged to the
                    // formatting in updateUI.
                    Double goldNumber = resp.getGoldNumber();
                    int todayState = resp.getTodayState();
                    updateUI(phone, goldNumber, todayState);
                } else {
                    showError();
                }
            }

            @Override
            public void onFailed(int status, Throwable throwable) {
                // The failure is logged with its status and exception message before the error
                // layer is shown.
                HXADTool.logE("小游戏个人中心初始化失败:" + status + ", " + throwable.getMessage());
                showError();
            }
        });
    }

    /**
     * Runs only on success and hides the error layer first, so a success after a retry clears an
     * earlier failure.
     */
    private void updateUI(String phone, Double goldNumber, int todayState) {
        rlError.setVisibility(View.GONE);
        // The phone number goes through Utils.hidePhoneNumber, so the raw number is never put on
        // screen.
        tvUserId.setText(Utils.hidePhoneNumber(phone));
        tvCoinCount.setText(String.format(Locale.getDefault(), "金币：%s", Utils.formatDouble(goldNumber)));
        // Only todayState 1 hides the sign-in block. Any other value, for example 0, keeps it
        // visible and lets the user reach the sign-in screen.
        if (todayState == 1) {
            rlSign.setVisibility(View.GONE);
        } else {
            rlSign.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only shows the layer; the previous user id, coins and sign-in block stay underneath.
     */
    private void showError() {
        rlError.setVisibility(View.VISIBLE);
    }
}
