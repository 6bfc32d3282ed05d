/*
 * Request that reports one game session: the game id, the number of videos watched, the number of
 * passes, the score and the duration. Every field is a primitive, so any setter that is not called
 * leaves its field at zero.
 */
package com.qq.e.o.minigame.data.api;

public class GameDataReportReq extends BaseReq {

    private int gameId;
    private int watchVideoNumber;
    private int passNumber;
    private double score;
    private int duration;

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setWatchVideoNumber(int watchVideoNumber) {
        this.watchVideoNumber = watchVideoNumber;
    }

    public void setPassNumber(int passNumber) {
        this.passNumber = passNumber;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
