/*
 * Sends the chat HTTP requests built through RequestFactory and routes each response either into
 * the in-memory ChatMessageManager or to the caller's RequestBuilder, MessageQuery or ChatAction
 * callbacks. A conversation sync replaces the whole in-memory list and then broadcasts a refresh
 * intent. Loading more conversations appends a page to that list and re-sorts it, and it falls
 * back to a full sync when the list is empty. The two history loads hand parsed FPChatMessage
 * lists to the query and forward its finish. Deletion reports back through the action's process,
 * onStart and onCancel callbacks, while markConversationRead fires its request without a handler.
 */
package com.sdk.chat;

import android.content.Intent;

import syvelio.app.base.template.universal.ABUniversalActivity;
import syvelio.framework.MageApplication;

import com.cyvaza.vip.framework.bean.chat.FPChatMessage;
import com.sdk.api.ActionDispatchHandler;
import com.sdk.chat2.ChatAction;
import com.sdk.chat2.MessageQuery;
import com.sdk.chat2.RequestBuilder;
import com.sdk.device.JsonUtils;
import com.sdk.chat.messages.ChatMessageManager;
import com.sdk.conversation.ChatConversation;
import com.sdk.http.HttpError;
import com.sdk.parser.ChatParser;
import com.sdk.request.EncodedText;
import com.sdk.request.RequestFactory;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天网络请求的管理者
 */
public class ChatRequestManager {

    /**
     * Shared instance, created lazily by getInstance; it is public, so other code can also read or
     * replace it directly.
     */
    public static ChatRequestManager instance;

    /**
     * Creates the manager on the first call and returns the same object on every later call.
     */
    public static ChatRequestManager getInstance()
    {
        if(instance == null)
            instance = new ChatRequestManager();

        return instance;
    }

    /**
     * 同步会话列表
     */
    public void syncConversations(final ABUniversalActivity activity)
    {
        // lastTime is fixed at 0 here, unlike loadMoreConversations, which sends a stored
        // timestamp, so every sync asks for the first page of 20 conversations.
        RequestFactory
                .createRequest()
                .setRequestDesc("同步会话列表")
                .bind(activity)
                .setUrl(EncodedText.getBaseUrl()+"/chat/friendList")
                .beginParams()
                .addParam("lastTime", "0")
                .addParam("pageSize","20")
                .send(new ActionDispatchHandler() {
                    // Parsing runs before the clear, so if loadChatList throws, the old list
                    // survives untouched. If it returns null or an empty list, the clear still
                    // runs and memory is left with no conversations.
                    @Override
                    public void onBusinessSuccess(int code, JSONObject root, JSONObject data) {
                        // 请求成功
                        try {
                            // 解析最新会话列表
                            ArrayList<ChatConversation> conversations = ChatParser.loadChatList(root,true);
                            // 清空当前的会话列表
                            ChatMessageManager.getInstance().clear();
                            // 将最新的会话列表添入同步到内存
                            if(conversations != null && conversations.size()>0)
                            {
                                // sortMessages is called after addAll so that the order covers
                                // every entry just added.
                                ChatMessageManager.getInstance().addAll(conversations);
                                ChatMessageManager.getInstance().sortMessages();
                            }
                        } catch (JSONException e) {
                            // A parse failure is only printed; the in-memory list keeps its
                            // previous contents because clear was never reached.
                            e.printStackTrace();
                        }
                    }

                    // The broadcast is sent from onFinish rather than the success branch, so it
                    // does not depend on parsing having succeeded. Receivers refresh from whatever
                    // ChatMessageManager holds at that moment.
                    @Override
                    public void onFinish() {
                        super.onFinish();

                        // 发一个广播出去，通知外界刷新列表
                        activity.sendBroadcast(new Intent("com.cyvaza.vip.fate.im.sync.conv.success"));
                    }

                    // Business errors are ignored, so the in-memory list is unchanged; the refresh
                    // broadcast still comes from onFinish.
                    @Override
                    public void onBusinessError(int code, String message, JSONObject root) {
                    }

                    @Override
                    public void onCustomAction(JSONObject response) {
                    }
                });
    }

