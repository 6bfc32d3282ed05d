/*
 * Shows a prize-exchange dialog with a currency amount and goods name plus name, phone and address
 * fields. initCenterView copies the values stored by the chained setters into text views once and
 * keeps the three input fields, whose current text the getters return on demand.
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

public class LuckyExchangeType2Dialog extends HXBaseDialog {
    /**
     * The three input fields are assigned only in initCenterView, so each getter below throws
     * NullPointerException if called before the centre view exists.
     */
    private EditText etName;
    private EditText etPhone;
    private EditText etAddress;
    private double currency;
    private String goodsName;

    public LuckyExchangeType2Dialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View getCenterView() {
        return getLayoutInflater().inflate(R.layout.hxg_dialog_lucky_exchange_type2, null);
    }

    @Override
    protected void initCenterView(View centerView) {
        etName = centerView.findViewById(R.id.et_name);
        etPhone = centerView.findViewById(R.id.et_phone);
        etAddress = centerView.findViewById(R.id.et_address);
        TextView tvCurrencyValue = centerView.findViewById(R.id.tvCurrencyValue);
        TextView tvGoodNameValue = centerView.findViewById(R.id.tvGoodNameValue);
        // Formats the stored currency through Utils.formatDouble; setCurrency and setGoodsName
        // must be called first, since this text is set only here.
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
        return "立即提交";
    }

    @Override
    protected String getTextBottom() {
        return "";
    }

    @Override
    protected int getTextBottomColor() {
        return Color.WHITE;
    }

    public LuckyExchangeType2Dialog setOnDialogClickListener(OnDialogClickListener l) {
        this.clickListener = l;
        return this;
    }

    /**
     * Returns whatever the user typed at call time, with no trimming or validation here.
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

    public LuckyExchangeType2Dialog setCurrency(double currency) {
        this.currency = currency;
        return this;
    }

    public LuckyExchangeType2Dialog setGoodsName(String goodsName) {
        this.goodsName = goodsName;
        return this;
    }
}
