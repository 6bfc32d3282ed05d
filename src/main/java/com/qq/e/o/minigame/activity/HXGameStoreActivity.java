/*
 * Shows the full exchange-store goods list with the current coin count and reloads both on every
 * resume. One goods request leads to one of three outcomes: the list, an empty-goods message, or
 * an error overlay whose retry button repeats the request. The exchange-record link is hidden
 * while the overlay shows and is restored on the next success. Other links open the exchange
 * record and the make-coin screen.
 */
package com.qq.e.o.minigame.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.e.o.minigame.HXGameSDK;
import com.qq.e.o.minigame.R;
import com.qq.e.o.minigame.adapter.GoodsAdapter;
import com.qq.e.o.minigame.data.HXGHttpUtils;
import com.qq.e.o.minigame.data.HXGHttpUtilsCallback;
import com.qq.e.o.minigame.data.api.GameExchangeStoreReq;
import com.qq.e.o.minigame.data.api.GameExchangeStoreResp;
import com.qq.e.o.minigame.data.model.Goods;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.TInfoUtil;
import com.qq.e.o.utils.Utils;

import java.util.List;

public class HXGameStoreActivity extends HXBaseActivity {

    private TextView tvTitle;
    private ImageView ivReturn;
    private TextView tvCoinCount;
    private TextView tvMakeCoin;
    private TextView tvExchangeRecord;

    private TextView tvNoGoods;
    private RecyclerView rvGoods;
    private RelativeLayout rlError;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hxg_activity_game_store);
        // On API 23 and up the layout draws under the status bar, with dark status-bar icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        initViews();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The coin count comes from the shared HXGameSDK.goldNumber, so coins earned on other
        // screens show on return.
        tvCoinCount.setText(Utils.formatDouble(HXGameSDK.goldNumber));
        getGoodsData();
    }

    private void initViews() {
        tvTitle = findViewById(R.id.tv_title);
        ivReturn = findViewById(R.id.iv_return);
        tvCoinCount = findViewById(R.id.tv_coin_count);
        tvMakeCoin = findViewById(R.id.tv_make_coin);
        tvExchangeRecord = findViewById(R.id.tv_right_text);
        tvNoGoods = findViewById(R.id.tv_no_goods);
        rvGoods = findViewById(R.id.rv_goods);
        rlError = findViewById(R.id.rl_error);
        // The empty-goods message stays hidden until a successful response brings an empty list.
        tvNoGoods.setVisibility(View.GONE);

        findViewById(R.id.tv_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the same request, and a success hides the overlay again.
                getGoodsData();
            }
        });

        // swallow clicks so they don't reach the views underneath
        rlError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The empty-goods message swallows clicks in the same way.
        tvNoGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void initData() {
        tvTitle.setText("兑换商城");
        tvExchangeRecord.setText("兑换记录");
        tvExchangeRecord.setVisibility(View.VISIBLE);
    }

    private void initListener() {
        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvExchangeRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HXGameCommonActivity.actionStart(HXGameStoreActivity.this, HXGameCommonActivity.TYPE_EXCHANGE_RECORD);
            }
        });

        tvMakeCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HXGameStoreActivity.this, HXGameMakeCoinActivity.class));
            }
        });
    }

    private void getGoodsData() {
        GameExchangeStoreReq req = new GameExchangeStoreReq();
        req.setTerminalInfo(TInfoUtil.getTInfo(this));

        HXGHttpUtils.sendGameExchangeStoreReq(req, new HXGHttpUtilsCallback() {
            @Override
            public void onFailed(int requestId, Throwable throwable) {
                showError();
            }

            @Override
            public void onSuccess(int requestId, String content) {
                GameExchangeStoreResp response = JsonUtil.parseObject(content, GameExchangeStoreResp.class);
                if (response.getErrorCode() == 0) {
                    // Clears any earlier error and brings back the record link that showError hid.
                    rlError.setVisibility(View.GONE);
                    tvExchangeRecord.setVisibility(View.VISIBLE);
                    List<Goods> goodsList = response.getGoodsList();
                    if (goodsList != null && goodsList.size() > 0) {
                        tvNoGoods.setVisibility(View.GONE);
                        rvGoods.setVisibility(View.VISIBLE);
                        // Unlike the sign screen's preview, every returned item is shown.
                        rvGoods.setAdapter(new GoodsAdapter(HXGameStoreActivity.this, goodsList));
                    } else {
                        tvNoGoods.setVisibility(View.VISIBLE);
                        rvGoods.setVisibility(View.GONE);
                    }
                } else {
                    // A non-zero errorCode is handled the same way as a network failure.
                    showError();
                }
            }
        });
    }

    /**
     * Leaves the goods list and the empty-goods message as they were.
     */
    private void showError() {
        tvExchangeRecord.setVisibility(View.GONE);
        rlError.setVisibility(View.VISIBLE);
    }
}
