/*
 * A daily task entry: an int type and the TaskGame attached to it.
 */
package com.qq.e.o.minigame.data.model;

public class Task {

    private int type;
    private TaskGame taskGame;

    public int getType() {
        return type;
    }

    public TaskGame getTaskGame() {
        return taskGame;
    }
}
