/*
 * A game linked to a task. It has a game id and a task id, a name, a description, a URL and four
 * icon strings, a play count, a pass number, a score and a duration, a rule list and a reward
 * count. Every field has only a getter and is filled by deserialization. Numbers read zero, and
 * the strings and the list read null, when absent. It is Serializable, and so is Rule, so a whole
 * entry with its rules can be passed by Java serialization.
 */
package com.qq.e.o.minigame.data.model;

import java.io.Serializable;
import java.util.List;

public class TaskGame implements Serializable {

    private String gameMiddleIcon;
    private String gameName;
    private int playNumber;
    private String description;
    private String gameUrl;
    private int gameId;
    private int taskId;
    private int passNumber;
    private String gameGifIcon;
    private List<Rule> ruleList;
    private String gameSmallIcon;
    private double score;
    private int duration;
    private String gameBigIcon;
    private double taskRewardCount;

    public String getGameMiddleIcon() {
        return gameMiddleIcon;
    }

    public String getGameName() {
        return gameName;
    }

    public int getPlayNumber() {
        return playNumber;
    }

    public String getDescription() {
        return description;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public int getGameId() {
        return gameId;
    }

    public int getTaskId() {
        return taskId;
    }

    public int getPassNumber() {
        return passNumber;
    }

    public String getGameGifIcon() {
        return gameGifIcon;
    }

    public List<Rule> getRuleList() {
        return ruleList;
    }

    public String getGameSmallIcon() {
        return gameSmallIcon;
    }

    public double getScore() {
        return score;
    }

    public int getDuration() {
        return duration;
    }

    public String getGameBigIcon() {
        return gameBigIcon;
    }

    public double getTaskRewardCount() {
        return taskRewardCount;
    }
}
