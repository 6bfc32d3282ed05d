/*
 * Shows a winning notice naming the prize in red and collecting a free-text remark. setPrizeName
 * must come before the centre view is built, since initCenterView writes the name into the HTML
 * message once, and getEtRemark reads the remark field found there.
 */
package com.qq.e.o.minigame.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qq.e.o.minigame.R;

public class LuckyType5Dialog extends HXBaseDialog {
    /**
     * Null until initCenterView assigns it, so getEtRemark must not be called earlier.
     */
    private EditText etRemark;
    private String prizeName;

    public LuckyType5Dialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View getCenterView() {
        return getLayoutInflater().inflate(R.layout.hxg_dialog_lucky_type5, null);
    }

    @Override
    protected void initCenterView(View centerView) {
        TextView tvWinning = centerView.findViewById(R.id.tv_winning);
        etRemark = centerView.findViewById(R.id.et_remark);
        // Html.fromHtml turns the font tag into coloured text; a null prizeName appears as the
        // literal text null.
        tvWinning.setText(Html.fromHtml("恭喜你获得<font color=\"#ff2a2a\">" + prizeName + "</font>，请填写详细信息"));
    }

    @Override
    protected int getBtnMarginStart() {
        return dp2px(60);
    }

    @Override
    protected int getBtnMarginEnd() {
        return dp2px(60);
    }

    @Override
    protected int getBtnMarginTop() {
        return dp2px(16);
    }

    @Override
    protected int getBtnMarginBottom() {
        return dp2px(16);
    }

    @Override
    protected String getTextTitle() {
        return "中奖啦";
    }

    @Override
    protected String getTextStart() {
        return "立即提交";
    }

    @Override
    protected String getTextBottom() {
        return "";
    }

    @Override
    protected int getTextBottomColor() {
        return getContext().getResources().getColor(R.color.hxg_color_999);
    }

    /**
     * Stores the listener in the base class field and returns this for chaining.
     */
    public LuckyType5Dialog then(OnDialogClickListener onDialogClickListener) {
        this.clickListener = onDialogClickListener;
        return this;
    }

    public LuckyType5Dialog setPrizeName(String prizeName) {
        this.prizeName = prizeName;
        return this;
    }

    public String getEtRemark() {
        return etRemark.getText().toString();
    }
}
