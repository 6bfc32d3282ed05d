/*
 * Request for the challenge list; it carries only the common request fields.
 */
package com.qq.e.o.minigame.data.api;

public class GameChallengeReq extends BaseReq {
}
