/*
 * Shows rule text supplied by the caller, rendered as HTML under a fixed title. actionStart puts
 * the text into the Intent, and initData reads it back and renders it with Html.fromHtml. The
 * title is the same whichever rule text is passed.
 */
package com.qq.e.o.minigame.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.e.o.minigame.R;

public class HXGameRuleActivity extends HXBaseActivity {
    public static final String KEY_GAME_RULE = "key_game_rule";
    private TextView tvTitle;
    private ImageView ivReturn;
    private TextView tvRule;

    /**
     * Callers should start this screen through this method so the rule text is stored under the
     * key that initData reads.
     */
    public static void actionStart(Context context, String rule) {
        Intent intent = new Intent(context, HXGameRuleActivity.class);
        intent.putExtra(KEY_GAME_RULE, rule);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hxg_activity_game_rule);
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
        tvRule = findViewById(R.id.tv_rule);
    }

    private void initData() {
        String rule = getIntent().getStringExtra(KEY_GAME_RULE);
        // The title is fixed to the lucky-draw rules heading and does not depend on the passed
        // text.
        tvTitle.setText("幸运抽奖规则介绍");
        // The text is read as HTML, so tags become styling and plain line breaks collapse into
        // spaces; callers should mark up line breaks with tags.
        tvRule.setText(Html.fromHtml(rule));
    }

    private void initListener() {
        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HXGameRuleActivity.this.finish();
            }
        });
    }
}
