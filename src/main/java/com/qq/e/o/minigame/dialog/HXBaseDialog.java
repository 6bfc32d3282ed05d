/*
 * Template for a framed dialog with a title, a close icon, a start button and a bottom text around
 * a centre area that each subclass supplies. onCreate sets the shared layout and calls initView,
 * which asks the subclass for texts, button margins and the centre view, then wires the two
 * clicks. Each click first runs the overridable hook (onStartClicked or onCloseClicked) and then
 * the optional OnDialogClickListener, so subclasses can validate or dismiss before outside code is
 * told.
 */
package com.qq.e.o.minigame.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.e.o.minigame.R;

/**
 * 基础背景 不包括中间体
 */
public abstract class HXBaseDialog extends Dialog {
    /**
     * Public and separate from getContext(); subclasses pass it to toasts and request helpers.
     */
    public Context context;
    public OnDialogClickListener clickListener;

    public HXBaseDialog(@NonNull Context context) {
        super(context, R.style.dialog_custom);
        this.context = context;
    }

    /**
     * Margins are in pixels, because setMargins takes pixels; subclasses convert with dp2px when
     * they want density-independent values.
     */
    protected abstract int getBtnMarginTop();

    protected abstract int getBtnMarginBottom();

    protected abstract int getBtnMarginStart();

    protected abstract int getBtnMarginEnd();

    protected abstract String getTextTitle();

    protected abstract String getTextStart();

    protected abstract String getTextBottom();

    /**
     * -1 means keep the layout's color; any other value is applied to the bottom text.
     */
    protected abstract int getTextBottomColor();


    protected abstract View getCenterView();

    protected abstract void initCenterView(View view);

    public void initView() {
        String titleText = getTextTitle();
        String startText = getTextStart();
        String bottomText = getTextBottom();
        int top = getBtnMarginTop();
        int bottom = getBtnMarginBottom();
        int start = getBtnMarginStart();
        int end = getBtnMarginEnd();
        int color = getTextBottomColor();

        ImageView imgClose = findViewById(R.id.img_close);
        TextView tvStart = findViewById(R.id.tv_start);
        RelativeLayout rlCenter = findViewById(R.id.rl_center);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvBottom = findViewById(R.id.tv_bottom);
        // A null or empty title hides the title view instead of showing blank text.
        if (TextUtils.isEmpty(titleText)) tvTitle.setVisibility(View.GONE);
        else tvTitle.setText(titleText);
        // Example: an InformationDialog with no btnText returns null here, so the button shows the
        // fixed default label.
        if (TextUtils.isEmpty(startText)) tvStart.setText("我知道了");
        else tvStart.setText(startText);
        if (TextUtils.isEmpty(bottomText)) tvBottom.setVisibility(View.GONE);
        else {
            tvBottom.setText(bottomText);
            if (color != -1) tvBottom.setTextColor(color);
        }
        // The cast assumes tv_start sits inside a RelativeLayout in hxg_dialog_base; start and end
        // are applied as the left and right margins.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvStart.getLayoutParams();
        layoutParams.setMargins(start, top, end, bottom);
        tvStart.setLayoutParams(layoutParams);
        View centerView = getCenterView();
        // The centre view is attached before initCenterView, so subclasses bind it already in
        // place.
        rlCenter.addView(centerView);
        rlCenter.setGravity(Gravity.CENTER);
        initCenterView(centerView);
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The hook runs before the listener, and the listener is called even if the hook
                // dismissed the dialog or returned early on bad input.
                onStartClicked();
                if (clickListener != null) clickListener.onStartClick(HXBaseDialog.this);
            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCloseClicked();
                if (clickListener != null) clickListener.onCloseClick(HXBaseDialog.this);
            }
        });
    }

    public interface OnDialogClickListener {
        void onStartClick(Dialog dialog);

        void onCloseClick(Dialog dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.hxg_dialog_base);
        initView();
    }

    /**
     * Default no-op; subclasses override it to validate and dismiss.
     */
    public void onStartClicked() {

    }

    public void onCloseClicked() {

    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel: at density 2.75, 8dp gives
     * 8*2.75+0.5 = 22.5, so 22 px, and 24dp gives 66.5, so 66 px.
     */
    public int dp2px(float value) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (value * scale + 0.5f);
    }
}
