/*
 * Lists new games from the list held by the HXGameSDK singleton, read once in onCreate. A null or
 * empty list hides the RecyclerView and shows the no-new-games text; otherwise Style5Adapter shows
 * the list. The list is not read again on resume, so later changes to the singleton's list only
 * appear when the screen is opened again.
 */
package com.qq.e.o.minigame.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.e.o.minigame.HXGameSDK;
import com.qq.e.o.minigame.R;
import com.qq.e.o.minigame.adapter.Style5Adapter;
import com.qq.e.o.minigame.data.model.Gs;

import java.util.List;

public class HXGameNewActivity extends HXBaseActivity {
    private TextView tvTitle;
    private ImageView ivReturn;
    private RecyclerView rvNewGame;
    private TextView tvNoNew;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hxg_activity_game_new);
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
        tvNoNew = findViewById(R.id.tv_no_new);
        rvNewGame = findViewById(R.id.rv_new_game);
    }

    private void initData() {
        List<Gs> newList = HXGameSDK.getInstance().newGameList;
        tvTitle.setText("新游戏");
        // Null and size 0 are handled alike; only a list with at least one game reaches the
        // adapter.
        if (newList == null || newList.size() == 0) {
            rvNewGame.setVisibility(View.GONE);
            tvNoNew.setVisibility(View.VISIBLE);
            // Returning here leaves the RecyclerView without an adapter, which does no harm
            // because it is hidden.
            return;
        }
        Style5Adapter adapter = new Style5Adapter(this, newList);
        rvNewGame.setAdapter(adapter);
    }

    private void initListener() {
        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HXGameNewActivity.this.finish();
            }
        });
    }
}
