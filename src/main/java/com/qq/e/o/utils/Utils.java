package com.qq.e.o.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Utils {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("hxgame", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return sp(context).getString(key, null);
    }

    public static void setString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    // Names the search history's preferences file: the text is used as it is given.
    public static String getString(String text) {
        return text;
    }

    // At most two decimals, no trailing zeros: 10.0 -> "10", 2.50 -> "2.5".
    public static String formatDouble(Double value) {
        if (value == null) {
            return "0";
        }
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    // A mainland mobile number: 1, then 3 to 9, then nine digits.
    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    // 13812345678 -> 138****5678; anything else is returned as it is.
    public static String hidePhoneNumber(String phone) {
        return isPhoneNumber(phone) ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    public static int getIdByName(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
