/*
 * Handles JPush broadcast intents by their action string. Custom messages and received
 * notifications are both packed into a JSON object with messageId, payload and extra fields, then
 * sent through the EventBridge singleton. Opened notifications read a "url" from the extra JSON
 * and hand it to UrlRouter. Other actions are only logged.
 */
package com.lt.plugin.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.lt.plugin.EventBridge;
import com.lt.plugin.UrlRouter;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives JPush broadcasts, forwards messages and notifications, and opens the "url" of a tapped notification.
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Without extras, nothing is logged or forwarded, whatever the action.
        if (bundle == null) {
            return;
        }
        // printBundle runs on every such broadcast, because the string is built before Log.d is
        // called.
        Log.d("JPush", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d("JPush", "[MyReceiver] 接收Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

            // A JSON failure is printed and swallowed, so the message is simply not forwarded.
            try {
                JSONObject message = new JSONObject();
                message.put("messageId", bundle.getString("cn.jpush.android.MSG_ID"));
                message.put("payload", bundle.getString("cn.jpush.android.MESSAGE"));
                message.put("extra", bundle.getString("cn.jpush.android.EXTRA"));

                EventBridge.getInstance().send(message.toString());
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 接收到推送下来的通知: " + bundle.getString("cn.jpush.android.ALERT"));

            try {
                JSONObject message = new JSONObject();
                message.put("messageId", bundle.getString("cn.jpush.android.MSG_ID"));
                // Same field names as a custom message, but payload holds the notification's alert
                // text.
                message.put("payload", bundle.getString("cn.jpush.android.ALERT"));
                message.put("extra", bundle.getString("cn.jpush.android.EXTRA"));

                EventBridge.getInstance().send(message.toString());
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // getInt yields 0 when the key is absent. The ID is only logged.
            int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Log.d("JPush", "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 用户点击打开了通知");

            // An explicit null default, so a missing extra falls into the isEmpty check.
            String extras = bundle.getString("cn.jpush.android.EXTRA", null);
            if (!TextUtils.isEmpty(extras)) {
                try {
                    JSONObject jExtras = new JSONObject(extras);
                    String url = jExtras.optString("url", null);
                    // An empty or missing url still calls UrlRouter, passing a null Uri.
                    Uri uri = TextUtils.isEmpty(url) ? null : Uri.parse(url);
                    UrlRouter.route(context, uri);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // Read from the intent rather than the bundle, and false when absent.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w("JPush", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Builds one "key:..., value:..." line per extra. The two keys stored as int and boolean use
     * getInt and getBoolean, since getString returns null for non-string values.
     */
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty extra is logged and left out of the output.
                if (bundle.getString("cn.jpush.android.EXTRA").isEmpty()) {
                    Log.i("JPush", "This message has no Extra data");
                    continue;
                }
                try {
                    // Each top-level key gets its own line, e.g. {"url":"x"} adds "value: [url -
                    // x]". A parse error only logs and adds nothing.
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e("JPush", "Get message extra JSON error!");
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

}
