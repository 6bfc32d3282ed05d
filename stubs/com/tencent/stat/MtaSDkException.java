// Stand-in for the MTA statistics SDK (an analytics service that can't be had here): its start failure.
package com.tencent.stat;

public class MtaSDkException extends Exception {
    public MtaSDkException(String message) {
        super(message);
    }
}
