/*
 * Request for the user's lucky-draw records; it carries only the common fields.
 */
package com.qq.e.o.minigame.data.api;

public class GameLuckyRecordReq extends BaseReq {
}
