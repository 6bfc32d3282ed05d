/*
 * Request for the lucky-draw configuration; it carries only the common fields.
 */
package com.qq.e.o.minigame.data.api;

public class GameLuckyConfigReq extends BaseReq {
}
