package com.qq.e.o.minigame.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.qq.e.o.minigame.HXActivityManager;

/**
 * Base of the game center's screens: each one is kept in HXActivityManager while it lives.
 */
public class HXBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HXActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        HXActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
