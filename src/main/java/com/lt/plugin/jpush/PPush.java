/*
 * Exposes JPush operations to the plugin layer. Each bridge method takes a JSON argument, an
 * activity and a result callback. The stop state and the registration ID are dispatched at once.
 * Alias and tag calls are asynchronous: each takes the next number from a shared static counter
 * and stores its callback under that number in callbacks. It then passes the number to JPush so
 * that JPMReceiver can match the later result. Pushed messages reach the callback registered
 * through setListener by way of sendMessage.
 */
package com.lt.plugin.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.lt.plugin.ActivityBase;
import com.lt.plugin.ResultCallback;
import com.lt.plugin.EventBridge;
import com.lt.plugin.PushPlugin;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class PPush implements PushPlugin {
    /**
     * Static and only ever increased, so each pending request gets a distinct key, starting at 1.
     */
    private static int sequence = 1;
    /**
     * Pending alias and tag callbacks keyed by sequence. JPMReceiver removes an entry when its
     * result arrives, so requests that get no answer stay here.
     */
    static final HashMap<Integer, ResultCallback> callbacks = new HashMap<>(1);
    /**
     * Null until setListener runs. sendMessage dispatches to whatever listener is set at that
     * moment.
     */
    private ResultCallback listener = null;

    @Override
    public void init(Context context) {
        JPushInterface.init(context);
    }

    @Override
    public void halt(Context context) {
        JPushInterface.stopPush(context);
    }

    @Override
    public void sendMessage(String message) {
        EventBridge.dispatch(0, message, listener, true);
    }

    public void setListener(JSONObject json, ActivityBase activity, ResultCallback cb) {
        listener = cb;
    }

    public void stopPush(JSONObject json, ActivityBase activity, ResultCallback cb) {
        JPushInterface.stopPush(activity);
    }

    public void resumePush(JSONObject json, ActivityBase activity, ResultCallback cb) {
        JPushInterface.resumePush(activity);
    }

    public void isPushStopped(JSONObject json, ActivityBase activity, ResultCallback cb) {
        EventBridge.dispatch(JPushInterface.isPushStopped(activity), cb);
    }

    public void getRegistrationID(JSONObject json, ActivityBase activity, ResultCallback cb) {
        EventBridge.dispatch(JPushInterface.getRegistrationID(activity), cb);
    }

    public void setAlias(JSONObject json, ActivityBase activity, ResultCallback cb) {
        // Post-increment: this request uses the current value and the next request gets one more,
        // e.g. 1, then 2. A missing "alias" key sends optString's empty string.
        int tSequence = sequence++;
        callbacks.put(tSequence, cb);
        JPushInterface.setAlias(activity, tSequence, json.optString("alias"));
    }

    public void deleteAlias(JSONObject json, ActivityBase activity, ResultCallback cb) {
        int tSequence = sequence++;
        callbacks.put(tSequence, cb);
        JPushInterface.deleteAlias(activity, tSequence);
    }

    public void getAlias(JSONObject json, ActivityBase activity, ResultCallback cb) {
        int tSequence = sequence++;
        callbacks.put(tSequence, cb);
        JPushInterface.getAlias(activity, tSequence);
    }

    public void setTags(JSONObject json, ActivityBase activity, ResultCallback cb) {
        Set<String> newTags = parseTags(json);
        // A missing or empty tags array skips JPush and answers at once with an empty array
        // string. This is the same shape JPMReceiver sends on failure.
        if (newTags != null && newTags.size() > 0) {
            int tSequence = sequence++;
            callbacks.put(tSequence, cb);
            JPushInterface.setTags(activity, tSequence, newTags);
        } else {
            EventBridge.dispatch(new JSONArray().toString(), cb);
        }
    }

    public void addTags(JSONObject json, ActivityBase activity, ResultCallback cb) {
        Set<String> newTags = parseTags(json);
        if (newTags != null && newTags.size() > 0) {
            int tSequence = sequence++;
            callbacks.put(tSequence, cb);
            JPushInterface.addTags(activity, tSequence, newTags);
        } else {
            EventBridge.dispatch(new JSONArray().toString(), cb);
        }
    }

    public void deleteTags(JSONObject json, ActivityBase activity, ResultCallback cb) {
        Set<String> newTags = parseTags(json);
        if (newTags != null && newTags.size() > 0) {
            int tSequence = sequence++;
            callbacks.put(tSequence, cb);
            JPushInterface.deleteTags(activity, tSequence, newTags);
        } else {
            EventBridge.dispatch(new JSONArray().toString(), cb);
        }
    }

    public void cleanTags(JSONObject json, ActivityBase activity, ResultCallback cb) {
        int tSequence = sequence++;
        callbacks.put(tSequence, cb);
        JPushInterface.cleanTags(activity, tSequence);
    }

    public void getAllTags(JSONObject json, ActivityBase activity, ResultCallback cb) {
        int tSequence = sequence++;
        callbacks.put(tSequence, cb);
        JPushInterface.getAllTags(activity, tSequence);
    }

    /**
     * Returns null when "tags" is missing, is not an array or is empty. Duplicates collapse, e.g.
     * ["a","a","b"] gives {a,b}.
     */
    private Set<String> parseTags(JSONObject json) {
        JSONArray tags = json.optJSONArray("tags");
        if (tags != null && tags.length() > 0) {
            Set<String> tags0 = new HashSet<>(tags.length());
            for (int i = 0; i < tags.length(); ++i) {
                tags0.add(tags.optString(i));
            }
            return tags0;
        }
        return null;
    }
}
