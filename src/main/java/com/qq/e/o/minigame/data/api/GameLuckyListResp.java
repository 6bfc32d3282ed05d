/*
 * Response that lists lucky-draw winnings; the list may be null.
 */
package com.qq.e.o.minigame.data.api;

import com.qq.e.o.minigame.data.model.Winning;

import java.util.List;

public class GameLuckyListResp extends BaseResp {

    private List<Winning> winningList;

    public List<Winning> getWinningList() {
        return winningList;
    }
}
