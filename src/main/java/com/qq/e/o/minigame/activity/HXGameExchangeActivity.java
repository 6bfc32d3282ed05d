/*
 * Shows a Goods item passed in the intent and lets the user exchange coins for it. initData fills
 * in the name, cost, description and requirement, rendering the cost and the requirement as HTML.
 * It also compares the cost with the shared HXGameSDK.goldNumber balance to decide how the button
 * looks. The start button repeats that comparison when tapped. Too few coins opens the earn-coins
 * screen. Otherwise one of three exchange dialogs opens, chosen by goods type, and each receives
 * the goods name, id and cost.
 */
package com.qq.e.o.minigame.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.e.o.minigame.HXGameSDK;
import com.qq.e.o.minigame.R;
import com.qq.e.o.minigame.data.model.Goods;
import com.qq.e.o.minigame.dialog.ExchangeType1Dialog;
import com.qq.e.o.minigame.dialog.ExchangeType2Dialog;
import com.qq.e.o.minigame.dialog.ExchangeType3Dialog;
import com.qq.e.o.minigame.dialog.HXBaseDialog;
import com.qq.e.o.utils.Utils;

import java.util.Locale;

public class HXGameExchangeActivity extends HXBaseActivity {

    private TextView tvTitle;
    private ImageView ivReturn;
    private TextView tvExchangeName;
    private TextView tvExchangeCoin;
    private TextView tvProductDetails;
    private TextView tvExchangeRequire;
    private TextView tvStartExchange;

    /**
     * Private key, so intents for this screen are built through actionStart.
     */
    private static final String KEY_GOODS = "key_goods";

    private Goods goods;

    /**
     * The cached cost. It is compared with HXGameSDK.goldNumber when the button is styled and
     * again when it is clicked.
     */
    private double exchangeGold;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hxg_activity_game_exchange);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        initViews();
        initData();
        initListener();
    }

    private void initViews() {
        tvTitle = findViewById(R.id.tv_title);
        ivReturn = findViewById(R.id.iv_return);
        tvExchangeName = findViewById(R.id.tv_exchange_name);
        tvExchangeCoin = findViewById(R.id.tv_exchange_coin);
        tvProductDetails = findViewById(R.id.tv_product_details);
        tvExchangeRequire = findViewById(R.id.tv_exchange_require);
        tvStartExchange = findViewById(R.id.tv_start_exchange);
    }

    private void initData() {
        goods = (Goods) getIntent().getSerializableExtra(KEY_GOODS);

        tvTitle.setText("兑换详情");

        tvExchangeName.setText(goods.getGoodsName());

        exchangeGold = goods.getExchangeGold();
        // The formatted cost is wrapped in a font tag, so Html.fromHtml colors only the number and
        // not the unit text after it.
        String exchangeCoin = String.format(Locale.getDefault(), "<font color=\"#FC7457\">%s</font>金币", Utils.formatDouble(exchangeGold));
        tvExchangeCoin.setText(Html.fromHtml(exchangeCoin));

        tvProductDetails.setText(goods.getGoodsDescription());

        // The requirement text from the goods is interpreted as HTML rather than shown as plain
        // text.
        tvExchangeRequire.setText(Html.fromHtml(goods.getGoodsRequire()));

        // Not enough coins: turn the button into a link to earn more
        if (exchangeGold > HXGameSDK.goldNumber) {
            tvStartExchange.setText("余额不足，去赚金币");
            tvStartExchange.setTextColor(ContextCompat.getColor(this, R.color.hxg_color_ff2a2a));
            tvStartExchange.setBackgroundResource(R.drawable.hxg_bg_btn_exchange_disabled);
        }
    }

    private void initListener() {
        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvStartExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The balance is read again at click time, so the branch taken follows the current
                // HXGameSDK.goldNumber, even if the styling set in initData is now out of date.
                if (exchangeGold > HXGameSDK.goldNumber) {
                    startActivity(new Intent(HXGameExchangeActivity.this, HXGameMakeCoinActivity.class));
                } else {
                    HXBaseDialog dialog;
                    String goodsName = goods.getGoodsName();
                    int goodsId = goods.getGoodsId();
                    // Read again from goods, so it holds the same value as exchangeGold.
                    double currency = goods.getExchangeGold();
                    // A goodsType of 1 opens the type-1 dialog and 2 opens the type-2 dialog. Any
                    // other value, such as 0 or 3, opens the type-3 dialog.
                    if (1 == goods.getGoodsType()) {
                        dialog = new ExchangeType1Dialog(HXGameExchangeActivity.this)
                                .setGoodsName(goodsName).setGoodsId(goodsId).setCurrency(currency);
                    } else if (2 == goods.getGoodsType()) {
                        dialog = new ExchangeType2Dialog(HXGameExchangeActivity.this)
                                .setGoodsName(goodsName).setGoodsId(goodsId).setCurrency(currency);
                    } else {
                        dialog = new ExchangeType3Dialog(HXGameExchangeActivity.this)
                                .setGoodsName(goodsName).setGoodsId(goodsId).setCurrency(currency);
                    }
                    dialog.show();
                }
            }
        });
    }

    /**
     * Public entry point. It stores the goods under the private key, where initData expects to
     * find it.
     */
    public static void actionStart(Context context, Goods goods) {
        Intent intent = new Intent(context, HXGameExchangeActivity.class);
        intent.putExtra(KEY_GOODS, goods);
        context.startActivity(intent);
    }

}
