/*
 * Shows a winning notice for a prize with no input fields, offering another draw and showing how
 * many draws remain today. prizeName feeds the centre text and dailyJoinRemainNumber the bottom
 * text, so both setters belong before the dialog is built.
 */
package com.qq.e.o.minigame.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.qq.e.o.minigame.R;

public class LuckyType3Dialog extends HXBaseDialog {
    private String prizeName;
    /**
     * Defaults to 0, so without setDailyJoinRemainNumber the bottom line reports zero remaining
     * draws.
     */
    private int dailyJoinRemainNumber=0;

    public LuckyType3Dialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View getCenterView() {
        return getLayoutInflater().inflate(R.layout.hxg_dialog_lucky_type3, null);
    }

    @Override
    protected void initCenterView(View centerView) {
        TextView tvWinning=centerView.findViewById(R.id.tv_winning);
        // Unlike the form dialogs, the message ends after the red prize name, with no prompt to
        // fill in details.
        tvWinning.setText(Html.fromHtml("恭喜你获得<font color=\"#ff2a2a\">"+prizeName+"</font>"));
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
        return "再抽一次";
    }

    @Override
    protected String getTextBottom() {
        // Built on each call from the current field, e.g. 5 gives 今日还可抽5次.
        return "今日还可抽"+dailyJoinRemainNumber+"次";
    }

    @Override
    protected int getTextBottomColor() {
        return getContext().getResources().getColor(R.color.hxg_color_999);
    }

    public LuckyType3Dialog setPrizeName(String prizeName) {
        this.prizeName = prizeName;
        return this;
    }

    public LuckyType3Dialog setDailyJoinRemainNumber(int dailyJoinRemainNumber) {
        this.dailyJoinRemainNumber = dailyJoinRemainNumber;
        return this;
    }

    public LuckyType3Dialog then(OnDialogClickListener l){
        this.clickListener=l;
        return this;
    }
}
