/*
 * Request for the exchange record list; it carries only the common request fields.
 */
package com.qq.e.o.minigame.data.api;

public class GameExchangeRecordReq extends BaseReq {
}
