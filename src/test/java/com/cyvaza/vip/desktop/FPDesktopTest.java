/*
 * Drives the desktop activity under Robolectric against StandInServer. Each test starts a fresh
 * server and an empty UserSession, opens the desktop through the router and checks one behaviour:
 * tab switching, leaving on a double back, the delayed update prompt, IM start-up and pushes
 * reaching their screens. Asynchronous results are polled with TalkServer.waitFor. The helpers
 * read the shown update dialog and scan the ImManager log.
 */
package com.cyvaza.vip.desktop;

import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyvaza.vip.framework.R;
import com.cyvaza.vip.framework.bean.FPMedal;
import com.cyvaza.vip.framework.bean.chat.FPChatMessage;
import com.cyvaza.vip.framework.medal.FPFetchMedalActivity;
import com.cyvaza.vip.framework.version.FPAppUpdateDialog;
import com.cyvaza.vip.message.MspUsers;
import com.cyvaza.vip.server.StandInServer;
import com.cyvaza.vip.talk.TalkServer;
import com.sdk.chat.ImManager;
import com.sdk.chat.messages.ChatMessageManager;
import com.sdk.conversation.ChatConversation;
import com.sdk.router.PageRouter;
import com.sdk.session.UserSession;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import syvelio.app.base.template.navigation.ABTBottomNavigationItemView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The desktop as the router opens it (page FP_Desktop), against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class FPDesktopTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The server is started before it is reset, and the session is cleared, so each test
        // begins logged out unless it logs in itself.
        StandInServer.start();
        StandInServer.reset();
        UserSession.clearSession();
    }

    /**
     * This fails at once if the router no longer maps FP_Desktop to FPDesktop.
     */
    private FPDesktop open() {
        Intent intent = PageRouter.build("FP_Desktop").buildIntent(app, null);
        assertEquals(FPDesktop.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FPDesktop.class, intent).setup().get();
    }

    @Test
    public void opensOnSquareAndTabsSwitchFragments() {
        FPDesktop desktop = open();
        List<ABTBottomNavigationItemView> tabs = desktop.getTabItems();
        String[] titles = {"广场", "泡泡", "消息", "我的"};
        assertEquals(4, tabs.size());
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], tabs.get(i).getItemText().getText().toString());
        }
        assertShown(desktop, tabs.get(0));

        // Tab 0 is checked before the loop. Each later tab must become the shown fragment while
        // the previous one is hidden and deselected.
        for (int i = 1; i < 4; i++) {
            tabs.get(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertShown(desktop, tabs.get(i));
            assertTrue(tabs.get(i - 1).getTabDescription().getDefaultFragment().isHidden());
            assertFalse(tabs.get(i - 1).isSelected());
        }
    }

    private static void assertShown(FPDesktop desktop, ABTBottomNavigationItemView tab) {
        assertTrue(tab.isSelected());
        assertEquals(tab, desktop.getSelectedItem());
        Fragment shown = tab.getTabDescription().getDefaultFragment();
        assertTrue(shown.isAdded() && !shown.isHidden());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        FPDesktop desktop = open();
        desktop.onBackPressed();
        assertEquals("再按返回退出App", ShadowToast.getTextOfLatestToast());
        assertFalse(desktop.isFinishing());
        // No time passes between the two presses, so the second falls inside the two-second window
        // and finishes the activity.
        desktop.onBackPressed();
        assertTrue(desktop.isFinishing());
    }

    @Test
    public void updatePromptThreeSecondsAfterOpeningWhenNewer() {
        StandInServer.publishVersion("9.9.9", "修复了一些问题", "http://download.example/app.apk", false);
        open();
        // At 2900 ms no prompt exists yet. The next 100 ms reach 3000 ms, and the wait then covers
        // the asynchronous version answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(updateDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TalkServer.waitFor("update prompt", () -> updateDialog() != null);
        Dialog dialog = updateDialog();
        assertEquals("最新版本 9.9.9", text(dialog, R.id.dialog_title));
        assertEquals("修复了一些问题", text(dialog, R.id.dialog_content));
        // A non-forced update shows the continue button, and tapping it dismisses the dialog.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_btn_continue).getVisibility());
        dialog.findViewById(R.id.dialog_btn_continue).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void forcedUpdateCannotBeDismissed() {
        StandInServer.publishVersion("9.9.9", "必须更新", "http://download.example/app.apk", true);
        open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TalkServer.waitFor("update prompt", () -> updateDialog() != null);
        Dialog dialog = updateDialog();
        // A forced update hides the continue button, and a tap on the outside area leaves the
        // dialog showing.
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_btn_continue).getVisibility());
        dialog.findViewById(R.id.dialog_outside).performClick();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void noPromptWhenServerNamesNoNewerVersion() throws Exception {
        StandInServer.publishVersion("0.0.1", "旧版本", "http://download.example/old.apk", false);
        open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // About 1.5 s of wall time passes while the main looper is idled every 20 ms. A late
        // answer that did open a dialog would be caught before the null check.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNull(updateDialog());
    }

    @Test
    public void loggedInDesktopStartsIm() throws Exception {
        TalkServer.logIn("13900000001", true);
        open();
        TalkServer.waitFor("IM login", () -> imLog("IM登录成功"));
    }

    @Test
    public void medalPushOpensMedalScreen() throws Exception {
        // registering earns a medal; the server queues its push until the IM logs in on the first desktop
        MspUsers.register("13900000001", "我", true);
        FPDesktop desktop = open();
        TalkServer.waitFor("medal push", () -> shadowOf(desktop).peekNextStartedActivity() != null);
        Intent next = shadowOf(desktop).getNextStartedActivity();
        assertEquals(FPFetchMedalActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("初来乍到", ((FPMedal) next.getSerializableExtra("medal")).getName());
    }

    @Test
    public void chatMessageFromAnotherUserReachesItsConversation() throws Exception {
        // Other logs in first and me last; the desktop is opened after that and acts for me.
        JSONObject other = TalkServer.logIn("13900000002", true);
        JSONObject me = TalkServer.logIn("13900000001", true);
        String otherUid = other.getString("uid");
        // The first message is sent before the desktop opens, so the conversation already exists
        // when the desktop syncs.
        sendMsg(other, me.getString("uid"), "你好");

        final List<Intent> received = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("com.cyvaza.vip.fate.im.new.chat.message"));
        open();
        TalkServer.waitFor("conversation synced and IM logged in",
                () -> ChatMessageManager.getInstance().findMessage(otherUid) != null && imLog("IM登录成功"));
        // Broadcasts sent during sync are dropped, so received.get(0) is the push of the second
        // message.
        received.clear();

        sendMsg(other, me.getString("uid"), "在吗");
        TalkServer.waitFor("chat push", () -> !received.isEmpty());
        Intent broadcast = received.get(0);
        assertEquals(otherUid, broadcast.getStringExtra("contactId"));
        // isNewChat is false because the conversation already existed.
        assertFalse(broadcast.getBooleanExtra("isNewChat", true));
        ChatConversation conversation = ChatMessageManager.getInstance().findMessage(otherUid);
        FPChatMessage last = conversation.getMessages().get(conversation.getMessages().size() - 1);
        // The pushed message must be the last one stored in that conversation.
        assertEquals(((FPChatMessage) broadcast.getSerializableExtra("messageObj")).getMessageId(), last.getMessageId());
    }

    // ------------------------------------------------------------------ helpers

    private static Dialog updateDialog() {
        // Only a showing FPAppUpdateDialog counts. Any other latest dialog, or a dismissed one,
        // reads as null.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof FPAppUpdateDialog && dialog.isShowing() ? dialog : null;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    public static boolean imLog(String message) {
        // This matches only INFO entries under ImManager.TAG whose text equals the message
        // exactly.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ImManager.TAG)) {
            if (item.type == Log.INFO && message.equals(item.msg)) {
                return true;
            }
        }
        return false;
    }

    private static void sendMsg(JSONObject from, String toUid, String text) throws Exception {
        // The content is a one-element JSON array of type "1" carrying the text, built by string
        // concatenation.
        String content = "[{\"type\":\"1\",\"text\":\"" + text + "\"}]";
        TalkServer.call(from, "/chat/sendMsg", "toId", toUid, "mmt", "1", "mst", "3", "content", content);
    }
}
