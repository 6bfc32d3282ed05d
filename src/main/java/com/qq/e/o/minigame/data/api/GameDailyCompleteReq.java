/*
 * Daily-task completion request; it adds nothing to the inherited rule id and reward gold.
 */
package com.qq.e.o.minigame.data.api;

public class GameDailyCompleteReq extends RuleRewardReq {
}
