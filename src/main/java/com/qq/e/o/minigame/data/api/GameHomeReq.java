/*
 * Request for the home page data; it carries only the common request fields.
 */
package com.qq.e.o.minigame.data.api;

public class GameHomeReq extends BaseReq {
}
