/*
 * Tests the chat screen with xiaohong as the peer and me as the app's session. openChat opens the
 * screen through PageRouter and waits until the peer's nickname shows, which tells the tests that
 * the screen has talked to the server. The send test types a message, sends it, then reads it back
 * from the server from the peer's side. The history test seeds two messages on the server and
 * triggers the list's pull-to-refresh directly. The in-memory ChatMessageManager is cleared along
 * with the server, so no conversation is carried over from another test.
 */
package com.cyvaza.vip.message;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.vip.framework.bean.chat.FPChatMessage;
import com.cyvaza.vip.message.activity.FPMessageChatActivity;
import com.cyvaza.vip.talk.TalkServer;
import com.sdk.chat.messages.ChatMessageManager;
import com.sdk.router.PageRouter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The chat screen (page FP004_0010) against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class FPMessageChatActivityTest {

    JSONObject xiaohong, me;

    @Before
    public void setUp() throws Exception {
        TalkServer.reset();
        // ChatMessageManager is a singleton, so without this its conversations from an earlier
        // test would show up in this test's chat.
        ChatMessageManager.getInstance().clear();
        xiaohong = MspUsers.register("13900000061", "小红", false);
        me = MspUsers.register("13900000062", "我", true);
    }

    /**
     * Callers get the activity only after the peer's profile has been shown.
     */
    FPMessageChatActivity openChat() throws Exception {
        Intent intent = PageRouter.build("FP004_0010").put("toUid", xiaohong.getString("uid"))
                .buildIntent(RuntimeEnvironment.getApplication(), null);
        FPMessageChatActivity chat = Robolectric.buildActivity(FPMessageChatActivity.class, intent).setup().get();
        TextView nickname = chat.findViewById(R.id.nickname);
        TalkServer.waitFor("peer profile", () -> "小红".equals(nickname.getText().toString()));
        return chat;
    }

    @Test
    public void sendsAMessageThatTheServerStores() throws Exception {
        FPMessageChatActivity chat = openChat();
        // the title's more button (clearing the messages) shows in a chat with a person
        assertEquals(View.VISIBLE, chat.findViewById(R.id.btn_more).getVisibility());
        ((EditText) chat.findViewById(R.id.chat_input)).setText(" 晚上一起吃饭吗 ");
        chat.findViewById(R.id.chat_btn_send).performClick();

        // The conversation was empty before the send, so the new message is at index 0.
        FPChatMessage sent = chat.getConversation().getMessages().get(0);
        // The test treats MESSAGE_STATUS_4 as the delivered state and reads the server only after
        // it is reached.
        TalkServer.waitFor("delivery", () -> sent.getMessageStatus() == FPChatMessage.MESSAGE_STATUS_4);
        // The query is made as xiaohong with me as toUserId, which is the peer's view of the chat;
        // lastTime 0 with pageSize 15 asks for the first page.
        JSONArray stored = TalkServer.call(xiaohong, "/chat/msg", "toUserId", me.getString("uid"),
                "lastTime", "0", "pageSize", "15").getJSONArray("list");
        assertEquals(1, stored.length());
        // The stored ctt field holds a JSON array as a string, so it is parsed a second time. The
        // expected text has lost the spaces typed around it, which shows the screen trims the
        // input before sending.
        assertEquals("晚上一起吃饭吗", new JSONArray(stored.getJSONObject(0).getJSONObject("d").getString("ctt"))
                .getJSONObject(0).getString("text"));
        RecyclerView list = chat.findViewById(R.id.recycler_view);
        // Row 0 is the sent message, and its progress spinner must be hidden once the message is
        // delivered.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void pullingDownShowsTheEarlierMessages() throws Exception {
        // Both messages go to the server directly with sendMsg, so the screen can only get them by
        // loading history.
        TalkServer.call(xiaohong, "/chat/sendMsg", "fromId", xiaohong.getString("uid"), "toId", me.getString("uid"),
                "content", "你好", "mmt", "1", "mst", "3");
        TalkServer.call(me, "/chat/sendMsg", "fromId", me.getString("uid"), "toId", xiaohong.getString("uid"),
                "content", "你好呀", "mmt", "1", "mst", "3");
        FPMessageChatActivity chat = openChat();
        // onRefresh is called by hand with the list's own refreshLayout, instead of simulating a
        // pull gesture.
        chat.chatHelper.getMessageList().onRefresh(chat.chatHelper.getMessageList().refreshLayout);
        RecyclerView list = chat.findViewById(R.id.recycler_view);
        // Two rows are expected: xiaohong's message, then mine.
        TalkServer.waitFor("history", () -> list.getChildCount() == 2);
        // The earlier message sits at index 0, so history is listed oldest first.
        assertEquals("你好", chat.getConversation().getMessages().get(0).getTextContent());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.fp_message_content).getVisibility());
        // one's own old message: no send-failure dot, no progress
        View mine = list.getChildAt(1);
        assertEquals(View.GONE, mine.findViewById(R.id.send_fail).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.progress).getVisibility());
    }
}
