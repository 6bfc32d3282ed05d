/*
 * Shows a winning notice that names the prize in red and collects a phone number. setPrizeName and
 * then belong before the centre view is built, since initCenterView embeds prizeName into the HTML
 * message once; getEtPhone reads the phone field found there.
 */
package com.qq.e.o.minigame.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qq.e.o.minigame.R;

/**
 * 自定义弹窗
 */

public class LuckyType1Dialog extends HXBaseDialog {
    private EditText etPhone;
    private String prizeName;

    public LuckyType1Dialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View getCenterView() {
        return getLayoutInflater().inflate(R.layout.hxg_dialog_lucky_type1, null);
    }

    @Override
    protected void initCenterView(View centerView) {
        TextView tvWinning=centerView.findViewById(R.id.tv_winning);
        etPhone =centerView.findViewById(R.id.et_phone);
        // prizeName is concatenated into the markup before Html.fromHtml parses it, so a null name
        // renders as the text null.
        tvWinning.setText(Html.fromHtml("恭喜你获得<font color=\"#ff2a2a\">"+prizeName+"</font>，请填写详细信息"));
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
     * Registers the listener and returns this so the call can end a builder-style chain.
     */
    public LuckyType1Dialog then(OnDialogClickListener onDialogClickListener) {
        this.clickListener = onDialogClickListener;
        return this;
    }

    /**
     * Valid only after initCenterView has assigned etPhone.
     */
    public String getEtPhone() {
        return etPhone.getText().toString();
    }
    public LuckyType1Dialog setPrizeName(String prizeName) {
        this.prizeName = prizeName;
        return this;
    }
}
