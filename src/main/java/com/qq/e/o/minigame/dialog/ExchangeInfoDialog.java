/*
 * Read-only dialog showing one exchange record. The record's state name is the title, and its
 * goods, time, exchanged gold and remark fill the centre view. The close button and the
 * acknowledge button both only dismiss it.
 */
package com.qq.e.o.minigame.dialog;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.qq.e.o.minigame.R;
import com.qq.e.o.minigame.data.model.ExchangeRecord;
import com.qq.e.o.utils.Utils;

public class ExchangeInfoDialog extends HXBaseDialog {

    /**
     * getTextTitle and initCenterView dereference this without a null check, so it has to be set
     * before the base dialog calls them.
     */
    private ExchangeRecord record;

    public ExchangeInfoDialog setOnDialogClickListener(OnDialogClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public ExchangeInfoDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected String getTextTitle() {
        return record.getStateName();
    }

    @Override
    protected String getTextBottom() {
        return "";
    }

    @Override
    protected int getTextBottomColor() {
        return Color.WHITE;
    }

    @Override
    protected String getTextStart() {
        return "我知道了";
    }

    @Override
    protected View getCenterView() {
        return getLayoutInflater().inflate(R.layout.hxg_dialog_exchange_info, null);
    }

    @Override
    protected int getBtnMarginTop() {
        // Margins are given in dp and converted to pixels through dp2px.
        return dp2px(0);
    }

    @Override
    protected int getBtnMarginBottom() {
        return dp2px(8);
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
    protected void initCenterView(View layout) {
        TextView tvGoodsValue = layout.findViewById(R.id.tvGoodsValue);
        TextView tvDateValue = layout.findViewById(R.id.tvDateValue);
        TextView tvDebrisValue = layout.findViewById(R.id.tvDebrisValue);
        TextView tvSystemInfoValue = layout.findViewById(R.id.tvSystemInfoValue);
        tvGoodsValue.setText(record.getGoodsName());
        tvDateValue.setText(record.getCreateTime());
        // The gold amount goes through Double.valueOf before Utils.formatDouble formats it for
        // display.
        tvDebrisValue.setText(Utils.formatDouble(Double.valueOf(record.getExchangeGold())));
        tvSystemInfoValue.setText(record.getRemark());
    }


    @Override
    public void onCloseClicked() {
        super.onCloseClicked();
        dismiss();
    }

    @Override
    public void onStartClicked() {
        super.onStartClicked();
        dismiss();
    }


    /**
     * Returns this so it can be chained with setOnDialogClickListener before the dialog is shown.
     */
    public ExchangeInfoDialog setEntity(ExchangeRecord entity) {
        record = entity;
        return this;
    }
}
