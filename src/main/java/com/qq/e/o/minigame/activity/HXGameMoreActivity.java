/*
 * Shows a titled list of games supplied by the caller. actionStart packs the game list and the
 * title into the Intent. onCreate reads both back, sets the title and hands the list to
 * Style4Adapter. Nothing is fetched or filtered, so the page shows exactly what the caller passed.
 */
package com.qq.e.o.minigame.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.e.o.minigame.R;
import com.qq.e.o.minigame.adapter.Style4Adapter;
import com.qq.e.o.minigame.data.model.Gs;

import java.io.Serializable;
import java.util.List;

public class HXGameMoreActivity extends HXBaseActivity {
    public static final String KEY_GAME_DATA = "key_game_data";
    public static final String KEY_GAME_NAME = "key_game_name";
    private TextView tvTitle;
    private ImageView ivReturn;
    private RecyclerView rvMoreGame;

    /**
     * 打开更多游戏页面
     *
     * @param context 上下文
     * @param data    游戏数据源
     * @param name    标题
     */
    public static void actionStart(Context context, List<Gs> data, String name) {
        Intent intent = new Intent(context, HXGameMoreActivity.class);
        // The cast needs the concrete list to be Serializable (an ArrayList is, for example); a
        // list type that is not throws ClassCastException here, before the activity starts.
        intent.putExtra(KEY_GAME_DATA, (Serializable) data);
        intent.putExtra(KEY_GAME_NAME, name);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hxg_activity_game_more);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        initViews();
        initData();
        initListener();
    }

    private void initViews() {
        tvTitle = findViewById(R.id.tv_title);
        ivReturn = findViewById(R.id.iv_return);
        rvMoreGame = findViewById(R.id.rv_more_game);
    }

    private void initData() {
        // The cast is unchecked. If the activity is started without actionStart, the extra is
        // absent and the adapter receives null.
        List<Gs> gameList = (List<Gs>) getIntent().getSerializableExtra(KEY_GAME_DATA);
        String gameName = getIntent().getStringExtra(KEY_GAME_NAME);
        tvTitle.setText(gameName);

        // There is no empty check here, unlike the new-games screen, so an empty list just shows
        // an empty RecyclerView.
        Style4Adapter adapter = new Style4Adapter(this, gameList);
        rvMoreGame.setAdapter(adapter);
    }

    private void initListener() {
        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HXGameMoreActivity.this.finish();
            }
        });
    }
}