    /**
     * 发送消息
     */
    public void sendMessage(final ABUniversalActivity activity, final RequestBuilder builder)
    {
        // The numeric builder values are turned into strings by concatenating them with an empty
        // string before they are added as parameters.
        RequestFactory
                .createRequest()
                .setRequestDesc("发送消息")
                .setUrl(EncodedText.getBaseUrl()+"/chat/sendMsg")
                .bind(activity)
                .beginParams()
                .addParam("fromId", builder.getUserId())
                .addParam("toId",builder.getName())
                .addParam("content",builder.getAvatar())
                .addParam("mmt",""+builder.getAge())
                .addParam("mst",""+builder.getGender())
                .addParam("msgType",""+builder.getAge())
                .send(new ActionDispatchHandler() {
                    @Override
                    public void onBusinessSuccess(int code, JSONObject root, JSONObject data) {

                        // Only retCode 1 counts as sent: the server's sId and mId strings are
                        // passed to builder.deliver. Any other code sends the failure text with
                        // that code to builder.onStart, for example "发送失败: retCode = 2".
                        if(code == 1)
                        {
                            // 请求成功
                            String sequence = JsonUtils.getString("sId",root);
                            String messageId = JsonUtils.getString("mId",root);
                            builder.deliver(sequence,messageId);
                        }
                        else
                        {
                            builder.onStart("发送失败: retCode = "+code);
                        }
                    }

                    // Transport-level failures run the parent handling first, then pass both the
                    // error code and the message to builder.onStart.
                    @Override
                    public void onRequestFailed(int errorCode, String message) {
                        super.onRequestFailed(errorCode, message);
                        builder.onStart("发送失败: errorCode = "+errorCode+" , message = "+message);
                    }

                    // The failure text built for a business error includes only the code; the
                    // server's message argument is dropped.
                    @Override
                    public void onBusinessError(int code, String message, JSONObject root) {
                        builder.onStart("发送失败: retCode = "+code);
                    }

                    @Override
                    public void onCustomAction(JSONObject response) {
                    }
                });
    }

    /**
     * 拉取官方历史消息
     */
    public void loadSysMessages(final ABUniversalActivity activity, final MessageQuery query)
    {
        // mst is fixed at "6" for official messages, and paging comes from the query's timestamp
        // and page size.
        RequestFactory
                .createRequest()
                .setRequestDesc("加载官方历史消息")
                .setUrl(EncodedText.getBaseUrl()+"/chat/sysMsg")
                .bind(activity)
                .beginParams()
                .addParam("mst","6")
                .addParam("lastTime",""+query.getTimestamp())
                .addParam("pageSize",""+query.getPageSize())
                .send(new ActionDispatchHandler() {
                    @Override
                    public void onBusinessSuccess(int code, JSONObject root, JSONObject data) {

                        try
                        {
                            // When the root has no "list" key, neither deliver nor onStart is
                            // called, so the query hears only its onFinish.
                            if(root.has("list"))
                            {
                                ArrayList<FPChatMessage> messages = ChatParser.parseMessageList(root.getJSONArray("list"));
                                query.deliver(messages);
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                            // A malformed list is reported to the query as a parse failure instead
                            // of being delivered partly.
                            query.onStart("数据解析失败");
                        }
                    }

                    @Override
                    public void onBusinessError(int code, String message, JSONObject root) {
                        query.onStart("数据拉取失败");
                    }

                    // The finish is forwarded to the query after the parent's handling, whichever
                    // success or error branch ran before it.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        query.onFinish();
                    }

                    @Override
                    public void onCustomAction(JSONObject response) {
                    }
                });
    }

    /**
     * 加载更多会话
     */
    public void loadMoreConversations(final ABUniversalActivity activity)
    {
        // An empty in-memory list has no timestamp to page from, so a full sync runs instead. The
        // caller then receives the sync broadcast, not the loadMore one.
        if(ChatMessageManager.getInstance().getSize() == 0)
        {
            syncConversations(activity);
            return;
        }

        // The page is anchored at ChatMessageManager's latest timestamp and holds up to 15
        // entries, against 20 for a sync.
        RequestFactory
                .createRequest()
                .setRequestDesc("加载更多会话")
                .bind(activity)
                .setUrl(EncodedText.getBaseUrl()+"/chat/friendList")
                .beginParams()
                .addParam("lastTime",""+ChatMessageManager.getInstance().getLatestTimestamp())
                .addParam("pageSize","15")
                .send(new ActionDispatchHandler() {
                    // Unlike the sync, nothing is cleared: the new page is appended and the whole
                    // list is re-sorted. loadChatList is called with false here, while the sync
                    // passes true.
                    @Override
                    public void onBusinessSuccess(int code, JSONObject root, JSONObject data) {

                        try
                        {
                            // 解析最新会话列表
                            ArrayList<ChatConversation> conversations = ChatParser.loadChatList(root,false);
                            // 将最新的会话列表添入同步到内存
                            if(conversations != null && conversations.size()>0)
                            {
                                ChatMessageManager.getInstance().getSize();
                                ChatMessageManager.getInstance().addAll(conversations);
                                ChatMessageManager.getInstance().sortMessages();
                            }

                            // 发一个广播给页面，进行页面刷新
                            Intent intent = new Intent("com.cyvaza.vip.fate.im.loadMore.conv.success");
                            // The loadMore broadcast is sent after any parse that doesn't throw,
                            // even when the page was empty, so the page can stop waiting when
                            // there is nothing more.
                            activity.sendBroadcast(intent);
                        }
                        catch (JSONException e)
                        {
                            // A parse failure skips the loadMore broadcast entirely.
                            e.printStackTrace();
                        }
                    }

                    // Adds nothing beyond the parent's finish handling.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    // Business errors send no broadcast and leave the in-memory list unchanged.
                    @Override
                    public void onBusinessError(int code, String message, JSONObject root) {
                    }

                    @Override
                    public void onCustomAction(JSONObject response) {
                    }
                });
    }

