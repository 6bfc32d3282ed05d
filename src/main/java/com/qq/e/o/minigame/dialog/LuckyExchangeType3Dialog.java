/*
 * Shows a prize-exchange dialog with a currency amount, a goods name and a single free-text remark
 * field. The setters store values that initCenterView writes into the layout once, and getEtRemark
 * reads the remark field that initCenterView looked up.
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

public class LuckyExchangeType3Dialog extends HXBaseDialog {
    /**
     * Null until initCenterView runs, and getEtRemark depends on it being set.
     */
    private EditText etRemark;
    private double currency;
    private String goodsName;

    public LuckyExchangeType3Dialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View getCenterView() {
        return getLayoutInflater().inflate(R.layout.hxg_dialog_lucky_exchange_type3, null);
    }

    @Override
    protected void initCenterView(View centerView) {
       etRemark = centerView.findViewById(R.id.et_remark);
        TextView tvCurrencyValue = centerView.findViewById(R.id.tvCurrencyValue);
        TextView tvGoodNameValue = centerView.findViewById(R.id.tvGoodNameValue);
        // Uses the values already stored by setCurrency and setGoodsName; an unset currency stays
        // 0.0 and is still passed through Utils.formatDouble.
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

    public LuckyExchangeType3Dialog setOnDialogClickListener(OnDialogClickListener l) {
        this.clickListener = l;
        return this;
    }

    /**
     * Returns the remark text as typed at call time, without trimming.
     */
    public String getEtRemark() {
        return etRemark.getText().toString();
    }
    public LuckyExchangeType3Dialog setCurrency(double currency) {
        this.currency = currency;
        return this;
    }

    public LuckyExchangeType3Dialog setGoodsName(String goodsName) {
        this.goodsName = goodsName;
        return this;
    }

}
