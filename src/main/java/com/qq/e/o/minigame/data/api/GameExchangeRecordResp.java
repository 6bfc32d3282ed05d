/*
 * Response that lists the user's exchange records; the list is null when the data has no such
 * field.
 */
package com.qq.e.o.minigame.data.api;

import com.qq.e.o.minigame.data.model.ExchangeRecord;

import java.util.List;

public class GameExchangeRecordResp extends BaseResp {

    private List<ExchangeRecord> recordList;

    public List<ExchangeRecord> getRecordList() {
        return recordList;
    }
}
