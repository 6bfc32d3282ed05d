/*
 * Lucky-draw configuration: the gold spent for one draw, the daily number of draws and the number
 * that remain, the prize rule text, and the lists of prizes, fragments and winnings. The int
 * fields read zero when absent, and the string and the lists read null.
 */
package com.qq.e.o.minigame.data.api;

import com.qq.e.o.minigame.data.model.Fragment;
import com.qq.e.o.minigame.data.model.Prize;
import com.qq.e.o.minigame.data.model.Winning;

import java.util.List;

public class GameLuckyConfigResp extends BaseResp {

    private int singleConsumeGold;
    private int dailyJoinNumber;
    private int dailyJoinRemainNumber;
    private String prizeRule;
    private List<Prize> prizeList;
    private List<Fragment> fragmentList;
    private List<Winning> winningList;

    public int getSingleConsumeGold() {
        return singleConsumeGold;
    }

    public int getDailyJoinNumber() {
        return dailyJoinNumber;
    }

    public int getDailyJoinRemainNumber() {
        return dailyJoinRemainNumber;
    }

    public String getPrizeRule() {
        return prizeRule;
    }

    public List<Prize> getPrizeList() {
        return prizeList;
    }

    public List<Fragment> getFragmentList() {
        return fragmentList;
    }

    public List<Winning> getWinningList() {
        return winningList;
    }
}
