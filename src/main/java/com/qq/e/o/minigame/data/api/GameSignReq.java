/*
 * Request for today's sign-in; it carries only the common request fields.
 */
package com.qq.e.o.minigame.data.api;

public class GameSignReq extends BaseReq {
}
