/*
 * Request for the exchange store's goods; it carries only the common fields.
 */
package com.qq.e.o.minigame.data.api;

public class GameExchangeStoreReq extends BaseReq {
}
