/*
 * One lucky-draw record: the prize name and type, a record id, the state as a number and a display
 * name, a remark, the number of fragments consumed, and the creation and modification times as
 * strings. The int fields read zero and the string fields read null when absent.
 */
package com.qq.e.o.minigame.data.model;

public class LuckyRecord {

    private int consumeFragmentNumber;
    private String prizeName;
    private String modifyTime;
    private String remark;
    private String stateName;
    private int recordId;
    private int state;
    private int prizeType;
    private String createTime;

    public int getConsumeFragmentNumber() {
        return consumeFragmentNumber;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public String getRemark() {
        return remark;
    }

    public String getStateName() {
        return stateName;
    }

    public int getRecordId() {
        return recordId;
    }

    public int getState() {
        return state;
    }

    public int getPrizeType() {
        return prizeType;
    }

    public String getCreateTime() {
        return createTime;
    }
}
