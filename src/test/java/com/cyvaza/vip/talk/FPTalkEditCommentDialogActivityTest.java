/*
 * Drives the comment dialog from two host pages and checks the result at the server. setUp has one
 * user publish a talk, then logs a second user in as the app's session. Each test opens a host
 * page, taps its discuss button and hands the started intent to send. It then reads the stored
 * comment back through TalkServer.call as the author. send types padded text, confirms, waits for
 * the dialog to finish and checks the success toast.
 */
package com.cyvaza.vip.talk;

import android.content.Intent;
import android.view.View;

import com.cyvaza.vip.talk.activity.FPLookAllTalkCommonActivity;
import com.cyvaza.vip.talk.activity.FPTalkDetailActivity;
import com.cyvaza.vip.talk.dailog.FPTalkEditCommentDialogActivity;
import com.sdk.router.PageRouter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publishing a comment from the detail page's bar, and a reply from the second-level page.
 */
@RunWith(RobolectricTestRunner.class)
public class FPTalkEditCommentDialogActivityTest {

    JSONObject author;
    String talkId;

    @Before
    public void setUp() throws Exception {
        TalkServer.reset();
        author = TalkServer.logIn("13900000051", false);
        talkId = TalkServer.call(author, "/say/publish", "title", "今天吃什么", "content", "中午吃面还是吃饭，大家给个主意").getString("id");
        // This login is the one the app uses (asApp true), so the comment is posted by a different
        // user than the talk's author; author is kept only for direct server calls.
        TalkServer.logIn("13900000052", true);
    }

    static void send(Intent intent, String text) {
        FPTalkEditCommentDialogActivity dialog = Robolectric.buildActivity(FPTalkEditCommentDialogActivity.class, intent).setup().get();
        // The spaces around the text are deliberate: the later assertions compare the stored
        // content with the bare text, so the padding must be stripped somewhere on the way.
        dialog.inputView.setText(" " + text + " ");
        dialog.confirmView.performClick();
        // The publish answer arrives on another thread, so this idles the main looper until the
        // dialog finishes, failing after ten seconds.
        TalkServer.waitFor("the comment", dialog::isFinishing);
        assertEquals("评论成功，审核中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCommentFromTheDetailPageIsPosted() throws Exception {
        Intent intent = PageRouter.build("FP003_0010").put("talkId", talkId).buildIntent(RuntimeEnvironment.getApplication(), null);
        FPTalkDetailActivity detail = Robolectric.buildActivity(FPTalkDetailActivity.class, intent).setup().get();
        detail.findViewById(R.id.fp_talk_to_discuss_btn).performClick();
        // The intent the detail page started is what opens the dialog, so the extras it carries
        // decide which talk the comment joins.
        send(shadowOf(detail).getNextStartedActivity(), "吃面吧");

        JSONArray comments = TalkServer.call(author, "/say/discuss", "talkInfoId", talkId).getJSONArray("discussList");
        assertEquals(1, comments.length());
        assertEquals("吃面吧", comments.getJSONObject(0).getJSONObject("discuss").getJSONObject("talkDiscuss").getString("content"));
    }

    @Test
    public void aReplyFromTheSecondLevelPageIsPosted() throws Exception {
        String commentId = TalkServer.call(author, "/say/publishComment", "talkId", talkId, "content", "吃面吧").getString("id");
        // talkId is parsed from the server's string id into an int extra here, while discussId and
        // toUserId stay strings.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FPLookAllTalkCommonActivity.class)
                .putExtra("discussId", commentId).putExtra("toUserId", author.getString("uid"))
                .putExtra("talkId", Integer.parseInt(talkId)).putExtra("content", "吃面吧");
        FPLookAllTalkCommonActivity all = Robolectric.buildActivity(FPLookAllTalkCommonActivity.class, intent).setup().get();
        all.findViewById(R.id.fp_talk_to_discuss_btn).performClick();
        send(shadowOf(all).getNextStartedActivity(), "加个蛋");

        // Second-level replies are fetched by the comment's id, and each entry holds talkDiscuss
        // directly, without the discuss wrapper used in the first-level list.
        JSONArray replies = TalkServer.call(author, "/say/secondDiscussPage", "talkDiscussId", commentId).getJSONArray("discussList");
        assertEquals(1, replies.length());
        assertEquals("加个蛋", replies.getJSONObject(0).getJSONObject("talkDiscuss").getString("content"));
    }
}
