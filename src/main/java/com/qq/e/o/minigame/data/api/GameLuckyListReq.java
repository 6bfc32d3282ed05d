/*
 * Request for the winners list; it carries only the common request fields.
 */
package com.qq.e.o.minigame.data.api;

public class GameLuckyListReq extends BaseReq {
}
