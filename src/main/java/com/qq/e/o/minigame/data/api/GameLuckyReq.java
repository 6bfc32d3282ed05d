/*
 * Request for one lucky draw; it carries only the common request fields.
 */
package com.qq.e.o.minigame.data.api;

public class GameLuckyReq extends BaseReq {
}
