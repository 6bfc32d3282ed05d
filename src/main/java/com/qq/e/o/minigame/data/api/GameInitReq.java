/*
 * Request for initialization; it carries only the common request fields.
 */
package com.qq.e.o.minigame.data.api;

public class GameInitReq extends BaseReq {
}
