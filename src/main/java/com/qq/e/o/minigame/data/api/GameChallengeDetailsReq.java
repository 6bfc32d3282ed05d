/*
 * Request for one challenge's details, keyed by game id and task id; each is zero if its setter is
 * not called.
 */
package com.qq.e.o.minigame.data.api;

public class GameChallengeDetailsReq extends BaseReq {

    private int gameId;
    private int taskId;

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }
}
