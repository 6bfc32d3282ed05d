/*
 * Response that lists the challenge task games; the list is null when the data has no such field.
 */
package com.qq.e.o.minigame.data.api;

import com.qq.e.o.minigame.data.model.TaskGame;

import java.util.List;

public class GameChallengeResp extends BaseResp {

    private List<TaskGame> taskGameList;

    public List<TaskGame> getTaskGameList() {
        return taskGameList;
    }
}
