/*
 * Request for the daily task list; it carries only the common request fields.
 */
package com.qq.e.o.minigame.data.api;

public class GameDailyTaskReq extends BaseReq {
}
