/*
 * Shows a winning notice naming the prize in red and collecting name, phone and address. The prize
 * name must be set before initCenterView builds the message, and the three getters read fields
 * that exist only after that method runs.
 */
package com.qq.e.o.minigame.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qq.e.o.minigame.R;

public class LuckyType2Dialog extends HXBaseDialog {
    /**
     * Looked up in initCenterView; until then each is null and its getter throws
     * NullPointerException.
     */
    private EditText etName;
    private EditText etPhone;
    private EditText etAddress;
    private String prizeName;

    public LuckyType2Dialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View getCenterView() {
        return getLayoutInflater().inflate(R.layout.hxg_dialog_lucky_type2, null);
    }

    @Override
    protected void initCenterView(View centerView) {
        TextView tvWinning = centerView.findViewById(R.id.tv_winning);
        etName = centerView.findViewById(R.id.et_name);
        etPhone = centerView.findViewById(R.id.et_phone);
        etAddress = centerView.findViewById(R.id.et_address);
        // Example: prize name "X" yields 恭喜你获得X，请填写详细信息 with X in #ff2a2a; the text is built once,
        // so a later setPrizeName does not change it.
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
     * Acts as the setter for clickListener, named then so it reads last in a chain.
     */
    public LuckyType2Dialog then(OnDialogClickListener onDialogClickListener) {
        this.clickListener = onDialogClickListener;
        return this;
    }

    public LuckyType2Dialog setPrizeName(String prizeName) {
        this.prizeName = prizeName;
        return this;
    }

    /**
     * Each getter returns its field's raw text at call time, without trimming or checks.
     */
    public String getEtName() {
        return etName.getText().toString();
    }
    public String getEtPhone() {
        return etPhone.getText().toString();
    }
    public String getEtAddress() {
        return etAddress.getText().toString();
    }
}
