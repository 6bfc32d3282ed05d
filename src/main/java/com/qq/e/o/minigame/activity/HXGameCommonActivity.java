/*
 * Hosts one of four record or list fragments in a shared container, chosen by an int extra, and
 * sets a matching title. actionStart puts the type into the intent. In onCreate, initData reads
 * the type back and replaces the container's fragment with the chosen one. A missing extra
 * defaults to the exchange record. Any value that is not one of the first three types opens the
 * lucky-list fragment.
 */
package com.qq.e.o.minigame.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.e.o.minigame.R;
import com.qq.e.o.minigame.fragment.HXGameCoinRecordFragment;
import com.qq.e.o.minigame.fragment.HXGameExchangeRecordFragment;
import com.qq.e.o.minigame.fragment.HXGameLuckyListFragment;
import com.qq.e.o.minigame.fragment.HXGameLuckyRecordFragment;

public class HXGameCommonActivity extends HXBaseActivity {

    /**
     * Intent extra key. Its expected values are the four TYPE_ constants below.
     */
    public static final String KEY_RECORD_TYPE = "key_record_type";
    public static final int TYPE_EXCHANGE_RECORD = 1001;
    public static final int TYPE_LUCKY_RECORD = 1002;
    public static final int TYPE_COIN_RECORD = 1003;
    public static final int TYPE_LUCKY_LIST = 1004;

    private TextView tvTitle;
    private ImageView ivReturn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hxg_activity_game_common);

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
    }

    private void initData() {
        // If the extra is absent, TYPE_EXCHANGE_RECORD (1001) is used. For example,
        // actionStart(ctx, 1003) leads to the coin-record fragment.
        int type = getIntent().getIntExtra(KEY_RECORD_TYPE, TYPE_EXCHANGE_RECORD);
        String title;
        if (TYPE_EXCHANGE_RECORD == type) {
            title = "兑换记录";
            // replace, rather than add, keeps a single fragment in fl_container.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_container, HXGameExchangeRecordFragment.newInstance())
                    .commit();
        } else if (TYPE_LUCKY_RECORD == type) {
            title = "中奖记录";
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_container, HXGameLuckyRecordFragment.newInstance())
                    .commit();
        } else if (TYPE_COIN_RECORD == type) {
            title = "金币明细";
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_container, HXGameCoinRecordFragment.newInstance())
                    .commit();
        } else {
            // Reached by TYPE_LUCKY_LIST and also by any unlisted value, such as 0 or 9999.
            title = "中奖名单";
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_container, HXGameLuckyListFragment.newInstance())
                    .commit();
        }
        tvTitle.setText(title);
    }

    private void initListener() {
        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Callers should pass one of the TYPE_ constants. Any other int still opens the lucky-list
     * fragment.
     */
    public static void actionStart(Context context, int type) {
        Intent intent = new Intent(context, HXGameCommonActivity.class);
        intent.putExtra(KEY_RECORD_TYPE, type);
        context.startActivity(intent);
    }

}
