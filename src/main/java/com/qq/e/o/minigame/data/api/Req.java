/*
 * Outer request wrapper that holds the head and the body as strings, plus a retry count. Only the
 * body has a getter, so callers can read back the body they set.
 */
package com.qq.e.o.minigame.data.api;

public class Req {

    private String head;
    private String body;
    private int retryCount;

    public void setHead(String head) {
        this.head = head;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
