/*
 * Sends game API requests to one server address as encrypted HTTP POSTs and delivers the decoded
 * reply body to a callback on the main thread. Each public send method pairs a request object with
 * its fixed command code and hands both to sendReq, which queues a RequestTask on a shared pool of
 * four threads. The task wraps the code in a Head and the request as JSON inside a Req envelope,
 * encrypts it with a key chosen by the debug flag, posts it, then decrypts and unwraps the reply.
 * Every request shares the static Handler, pool and address.
 */
package com.qq.e.o.minigame.data;

import android.os.Handler;
import android.os.Looper;

import com.qq.e.o.HXADConfig;
import com.qq.e.o.minigame.data.api.GameBindPhoneReq;
import com.qq.e.o.minigame.data.api.GameChallengeCompleteReq;
import com.qq.e.o.minigame.data.api.GameChallengeDetailsReq;
import com.qq.e.o.minigame.data.api.GameChallengeReq;
import com.qq.e.o.minigame.data.api.GameCoinRecordReq;
import com.qq.e.o.minigame.data.api.GameDailyCompleteReq;
import com.qq.e.o.minigame.data.api.GameDailyTaskReq;
import com.qq.e.o.minigame.data.api.GameDataReportReq;
import com.qq.e.o.minigame.data.api.GameExchangeRecordReq;
import com.qq.e.o.minigame.data.api.GameExchangeReq;
import com.qq.e.o.minigame.data.api.GameExchangeStoreReq;
import com.qq.e.o.minigame.data.api.GameHomeReq;
import com.qq.e.o.minigame.data.api.GameInitReq;
import com.qq.e.o.minigame.data.api.GameLuckyConfigReq;
import com.qq.e.o.minigame.data.api.GameLuckyExchangeReq;
import com.qq.e.o.minigame.data.api.GameLuckyListReq;
import com.qq.e.o.minigame.data.api.GameLuckyRecordReq;
import com.qq.e.o.minigame.data.api.GameLuckyReq;
import com.qq.e.o.minigame.data.api.GameSearchReq;
import com.qq.e.o.minigame.data.api.GameSignConfigReq;
import com.qq.e.o.minigame.data.api.GameSignReq;
import com.qq.e.o.minigame.data.api.GameVerifyCodeReq;
import com.qq.e.o.minigame.data.api.Head;
import com.qq.e.o.minigame.data.api.Req;
import com.qq.e.o.simpl.impl.utils.TInfoUtil;
import com.qq.e.o.utils.DESUtil;
import com.qq.e.o.utils.EncryptUtils;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.JsonUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HXGHttpUtils {

    /**
     * Bound to the main looper, so every callback posted through it runs on the UI thread,
     * whichever pool thread finished the request.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * At most four requests run at once; further tasks wait in the pool's queue until a thread is
     * free.
     */
    private static final ExecutorService EXECUTOR_SERVICE = Executors.newFixedThreadPool(4);
    /**
     * Resolved once when the class loads, so the debug flag's value at that moment picks the
     * server for the whole process.
     */
    private static String url = EncryptUtils.getHXGameNetworkAddress(HXADConfig.DEBUG);

    /**
     * Handles one request from start to finish: build and encrypt the envelope, send it, read and
     * decrypt the reply, and report the outcome through the callback if one was given.
     */
    public static class RequestTask implements Runnable {

        /**
         * Command code placed in the request Head, and also the value passed to onFailed when an
         * exception ends the request.
         */
        private int code;
        /**
         * Request object serialized to JSON as the envelope body.
         */
        private Object send;
        private HXGHttpUtilsCallback mCallback;
        private String remoteUrl;

        /**
         * The constructor sets the fields once, and run reads them later on a pool thread.
         */
        RequestTask(String remoteUrl, int code, Object send, HXGHttpUtilsCallback callback) {
            this.remoteUrl = remoteUrl;
            this.code = code;
            this.send = send;
            this.mCallback = callback;
        }

        @Override
        public void run() {

            // Head and body are serialized separately, so the envelope carries them as JSON
            // strings nested inside the outer JSON.
            String head = JsonUtil.toJSON(new Head(code));
            String body = JsonUtil.toJSON(send);
            Req req = new Req();
            req.setHead(head);
            req.setBody(body);
            // Retry count is always sent as 0, and the task makes only one attempt.
            req.setRetryCount(0);
            HttpURLConnection connection = null;
            try {
                URL url = new URL(remoteUrl);

                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setConnectTimeout(30 * 1000);
                connection.setReadTimeout(30 * 1000);
                connection.setUseCaches(false);
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setInstanceFollowRedirects(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
                connection.setRequestProperty("User-Agent", TInfoUtil.getUserAgent());
                connection.connect();

                OutputStream os = connection.getOutputStream();
                // The whole envelope JSON is encrypted as one block with the key picked by the
                // debug flag; the reply is decrypted with the same key further down.
                byte[] bytes = DESUtil.encrypt(JsonUtil.toJSON(req).getBytes(), EncryptUtils.getHXGameEncryptKey(HXADConfig.DEBUG).getBytes());
                os.write(bytes);
                os.flush();
                os.close();
                // Read before the status check so the success and empty-reply callbacks can report
                // it; it is final so the posted Runnables can capture it.
                final int responseCode = connection.getResponseCode();
                // A 206 reply is treated the same as 200; any other status becomes an exception
                // and is reported through the catch block.
                if (responseCode == HttpURLConnection.HTTP_OK
                        || responseCode == HttpURLConnection.HTTP_PARTIAL) {
                    InputStream input = connection.getInputStream();
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    int nRead = 0;
                    byte[] data = new byte[4096];
                    // Reads the whole reply into memory in 4096-byte chunks until end of stream.
                    while ((nRead = input.read(data)) != -1) {
                        baos.write(data, 0, nRead);
                    }
                    byte[] byteArray = baos.toByteArray();
                    // An empty reply skips decryption and is reported as a failure carrying the
                    // HTTP status.
                    if (byteArray.length > 0) {
                        final String bodyStr;
                        byteArray = DESUtil.decrypt(byteArray, EncryptUtils.getHXGameEncryptKey(HXADConfig.DEBUG).getBytes());
                        // The decrypted bytes are read as UTF-8 and parsed back into the same Req
                        // envelope shape; only its body string reaches the caller.
                        Req resp = JsonUtil.parseObject(new String(byteArray, StandardCharsets.UTF_8), Req.class);
                        if (resp == null) {
                            throw new Exception("resp parse error");
                        }
                        bodyStr = resp.getBody();
                        if (mCallback != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mCallback.onSuccess(responseCode, bodyStr);
                                }
                            });
                        }
                    } else {
                        if (mCallback != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mCallback.onFailed(responseCode, new Exception("resp buffer len = 0"));
                                }
                            });
                        }
                    }
                    baos.close();
                    input.close();
                    connection.disconnect();
                } else {
                    throw new Exception("resp error, resp code: " + responseCode);
                }
            } catch (final Exception e) {
                // Any failure here, including a bad status, a null parse result, or an I/O or
                // crypto error, is logged and passed to onFailed with the request's command code
                // rather than the HTTP status.
                ILog.e("crash exception : ", e);
                if (mCallback != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mCallback.onFailed(code, e);
                        }
                    });
                }
            } finally {
                // Runs on every path, so the connection is released even when reading or
                // decrypting throws.
                if (connection != null) {
                    connection.disconnect();
                }
            }

        }
    }

    /**
     * Each send method only pairs its request type with a fixed command code and the shared
     * address; a new endpoint needs a new method with the code the server expects.
     */
    public static void sendGameBindPhoneReq(GameBindPhoneReq req, HXGHttpUtilsCallback callback) {
        sendReq(url, 101013, req, callback);
    }

    public static void sendGameChallengeCompleteReq(GameChallengeCompleteReq req, HXGHttpUtilsCallback callback) {
        sendReq(url, 101019, req, callback);
    }

    public static void sendGameChallengeDetailsReq(GameChallengeDetailsReq req, HXGHttpUtilsCallback callback) {
        sendReq(url, 101025, req, callback);
    }

    public static void sendGameChallengeReq(GameChallengeReq req, HXGHttpUtilsCallback callback) {
        sendReq(url, 101018, req, callback);
    }

    public static void sendGameCoinRecordReq(GameCoinRecordReq req, HXGHttpUtilsCallback callback) {
        sendReq(url, 101020, req, callback);
    }

    public static void sendGameDailyCompleteReq(GameDailyCompleteReq req, HXGHttpUtilsCallback callback) {
        sendReq(url, 101017, req, callback);
    }

    public static void sendGameDailyTaskReq(GameDailyTaskReq req, HXGHttpUtilsCallback callback) {
        sendReq(url, 101016, req, callback);
    }

    public static void sendGameDataReportReq(GameDataReportReq req, HXGHttpUtilsCallback callback) {
        sendReq(url, 101024, req, callback);
    }

    public static void sendGameExchangeRecordReq(GameExchangeRecordReq req, HXGHttpUtilsCallback callback) {
        sendReq(url, 101023, req, callback);
    }

    public static void sendGameExchangeReq(GameExchangeReq req, HXGHttpUtilsCallback callback) {
        sendReq(url, 101022, req, callback);
    }

    public static void sendGameExchangeStoreReq(GameExchangeStoreReq req, HXGHttpUtilsCallback callback) {
        sendReq(url, 101021, req, callback);
    }

    public static void sendGameHomeReq(GameHomeReq req, HXGHttpUtilsCallback callback) {
        sendReq(url, 101005, req, callback);
    }

    public static void sendGameInitReq(GameInitReq req, HXGHttpUtilsCallback callback) {
        sendReq(url, 101010, req, callback);
    }

    public static void sendGameLuckyConfigReq(GameLuckyConfigReq req, HXGHttpUtilsCallback callback) {
        sendReq(url, 101026, req, callback);
    }

    public static void sendGameLuckyExchangeReq(GameLuckyExchangeReq req, HXGHttpUtilsCallback callback) {
        sendReq(url, 101028, req, callback);
    }

    public static void sendGameLuckyListReq(GameLuckyListReq req, HXGHttpUtilsCallback callback) {
        sendReq(url, 101030, req, callback);
    }

    public static void sendGameLuckyRecordReq(GameLuckyRecordReq req, HXGHttpUtilsCallback callback) {
        sendReq(url, 101029, req, callback);
    }

    public static void sendGameLuckyReq(GameLuckyReq req, HXGHttpUtilsCallback callback) {
        sendReq(url, 101027, req, callback);
    }

    public static void sendGameSearchReq(GameSearchReq req, HXGHttpUtilsCallback callback) {
        sendReq(url, 101011, req, callback);
    }

    public static void sendGameSignConfigReq(GameSignConfigReq req, HXGHttpUtilsCallback callback) {
        sendReq(url, 101014, req, callback);
    }

    public static void sendGameSignReq(GameSignReq req, HXGHttpUtilsCallback callback) {
        sendReq(url, 101015, req, callback);
    }

    public static void sendGameVerifyCodeReq(GameVerifyCodeReq req, HXGHttpUtilsCallback callback) {
        sendReq(url, 101012, req, callback);
    }

    /**
     * Returns at once, and the callback fires later on the main thread. The class lock only guards
     * task creation and submission.
     */
    private static void sendReq(String remoteUrl, int code, Object body, HXGHttpUtilsCallback callback) {
        synchronized (HXGHttpUtils.class) {
            RequestTask r = new RequestTask(remoteUrl, code, body, callback);
            EXECUTOR_SERVICE.execute(r);
        }

    }
}
