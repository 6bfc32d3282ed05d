package com.qq.e.o.utils;

/**
 * The game server's address and DES key come from settings (system properties), defaulting to the
 * stand-in game server on this machine.
 */
public class EncryptUtils {

    public static String getHXGameNetworkAddress(boolean debug) {
        return System.getProperty("hxgame.url", "http://127.0.0.1:18090/hxgame");
    }

    public static String getHXGameEncryptKey(boolean debug) {
        return System.getProperty("hxgame.key", "hxgKey26");
    }
}
