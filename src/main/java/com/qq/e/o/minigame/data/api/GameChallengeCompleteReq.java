/*
 * Challenge-completion request; it adds nothing to the rule id and reward gold it inherits.
 */
package com.qq.e.o.minigame.data.api;

public class GameChallengeCompleteReq extends RuleRewardReq {
}
