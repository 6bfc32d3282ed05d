/*
 * Request for the coin record list; it carries only the common request fields.
 */
package com.qq.e.o.minigame.data.api;

public class GameCoinRecordReq extends BaseReq {
}
