/*
 * Response with the daily task list, today's duration and today's count of watched videos. Both
 * counts are primitive ints, so they read zero when absent.
 */
package com.qq.e.o.minigame.data.api;

import com.qq.e.o.minigame.data.model.Task;

import java.util.List;

public class GameDailyTaskResp extends BaseResp {

    private int todayDuration;
    private int todayWatchVideoNumber;
    private List<Task> taskList;

    public int getTodayDuration() {
        return todayDuration;
    }

    public int getTodayWatchVideoNumber() {
        return todayWatchVideoNumber;
    }

    public List<Task> getTaskList() {
        return taskList;
    }
}
