/*
 * Shows an exit prompt with an optional list of promoted games, refuse and confirm buttons, and a
 * native ad slot. Unlike the HXBaseDialog family, it sets its own layout in onCreate and then
 * wires the views in initView. The buttons only forward to the OnMenuClickedListener given at
 * construction, passing the dialog itself, so dismissing or leaving the game is up to that
 * listener.
 */
package com.qq.e.o.minigame.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.o.minigame.HXGameManager;
import com.qq.e.o.minigame.HXGameSDK;
import com.qq.e.o.minigame.R;
import com.qq.e.o.minigame.adapter.ExitAdapter;
import com.qq.e.o.minigame.data.model.Gs;

import java.util.List;

/**
 * 退出游戏弹窗界面
 */
public class ExitGameDialog extends Dialog {
    /**
     * Kept for the adapter and for the Activity cast when loading the ad.
     */
    private Context context;
    private OnMenuClickedListener menuClickedListener;

    // 关闭、确认点击事件监听器
    public interface OnMenuClickedListener {
        void onRefuseClicked(ExitGameDialog dialog);

        void onConfirmClicked(ExitGameDialog dialog);
    }

    public ExitGameDialog(@NonNull Context context, OnMenuClickedListener menuClickedListener) {
        super(context, R.style.dialog_custom);
        this.context = context;
        this.menuClickedListener = menuClickedListener;
    }

    public void initView() {
        // Requires the content view set in onCreate; called earlier, these lookups return null.
        RecyclerView rvGame = findViewById(R.id.rv_game);
        TextView tvSubTitle = findViewById(R.id.tv_sub_title);
        FrameLayout nativeContainer = findViewById(R.id.native_container);
        HXGameSDK hxgSDK = HXGameSDK.getInstance();
        //初始化退出游戏推广位
        List<Gs> exitGameList = hxgSDK.exitGameList;
        // Null hides both the subtitle and the list; a non-null but empty list still shows them,
        // with no items.
        if (exitGameList == null) {
            tvSubTitle.setVisibility(View.GONE);
            rvGame.setVisibility(View.GONE);
        } else {
            tvSubTitle.setVisibility(View.VISIBLE);
            rvGame.setVisibility(View.VISIBLE);
            ExitAdapter adapter = new ExitAdapter(context, exitGameList);
            rvGame.setAdapter(adapter);
        }
        findViewById(R.id.tv_refuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null listener the button does nothing and the dialog stays open.
                if (menuClickedListener != null) {
                    menuClickedListener.onRefuseClicked(ExitGameDialog.this);
                }
            }
        });

        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (menuClickedListener != null) {
                    menuClickedListener.onConfirmClicked(ExitGameDialog.this);
                }
            }
        });

        //插播广告
        HXGameManager hxGameManager = HXGameManager.getInstance();
        // The context must be an Activity or this cast throws ClassCastException; the ad is loaded
        // into nativeContainer each time initView runs.
        hxGameManager.loadAndShowNativeAD((Activity) context, nativeContainer,
                10 * 28, 0, 2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views.
        this.setContentView(R.layout.hxg_dialog_exit_game);
        initView();
    }
}