    /**
     * 加载更多聊天记录
     */
    public void loadChatHistory(final ABUniversalActivity activity, final MessageQuery query)
    {
        // The conversation partner goes in as toUserId, taken from query.getKeyword(); paging
        // works the same way as in loadSysMessages.
        RequestFactory
                .createRequest()
                .setRequestDesc("加载聊天历史消息")
                .setUrl(EncodedText.getBaseUrl()+"/chat/msg")
                .bind(activity)
                .beginParams()
                .addParam("toUserId", query.getKeyword())
                .addParam("lastTime",""+query.getTimestamp())
                .addParam("pageSize",""+query.getPageSize())
                .send(new ActionDispatchHandler() {
                    @Override
                    public void onBusinessSuccess(int code, JSONObject root, JSONObject data) {

                        try
                        {
                            // A missing "list" key means nothing is delivered and no error is
                            // reported; only onFinish reaches the query.
                            if(root.has("list"))
                            {
                                ArrayList<FPChatMessage> messages = ChatParser.parseMessageList(root.getJSONArray("list"));
                                query.deliver(messages);
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                            // Parse failures are reported through onStart with a parse-failure
                            // text; "数据拉取失败" is kept for business errors.
                            query.onStart("数据解析失败");
                        }
                    }

                    @Override
                    public void onBusinessError(int code, String message, JSONObject root) {
                        query.onStart("数据拉取失败");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        query.onFinish();
                    }

                    @Override
                    public void onCustomAction(JSONObject response) {
                    }
                });

    }


    /**
     * 删除会话
     */
    public void deleteConversation(final ABUniversalActivity activity, final ChatAction action)
    {
        // The conversation to delete is identified by action.getToken(), sent as the "to"
        // parameter.
        RequestFactory
                .createRequest()
                .setRequestDesc("删除会话")
                .setUrl(EncodedText.getBaseUrl()+"/chat/ds")
                .bind(activity)
                .beginParams()
                .addParam("to", action.getToken())
                .send(new ActionDispatchHandler() {

                    // An HTTP error runs the parent handling first, then cancels the action, so
                    // the action does not receive onStart for it.
                    @Override
                    public void onError(HttpError error) {
                        super.onError(error);
                        action.onCancel();
                    }

                    @Override
                    public void onBusinessSuccess(int code, JSONObject root, JSONObject data) {

                        // On retCode 1 the same token is handed back to action.process, so the
                        // caller knows which conversation to remove locally. Any other code gets a
                        // failure text through onStart.
                        if(code == 1)
                            action.process(action.getToken());
                        else
                            action.onStart("会话删除失败");
                    }

                    @Override
                    public void onBusinessError(int code, String message, JSONObject root) {
                        // A business error uses a different failure text from the one for a
                        // success call with a non-1 code.
                        action.onStart("数据删除失败");
                    }

                    // The finish is forwarded to the action after the parent's handling.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        action.onFinish();
                    }

                    @Override
                    public void onCustomAction(JSONObject response) {
                    }
                });
    }

    /**
     * 设置全部已读
     */
    public void markConversationRead(String uid)
    {
        // Bound to MageApplication.d_3 instead of an activity, so no screen is needed. execute()
        // sends the request without a handler, so its result is never seen here.
        RequestFactory
                .createRequest()
                .setRequestDesc("设置全部已读")
                .bind(MageApplication.d_3)
                .setUrl(EncodedText.getBaseUrl()+"/chat/resetRead")
                .beginParams()
                .addParam("toId",uid)
                .execute();
    }

}
