/*
 * Shows the details of one LuckyRecord: prize name, modification time, consumed fragment count and
 * remark, with the record's state name as the title. setEntity must be called before the dialog
 * builds its views, because both initCenterView and getTextTitle dereference luckyRecord. The
 * close and start buttons both dismiss the dialog after the base handling runs.
 */
package com.qq.e.o.minigame.dialog;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.qq.e.o.minigame.R;
import com.qq.e.o.minigame.data.model.LuckyRecord;

import java.util.Locale;

public class LuckyInfoDialog extends HXBaseDialog {
    /**
     * Set by setEntity; while it is null, initCenterView and getTextTitle throw
     * NullPointerException.
     */
    private LuckyRecord luckyRecord;

    public LuckyInfoDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View getCenterView() {
        return getLayoutInflater().inflate(R.layout.hxg_dialog_lucky_info, null);
    }

    @Override
    protected void initCenterView(View centerView) {

        TextView tvGoodsValue = centerView.findViewById(R.id.tvGoodsValue);
        TextView tvDateValue = centerView.findViewById(R.id.tvDateValue);
        TextView tvDebris = centerView.findViewById(R.id.tvDebris);
        TextView tvDebrisValue = centerView.findViewById(R.id.tvDebrisValue);
        TextView tvSystemInfoValue = centerView.findViewById(R.id.tvSystemInfoValue);

        // A count of 0 hides both the fragment label and its value; any other count, negative
        // included, sets them visible explicitly.
        if (luckyRecord.getConsumeFragmentNumber() == 0) {
            tvDebris.setVisibility(View.GONE);
            tvDebrisValue.setVisibility(View.GONE);
        } else {
            tvDebris.setVisibility(View.VISIBLE);
            tvDebrisValue.setVisibility(View.VISIBLE);
        }

        tvGoodsValue.setText(luckyRecord.getPrizeName());
        tvDateValue.setText(luckyRecord.getModifyTime());
        // Formats the count as a decimal integer in the device locale, e.g. 3 becomes "3"; the
        // text is set even when the row is hidden.
        tvDebrisValue.setText(String.format(Locale.getDefault(), "%d", luckyRecord.getConsumeFragmentNumber()));
        tvSystemInfoValue.setText(luckyRecord.getRemark());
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
        return dp2px(0);
    }

    @Override
    protected int getBtnMarginBottom() {
        return dp2px(8);
    }

    @Override
    protected String getTextTitle() {
        // The title comes from the record rather than a fixed string, so it also depends on
        // setEntity having run.
        return luckyRecord.getStateName();
    }

    @Override
    protected String getTextStart() {
        return "我知道了";
    }

    @Override
    protected String getTextBottom() {
        return "";
    }

    @Override
    protected int getTextBottomColor() {
        return Color.WHITE;
    }

    public LuckyInfoDialog setOnDialogClickListener(OnDialogClickListener l) {
        this.clickListener = l;
        return this;
    }

    public LuckyInfoDialog setEntity(LuckyRecord luckyRecord) {
        this.luckyRecord = luckyRecord;
        return this;
    }

    @Override
    public void onCloseClicked() {
        super.onCloseClicked();
        // Dismisses after super, so the base class close handling still runs first.
        dismiss();
    }

    @Override
    public void onStartClicked() {
        super.onStartClicked();
        dismiss();
    }
}
