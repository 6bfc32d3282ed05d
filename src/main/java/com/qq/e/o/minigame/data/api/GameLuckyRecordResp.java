/*
 * Response that lists lucky-draw records; the list may be null.
 */
package com.qq.e.o.minigame.data.api;

import com.qq.e.o.minigame.data.model.LuckyRecord;

import java.util.List;

public class GameLuckyRecordResp extends BaseResp {

    private List<LuckyRecord> recordList;

    public List<LuckyRecord> getRecordList() {
        return recordList;
    }
}
