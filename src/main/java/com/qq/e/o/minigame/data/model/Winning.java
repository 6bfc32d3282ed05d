/*
 * One winner line: user info, a prize name and a creation time, all kept as strings.
 */
package com.qq.e.o.minigame.data.model;

public class Winning {

    private String userInfo;
    private String prizeName;
    private String createTime;

    public String getUserInfo() {
        return userInfo;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public String getCreateTime() {
        return createTime;
    }
}
