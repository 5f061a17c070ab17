/*
 * Tests the message tab of FPDesktop. openMessages opens the desktop, clicks the third tab and
 * waits until its adapter holds the given number of conversations and more than one row is laid
 * out. Conversations come from messages sent straight to the server before the desktop opens, and
 * each expected total includes the official-messages row. Clicks are checked through the intents
 * the desktop records, and the official page is then built from that same intent. The last test
 * sends from 22 users to go past the first page and drags the refresh layout to load the rest.
 */
package com.cyvaza.vip.message;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.vip.desktop.FPDesktop;
import com.cyvaza.vip.desktop.FPDesktopTest;
import com.cyvaza.vip.framework.base.fragment.RefreshLoadMoreListTest;
import com.cyvaza.vip.message.activity.FPMessageChatActivity;
import com.cyvaza.vip.message.activity.FPMessageOfficialActivity;
import com.cyvaza.vip.message.fragment.FPMessageFragment;
import com.cyvaza.vip.talk.TalkServer;
import com.sdk.chat.messages.ChatMessageManager;
import com.sdk.router.PageRouter;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 消息 tab (the desktop's third tab) and the official messages against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class FPMessageFragmentTest {

    JSONObject xiaohong, me;
    /**
     * Kept as a field so tests can read the intents the desktop starts after openMessages has
     * returned.
     */
    FPDesktop desktop;

    @Before
    public void setUp() throws Exception {
        TalkServer.reset();
        ChatMessageManager.getInstance().clear();
        xiaohong = MspUsers.register("13900000051", "小红", false);
        me = MspUsers.register("13900000052", "我", true);
    }

    RecyclerView openMessages(int conversations) {
        Intent intent = PageRouter.build("FP_Desktop").buildIntent(RuntimeEnvironment.getApplication(), null);
        desktop = Robolectric.buildActivity(FPDesktop.class, intent).setup().get();
        // The tab is clicked before its default fragment is read, so the fragment is shown and
        // loads its list.
        desktop.getTabItems().get(2).performClick();
        FPMessageFragment tab = (FPMessageFragment) desktop.getTabItems().get(2).getTabDescription().getDefaultFragment();
        RecyclerView list = tab.getRecyclerView();
        // Requiring more than one child means rows 0 and 1 both exist when the tests call
        // getChildAt.
        TalkServer.waitFor("conversations", () -> list.getAdapter().getItemCount() == conversations && list.getChildCount() > 1);
        return list;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheConversationOfAnArrivedMessageAndOpensTheChat() throws Exception {
        TalkServer.call(xiaohong, "/chat/sendMsg", "fromId", xiaohong.getString("uid"), "toId", me.getString("uid"),
                "content", "你好", "mmt", "1", "mst", "3");
        // The 2 is the chat with xiaohong plus the official row.
        RecyclerView list = openMessages(2);
        // once the IM has logged in and delivered what it had, the message still counts once
        TalkServer.waitFor("IM login", () -> FPDesktopTest.imLog("IM登录成功"));
        // Idling the main looper runs what the IM delivery queued, so the row shows its final
        // unread count before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(0);
        assertEquals("小红", text(row, R.id.fp_conversation_nickname));
        assertEquals("你好", text(row, R.id.fp_conversation_content));
        // The unread count stays at 1 even though the message arrives both from the server's list
        // and from the IM.
        assertEquals("1", text(row, R.id.fp_conversation_unread));
        assertEquals("官方消息", text(list.getChildAt(1), R.id.fp_conversation_nickname));

        row.performClick();
        Intent chat = shadowOf(desktop).getNextStartedActivity();
        assertEquals(FPMessageChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is opened with the same toUid extra that the chat screen's own test uses.
        assertEquals(xiaohong.getString("uid"), chat.getStringExtra("toUid"));
    }

    @Test
    public void theOfficialRowOpensTheOfficialMessages() throws Exception {
        TalkServer.call(xiaohong, "/chat/sendMsg", "fromId", xiaohong.getString("uid"), "toId", me.getString("uid"),
                "content", "你好", "mmt", "1", "mst", "3");
        openMessages(2).getChildAt(1).performClick();
        Intent next = shadowOf(desktop).getNextStartedActivity();
        assertEquals(FPMessageOfficialActivity.class.getName(), next.getComponent().getClassName());

        // Built from the recorded intent, so the official page gets exactly the extras that the
        // row click put in.
        FPMessageOfficialActivity official = Robolectric.buildActivity(FPMessageOfficialActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(36)); // the history loads 36 ms after opening
        RecyclerView list = official.getRecyclerView();
        // The single row is the official welcome message.
        TalkServer.waitFor("welcome message", () -> list.getChildCount() == 1);
        assertEquals(1, official.conversation.getMessages().size());

        // opened again when no official conversation is kept (the app restarted on this screen), it closes
        ChatMessageManager.getInstance().removeMessage("CHAT_OFFICIAL");
        // The same intent is reused; with the official conversation removed, the page must already
        // be finishing right after setup.
        ActivityController<FPMessageOfficialActivity> again = Robolectric.buildActivity(FPMessageOfficialActivity.class, next).setup();
        assertTrue(again.get().isFinishing());
        // The finished activity is taken through pause, stop and destroy so that its lifecycle
        // ends within the test.
        again.pause().stop().destroy();
    }

    @Test
    public void pullingUpAtTheEndLoadsTheOlderChats() throws Exception {
        for (int i = 0; i < 22; i++) {
            // The phone is "139000001" followed by 10 to 31, so 22 distinct numbers from
            // 13900000110 to 13900000131, none clashing with the users from setUp.
            JSONObject friend = MspUsers.register("139000001" + (10 + i), "朋友" + i, false);
            TalkServer.call(friend, "/chat/sendMsg", "fromId", friend.getString("uid"), "toId", me.getString("uid"),
                    "content", "你好", "mmt", "1", "mst", "3");
        }
        // Each register call logs in, so me logs in again here as the app's session after the 22
        // friends.
        TalkServer.logIn("13900000052", true); // the device's user logs in last: token-less requests are its own
        RecyclerView list = openMessages(21); // the newest 20 chats and the official messages
        // Position 20 is the last of the 21 rows, so the drag happens at the end of the list.
        list.scrollToPosition(20);
        shadowOf(Looper.getMainLooper()).idle();
        FPMessageFragment tab = (FPMessageFragment) desktop.getTabItems().get(2).getTabDescription().getDefaultFragment();
        // drag is the helper shared with the refresh list tests, and it is applied to the tab's
        // own refresh layout.
        RefreshLoadMoreListTest.drag(tab.getRefreshLayout(), 600, 300);
        // The 23 items are the 22 chats plus the official row.
        TalkServer.waitFor("older chats", () -> list.getAdapter().getItemCount() == 23);
        // 朋友0 sent first, so its chat is among the oldest and only reaches the manager through the
        // extra page.
        assertTrue(ChatMessageManager.getInstance().getDataList().stream().anyMatch(c -> "朋友0".equals(c.getNickName())));
    }
}
