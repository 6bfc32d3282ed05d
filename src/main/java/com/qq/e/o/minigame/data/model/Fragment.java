/*
 * Fragment progress for one prize: its id, type, name and icon, the list of fragment numbers, an
 * owned count and a total count. The list may be null and the counts read zero when absent from
 * the data.
 */
package com.qq.e.o.minigame.data.model;

import java.util.List;

public class Fragment {

    private int prizeId;
    private int prizeType;
    private String prizeName;
    private List<Integer> fragmentNoList;
    private int ownFragmentNumber;
    private int countFragmentNumber;
    private String prizeIcon;

    public int getPrizeId() {
        return prizeId;
    }

    public int getPrizeType() {
        return prizeType;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public List<Integer> getFragmentNoList() {
        return fragmentNoList;
    }

    public int getOwnFragmentNumber() {
        return ownFragmentNumber;
    }

    public int getCountFragmentNumber() {
        return countFragmentNumber;
    }

    public String getPrizeIcon() {
        return prizeIcon;
    }
}
