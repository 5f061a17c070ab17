/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), which no registry serves. Only the members the app calls.
 * The IM service is the app's stand-in server: login checks the user signature (from /chat/sign) with
 * GET /chat/poll, and from then on a background thread polls /chat/poll for the text messages addressed to the
 * logged-in user and hands each one, on the main thread, to the registered message listeners.
 */
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sdk.http.HttpClient;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMManager {

    private static final long POLL_INTERVAL_MS = 500;
    private static V2TIMManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<V2TIMSimpleMsgListener> msgListeners = new CopyOnWriteArrayList<>();
    private V2TIMSDKListener sdkListener;
    private volatile String loginUser;
    private volatile String loginSig;
    private Thread poller;

    public static synchronized V2TIMManager getInstance() {
        if (instance == null) {
            instance = new V2TIMManager();
        }
        return instance;
    }

    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        sdkListener = listener;
        return true;
    }

    public void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        msgListeners.add(listener);
    }

    public void removeSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        msgListeners.remove(listener);
    }

    /** Checks the signature with a first poll, then keeps polling as this user. */
    public void login(final String userID, final String userSig, final V2TIMCallback callback) {
        if (sdkListener != null) {
            sdkListener.onConnecting();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final JSONObject answer;
                try {
                    answer = poll(userID, userSig);
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (sdkListener != null) {
                                sdkListener.onConnectFailed(6012, String.valueOf(e));
                            }
                            callback.onError(6012, String.valueOf(e));
                        }
                    });
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (answer.optInt("retCode") != 1) {
                            callback.onError(70001, answer.optString("retMsg"));
                            return;
                        }
                        loginUser = userID;
                        loginSig = userSig;
                        if (sdkListener != null) {
                            sdkListener.onConnectSuccess();
                        }
                        callback.onSuccess();
                        deliver(answer);
                        startPolling();
                    }
                });
            }
        }, "V2TIM-login").start();
    }

    public void joinGroup(String groupID, String message, final V2TIMCallback callback) {
        if (loginUser == null) {
            callback.onError(6014, "not logged in");
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    private synchronized void startPolling() {
        if (poller != null) {
            return;
        }
        poller = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(POLL_INTERVAL_MS);
                        final JSONObject answer = poll(loginUser, loginSig);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                deliver(answer);
                            }
                        });
                    } catch (InterruptedException e) {
                        return;
                    } catch (Exception e) {
                        // the service is unreachable for now: try again on the next round
                    }
                }
            }
        }, "V2TIM-poll");
        poller.setDaemon(true);
        poller.start();
    }

    /** Hands each text message of a poll answer to the listeners: C2C, or group when it names a group. */
    private void deliver(JSONObject answer) {
        JSONObject data = answer.optJSONObject("data");
        JSONArray list = data == null ? null : data.optJSONArray("list");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject msg = list.optJSONObject(i);
            String msgID = msg.optString("msgId");
            String sender = msg.optString("sender");
            String groupID = msg.optString("groupId");
            String text = msg.optString("text");
            for (V2TIMSimpleMsgListener listener : msgListeners) {
                if (groupID.isEmpty()) {
                    listener.onRecvC2CTextMessage(msgID, new V2TIMUserInfo(sender), text);
                } else {
                    listener.onRecvGroupTextMessage(msgID, groupID, new V2TIMGroupMemberInfo(sender), text);
                }
            }
        }
    }

    private static JSONObject poll(String userID, String userSig) throws Exception {
        // the service address is the app's one server setting, resolved where the app's transport does it
        Request request = new Request.Builder().url(HttpClient.resolve("/chat/poll?userId="
                + URLEncoder.encode(userID, "UTF-8") + "&usersig=" + URLEncoder.encode(userSig, "UTF-8"))).build();
        try (Response response = HttpClient.getInstance().getOkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new java.io.IOException("HTTP " + response.code());
            }
            return new JSONObject(response.body().string());
        }
    }
}
