// Stand-in for the JPush SDK (a push service that can't be had here): keeps per app the stopped flag, a registration
// id made at init (announced by a cn.jpush.android.intent.REGISTRATION broadcast), the alias and the tags, and answers
// each alias or tag call with a JPushMessage in a cn.jpush.android.intent.RECEIVE_MESSAGE broadcast to the app.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

public class JPushInterface {
    private static final int INVALID = 1;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }

    private static Intent intent(Context context, String action) {
        return new Intent(action).setPackage(context.getPackageName()).addCategory(context.getPackageName());
    }

    public static void init(Context context) {
        String id = getRegistrationID(context);
        if (id.isEmpty()) {
            // The registration ID is made locally from a random long and announced at once. The
            // real SDK obtains it from the JPush servers after init.
            id = Long.toHexString(new Random().nextLong());
            prefs(context).edit().putString("rid", id).apply();
        }
        context.sendBroadcast(intent(context, "cn.jpush.android.intent.REGISTRATION")
                .putExtra("cn.jpush.android.REGISTRATION_ID", id));
    }

    public static String getRegistrationID(Context context) {
        return prefs(context).getString("rid", "");
    }

    /**
     * Only a stored flag changes here, whereas the real SDK stops and resumes its push service.
     */
    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean("stopped", true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("stopped", false).apply();
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean("stopped", false);
    }

    public static void setAlias(Context context, int sequence, String alias) {
        boolean ok = !TextUtils.isEmpty(alias);
        if (ok) {
            prefs(context).edit().putString("alias", alias).apply();
        }
        answer(context, sequence, ok ? 0 : INVALID, false);
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove("alias").apply();
        answer(context, sequence, 0, false);
    }

    public static void getAlias(Context context, int sequence) {
        answer(context, sequence, 0, false);
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        editTags(context, sequence, tags, new HashSet<String>(), true);
    }

    public static void addTags(Context context, int sequence, Set<String> tags) {
        editTags(context, sequence, tags, tags(context), true);
    }

    public static void deleteTags(Context context, int sequence, Set<String> tags) {
        editTags(context, sequence, tags, tags(context), false);
    }

    public static void cleanTags(Context context, int sequence) {
        editTags(context, sequence, new HashSet<String>(), new HashSet<String>(), true);
    }

    public static void getAllTags(Context context, int sequence) {
        answer(context, sequence, 0, true);
    }

    private static Set<String> tags(Context context) {
        return new HashSet<>(prefs(context).getStringSet("tags", Collections.<String>emptySet()));
    }

    private static void editTags(Context context, int sequence, Set<String> tags, Set<String> now, boolean add) {
        boolean ok = !tags.contains("");
        if (ok) {
            if (add) {
                now.addAll(tags);
            } else {
                now.removeAll(tags);
            }
            prefs(context).edit().putStringSet("tags", now).apply();
        }
        answer(context, sequence, ok ? 0 : INVALID, true);
    }

    private static void answer(Context context, int sequence, int errorCode, boolean tagOp) {
        JPushMessage message = new JPushMessage(sequence, errorCode, prefs(context).getString("alias", null), tags(context));
        context.sendBroadcast(intent(context, "cn.jpush.android.intent.RECEIVE_MESSAGE")
                .putExtra("message", message).putExtra("tagOp", tagOp));
    }
}
