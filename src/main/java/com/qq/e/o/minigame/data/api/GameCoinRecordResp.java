/*
 * Response that lists coin records; the list is null when the data has no such field.
 */
package com.qq.e.o.minigame.data.api;

import com.qq.e.o.minigame.data.model.CoinRecord;

import java.util.List;

public class GameCoinRecordResp extends BaseResp {

    private List<CoinRecord> recordList;

    public List<CoinRecord> getRecordList() {
        return recordList;
    }
}
