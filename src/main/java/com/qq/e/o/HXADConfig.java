package com.qq.e.o;

public class HXADConfig {

    public static boolean DEBUG = false;
    // Handed to the H5 game by h5GameInit as callback(giif, giisp).
    public static int giif = 1;
    public static int giisp = 30;
    // Percent chance that showInsertAD shows a full-screen video instead of an insert ad.
    public static int gifr = 30;

    public static String getADTypeMsg(int adType) {
        switch (adType) {
            case 1:
                return "Banner广告";
            case 2:
                return "插屏广告";
            case 5:
                return "激励视频";
            case 7:
                return "全屏视频";
            default:
                return "广告" + adType;
        }
    }

    public static String getADStateMsg(int state) {
        switch (state) {
            case 0:
                return "成功";
            case 1:
                return "失败";
            case 2:
                return "点击";
            case 3:
                return "关闭";
            case 4:
                return "奖励";
            default:
                return "状态" + state;
        }
    }
}
