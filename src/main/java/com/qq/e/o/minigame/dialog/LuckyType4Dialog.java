/*
 * Shows a winning notice for a prize fragment: it loads the prize icon, names the prize and the
 * fragment number, and lays out a grid of fragments through FragmentAdapter. The setters store the
 * icon source, name, fragment number, total fragment count and remaining draws. initCenterView
 * reads all but the last, and getTextBottom reads the remaining draws, so every value must be set
 * before the centre view is built.
 */
package com.qq.e.o.minigame.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qq.e.o.minigame.R;
import com.qq.e.o.minigame.adapter.FragmentAdapter;
import com.qq.e.o.minigame.views.HXRoundImageView;

import java.util.ArrayList;

public class LuckyType4Dialog extends HXBaseDialog {
    private String prizeName;
    private String prizeIcon;
    private int fragmentNo;
    /**
     * Total number of fragments; it sets the grid width and is also handed to FragmentAdapter as
     * the size of the whole set.
     */
    private int countFragmentNumber;
    private int dailyJoinRemainNumber=0;

    public LuckyType4Dialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View getCenterView() {
        return getLayoutInflater().inflate(R.layout.hxg_dialog_lucky_type4, null);
    }

    @Override
    protected void initCenterView(View centerView) {
        HXRoundImageView ivPrizeIcon = centerView.findViewById(R.id.iv_prize_icon);
        RecyclerView rvFragment=centerView.findViewById(R.id.rv_fragment);

        // Glide shows the placeholder drawable while the icon loads asynchronously into the round
        // image view.
        Glide.with(context).load(prizeIcon)
                .placeholder(R.drawable.hxg_bg_item_lucky)
                .into(ivPrizeIcon);
        TextView tvWinning=centerView.findViewById(R.id.tv_winning);
        // The <br/> puts the fragment number on its own line in red, e.g. 3 becomes 3号碎片.
        tvWinning.setText(Html.fromHtml("恭喜你获得 "+prizeName+"<br/>"+"<font color=\"#ff2a2a\">"+fragmentNo+"号碎片</font>"));

        // Only the newly won fragment number goes into the list; the total count is passed to the
        // adapter separately.
        ArrayList<Integer> data=new ArrayList<>();
        data.add(fragmentNo);
        // Columns are the rounded-up square root of the total, so the grid is about square: 9
        // gives 3 and 10 gives ceil(3.16) = 4. The total must be at least 1, because
        // GridLayoutManager rejects a span count below 1.
        int colSize= (int) Math.ceil(Math.sqrt(countFragmentNumber));
        GridLayoutManager gridLayoutManager=new GridLayoutManager(context,colSize);
        rvFragment.setLayoutManager(gridLayoutManager);
        FragmentAdapter fragmentAdapter=new FragmentAdapter(context,data,gridLayoutManager,countFragmentNumber);
        rvFragment.setAdapter(fragmentAdapter);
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
        return "今日还可抽"+dailyJoinRemainNumber+"次";
    }

    @Override
    protected int getTextBottomColor() {
        return getContext().getResources().getColor(R.color.hxg_color_999);
    }

    public LuckyType4Dialog setPrizeName(String prizeName) {
        this.prizeName = prizeName;
        return this;
    }

    public LuckyType4Dialog setPrizeIcon(String prizeIcon) {
        this.prizeIcon = prizeIcon;
        return this;
    }

    public LuckyType4Dialog setFragmentNo(int fragmentNo) {
        this.fragmentNo = fragmentNo;
        return this;
    }

    public LuckyType4Dialog setDailyJoinRemainNumber(int dailyJoinRemainNumber) {
        this.dailyJoinRemainNumber = dailyJoinRemainNumber;
        return this;
    }

    public LuckyType4Dialog setCountFragmentNumber(int countFragmentNumber) {
        this.countFragmentNumber = countFragmentNumber;
        return this;
    }

    public LuckyType4Dialog then(OnDialogClickListener l){
        this.clickListener=l;
        return this;
    }
}
