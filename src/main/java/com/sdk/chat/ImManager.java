/*
 * Wraps the Tencent IM SDK through V2TIMManager, and every step logs under one tag. init sets up
 * the SDK with a listener that only logs connection changes, then registers the text-message
 * listener. fetchSign asks the backend for a user signature; on success login2 signs the current
 * session user in, and a successful login calls joinGroup2 with the group id returned alongside
 * the signature. Incoming non-empty C2C and group text messages are passed to
 * PushMessageHandler.dispatchPush as push payloads. init is called before fetchSign, because the
 * SDK must be initialised before login.
 */
package com.sdk.chat;

import android.content.Context;

import syvelio.app.base.activities.ABActivity;

import com.sdk.api.ActionDispatchHandler;
import com.sdk.broadcast.BroadcastSender;
import com.sdk.device.JsonUtils;
import com.sdk.imagepicker.StringUtils;
import com.sdk.log.Logger;
import com.sdk.de.PushMessageHandler;
import com.sdk.request.EncodedText;
import com.sdk.request.RequestFactory;
import com.sdk.session.UserSession;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于管理腾讯IM的对象
 */
public class ImManager {

    /**
     * Tag passed to Logger for every message this class logs.
     */
    public static final String TAG = "FP_TIM";

    public static ImManager instance;

    /**
     * Lazily creates the single manager on the first call and returns it afterwards.
     */
    public static ImManager getInstance()
    {
        if(instance == null)
            instance = new ImManager();

        return instance;
    }

    /**
     * All IM logging goes through here, so it can be filtered by TAG.
     */
    public void log(String msg)
    {
        Logger.print(TAG,msg);
    }

    /**
     * 初始化腾讯IM
     */
    public void init(Context context)
    {
        log("IM即将初始化");

        // The config object is passed into initSDK, so its log level must be set before that call.
        V2TIMSDKConfig config = new V2TIMSDKConfig();
        config.setLogLevel(4);

        // 初始化IM
        V2TIMManager.getInstance().initSDK(context, 0 /* SDKAppID */, config, new V2TIMSDKListener() {
            // Connection callbacks only log; no reconnect or login retry is started from here.
            @Override
            public void onConnectFailed(int code, String error) {
                super.onConnectFailed(code, error);
                log("IM连接失败: code = "+code+" , error = "+error);
            }

            @Override
            public void onConnectSuccess() {
                super.onConnectSuccess();
                log("IM连接成功!");
            }

            @Override
            public void onConnecting() {
                super.onConnecting();
                log("IM连接中......");
            }
        });

        // 注册消息监听回调
        V2TIMManager.getInstance().removeSimpleMsgListener(msgListener);
        // The listener is removed before it is added, so calling init more than once does not
        // leave the same listener registered twice.
        V2TIMManager.getInstance().addSimpleMsgListener(msgListener);
    }

    /**
     * 获取IM签名并登录IM
     */
    public void fetchSign(final ABActivity activity)
    {
        // The request sends the client id taken from BroadcastSender; the response's "sign" object
        // carries both the signature and the group id.
        RequestFactory
                .createRequest()
                .setRequestDesc("获取腾讯IM签名")
                .setUrl(EncodedText.getBaseUrl()+"/chat/sign")
                .bind(activity)
                .beginParams()
                .addParam("ClientID", BroadcastSender.getClientId())
                .send(new ActionDispatchHandler() {
                    @Override
                    public void onBusinessSuccess(int code, JSONObject root, JSONObject data) {

                        try
                        {
                            // getJSONObject throws when "sign" is missing, which lands in the
                            // catch below and is only logged.
                            JSONObject signData = root.getJSONObject("sign");
                            String usersig = JsonUtils.getString("usersig",signData);
                            String groupId = JsonUtils.getString("groupId",signData);

                            // An empty signature stops here, so no login is attempted and the user
                            // gets no toast.
                            if(!StringUtils.isEmpty(usersig))
                            {
                                log("签名获取成功");
                                // The IM user id comes from UserSession; groupId may be empty, in
                                // which case login2 skips joining.
                                login2(UserSession.getInstance().getUserId(),usersig,groupId);
                            }
                            else
                            {
                                log("返回签名为空");
                            }

                        }catch (JSONException e)
                        {
                            e.printStackTrace();
                            log("签名数据异常");
                        }
                    }

                    // Only business errors show a toast to the user; no retry is made.
                    @Override
                    public void onBusinessError(int code, String message, JSONObject root) {
                        log("签名获取失败");
                        activity.showToast("聊天签名获取失败",0);
                    }

                    @Override
                    public void onCustomAction(JSONObject response) {
                    }
                });
    }

    /**
     * 登录腾讯IM
     */
    public void login2(String userId,String userSig,final String groupId)
    {
        log("IM即将登录");
        // Login failures are only logged, with the SDK's code and description.
        V2TIMManager.getInstance().login(userId, userSig, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                log("IM登录失败: code = "+code+" , desc = "+desc);
            }

            // The group is joined only after a successful login, and only when the backend
            // returned a non-empty group id.
            @Override
            public void onSuccess() {
                log("IM登录成功");

                // 进行加群操作
                if(!StringUtils.isEmpty(groupId))
                    joinGroup2(groupId);
            }
        });
    }

    public void joinGroup2(final String groupId)
    {
        // Joining passes null as the message argument; success and failure are only logged, with
        // the group id.
        V2TIMManager.getInstance().joinGroup(groupId, null, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                log("加群失败: code = "+code+" , desc = "+desc+" , groupId = "+groupId);
            }

            @Override
            public void onSuccess() {
                log("加群成功: groupId = "+groupId);
            }
        });
    }

    /**
     * IM消息监听器
     */
    public V2TIMSimpleMsgListener msgListener = new V2TIMSimpleMsgListener() {
        // Empty texts are dropped. Any other C2C text is treated as a push payload, and JSON
        // errors thrown by dispatchPush are only printed.
        @Override
        public void onRecvC2CTextMessage(String msgID, V2TIMUserInfo sender, String text) {
            super.onRecvC2CTextMessage(msgID, sender, text);

            if(StringUtils.isEmpty(text))
                return;

            log("收到C2C消息: uid = "+sender.getUserID()+" , text = "+text);
            try
            {
                // 将消息推送给外界进行处理
                PushMessageHandler.dispatchPush(text);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }

        // Group texts go through the same dispatch as C2C texts; the group id only appears in the
        // log.
        @Override
        public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
            super.onRecvGroupTextMessage(msgID, groupID, sender, text);

            if(StringUtils.isEmpty(text))
                return;

            log("收到群组消息: groupId = "+groupID+" , uid = "+sender.getUserID()+" , text = "+text);
            try
            {
                PushMessageHandler.dispatchPush(text);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    };
}
