/*
 * Shows a prize-exchange dialog that displays a currency amount and a goods name and collects a
 * phone number. Callers chain setCurrency, setGoodsName and setOnDialogClickListener, and the
 * HXBaseDialog hooks supply the centre layout, title, button text and margins. initCenterView
 * copies the two stored values into their text views and keeps the phone field for getEtPhone.
 */
package com.qq.e.o.minigame.dialog;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qq.e.o.minigame.R;
import com.qq.e.o.utils.Utils;

/**
 * 自定义弹窗
 */

public class LuckyExchangeType1Dialog extends HXBaseDialog {
    /**
     * Assigned only in initCenterView and null until then, so getEtPhone works only after the
     * centre view is built.
     */
    private EditText etPhone;
    private double currency;
    private String goodsName;

    public LuckyExchangeType1Dialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View getCenterView() {
        return getLayoutInflater().inflate(R.layout.hxg_dialog_lucky_exchange_type1, null);
    }

    @Override
    protected void initCenterView(View centerView) {
        etPhone = centerView.findViewById(R.id.et_phone);
        TextView tvCurrencyValue = centerView.findViewById(R.id.tvCurrencyValue);
        TextView tvGoodNameValue = centerView.findViewById(R.id.tvGoodNameValue);
        // Reads currency and goodsName as they are at this moment, so both setters must run before
        // the centre view is initialised; later setter calls do not refresh the text.
        tvCurrencyValue.setText(Utils.formatDouble(currency));
        tvGoodNameValue.setText(goodsName);
    }

    @Override
    protected int getBtnMarginStart() {
        return dp2px(24);
    }

    @Override
    protected int getBtnMarginEnd() {
        return dp2px(24);
    }

    @Override
    protected int getBtnMarginTop() {
        return dp2px(8);
    }

    @Override
    protected int getBtnMarginBottom() {
        return dp2px(8);
    }

    @Override
    protected String getTextTitle() {
        return "奖品兑换";
    }

    @Override
    protected String getTextStart() {
        return "确认充值";
    }

    @Override
    protected String getTextBottom() {
        return "";
    }

    @Override
    protected int getTextBottomColor() {
        return Color.WHITE;
    }

    public LuckyExchangeType1Dialog setOnDialogClickListener(OnDialogClickListener l) {
        this.clickListener = l;
        return this;
    }

    public String getEtPhone() {
        return etPhone.getText().toString();
    }

    public LuckyExchangeType1Dialog setCurrency(double currency) {
        this.currency = currency;
        return this;
    }

    public LuckyExchangeType1Dialog setGoodsName(String goodsName) {
        this.goodsName = goodsName;
        return this;
    }
}
