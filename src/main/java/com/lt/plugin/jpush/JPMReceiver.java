/*
 * Completes the alias and tag requests that PPush started. Each JPush result carries the sequence
 * number that PPush stored with its callback. The receiver looks that callback up in
 * PPush.callbacks, removes it and dispatches the outcome through EventBridge.
 */
package com.lt.plugin.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.lt.plugin.ResultCallback;
import com.lt.plugin.EventBridge;

import java.util.Set;

import org.json.JSONArray;

public class JPMReceiver extends JPushMessageReceiver {
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        if (PPush.callbacks == null) {
            return;
        }
        int sequence = jPushMessage.getSequence();
        // Results for sequences never registered, or already answered, are dropped silently.
        if (!PPush.callbacks.containsKey(sequence)) {
            return;
        }
        ResultCallback callback = PPush.callbacks.get(sequence);
        if (callback == null) {
            return;
        }

        // Removed before dispatch, so each request's callback fires once and the map does not keep
        // answered entries.
        PPush.callbacks.remove(sequence);
        // A nonzero error code reports an empty string instead of the alias.
        EventBridge.dispatch(jPushMessage.getErrorCode() == 0 ? jPushMessage.getAlias() : "", callback);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
        if (PPush.callbacks == null) {
            return;
        }
        int sequence = jPushMessage.getSequence();
        if (!PPush.callbacks.containsKey(sequence)) {
            return;
        }
        ResultCallback callback = PPush.callbacks.get(sequence);
        if (callback == null) {
            return;
        }

        PPush.callbacks.remove(sequence);
        JSONArray ja = new JSONArray();
        // On failure, or with no tags, the callback receives "[]". Otherwise tags {a,b} become
        // ["a","b"] in the set's iteration order.
        if (jPushMessage.getErrorCode() == 0) {
            Set<String> tags = jPushMessage.getTags();
            if (tags != null && tags.size() > 0) {
                for (String s : tags) {
                    ja.put(s);
                }
            }
        }
        EventBridge.dispatch(ja.toString(), callback);
    }
}
