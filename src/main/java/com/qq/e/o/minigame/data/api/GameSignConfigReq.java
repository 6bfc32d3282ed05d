/*
 * Request for the sign-in configuration; it carries only the common fields.
 */
package com.qq.e.o.minigame.data.api;

public class GameSignConfigReq extends BaseReq {
}
