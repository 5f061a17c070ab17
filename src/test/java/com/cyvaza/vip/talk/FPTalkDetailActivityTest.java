/*
 * Tests the talk detail page and its look-all page against a talk set up in setUp: the author's
 * talk, one top-level comment by the commenter, and three replies to that comment from the two
 * users in turn. A third user then logs in as the app's session, so the page is seen by neither of
 * them. Tests open the detail and wait for two rows, the header and the single comment, then check
 * texts, a praise, and the look-all page built from the recorded intent.
 */
package com.cyvaza.vip.talk;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.vip.talk.activity.FPLookAllTalkCommonActivity;
import com.cyvaza.vip.talk.activity.FPTalkDetailActivity;
import com.sdk.router.PageRouter;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The talk detail (page FP003_0010) and its second-level page, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class FPTalkDetailActivityTest {

    JSONObject author, commenter;
    String talkId, commentId;

    @Before
    public void setUp() throws Exception {
        TalkServer.reset();
        author = TalkServer.logIn("13900000041", false);
        commenter = TalkServer.logIn("13900000042", false);
        talkId = TalkServer.call(author, "/say/publish", "title", "今天吃什么", "content", "中午吃面还是吃饭，大家给个主意").getString("id");
        // The comment's id is kept because the replies below and the server query refer to it.
        commentId = TalkServer.call(commenter, "/say/publishComment", "talkId", talkId, "content", "吃面吧").getString("id");
        // Passing talkDiscussId makes this a reply to the comment instead of a new comment, so the
        // detail has only one comment row.
        TalkServer.call(author, "/say/publishComment", "talkId", talkId, "talkDiscussId", commentId, "content", "好的");
        TalkServer.call(commenter, "/say/publishComment", "talkId", talkId, "talkDiscussId", commentId, "content", "加个蛋");
        TalkServer.call(author, "/say/publishComment", "talkId", talkId, "talkDiscussId", commentId, "content", "再加根肠");
        // This user logs in last and with asApp, so the app views the talk as neither the author
        // nor the commenter.
        TalkServer.logIn("13900000043", true);
    }

    FPTalkDetailActivity open() {
        Intent intent = PageRouter.build("FP003_0010").put("talkId", talkId).buildIntent(RuntimeEnvironment.getApplication(), null);
        return Robolectric.buildActivity(FPTalkDetailActivity.class, intent).setup().get();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheTalkAndItsComments() {
        FPTalkDetailActivity detail = open();
        RecyclerView list = detail.getRecyclerView();
        // The title check makes sure the header has been filled, not just laid out, before its
        // texts are asserted.
        TalkServer.waitFor("header and comment", () -> list.getChildCount() == 2
                && "今天吃什么".equals(text(list.getChildAt(0), R.id.fp_talk_detail_content_title)));
        assertEquals("中午吃面还是吃饭，大家给个主意", text(list.getChildAt(0), R.id.fp_talk_detail_content_matter));
        View comment = list.getChildAt(1);
        assertEquals("吃面吧", text(comment, R.id.fp_talk_discuus_first_content));
        assertEquals("好的", text(comment, R.id.fp_talk_discuss_second_first_content));
        // The row shows the first two replies; the third is only on the look-all page, which is
        // why the look-all button must be visible.
        assertEquals("加个蛋", text(comment, R.id.fp_talk_discuss_second_two_content));
        assertEquals(View.VISIBLE, comment.findViewById(R.id.fp_talk_discuss_look_all).getVisibility());
    }

    @Test
    public void praisingACommentCountsForThatComment() throws Exception {
        FPTalkDetailActivity detail = open();
        RecyclerView list = detail.getRecyclerView();
        TalkServer.waitFor("the comment", () -> list.getChildCount() == 2);
        View comment = list.getChildAt(1);
        View praise = comment.findViewById(R.id.fp_talk_discuus_first_praise);
        View count = comment.findViewById(R.id.fp_talk_discuus_first_prais_num);
        praise.performClick();
        // The count changes only after the praise has gone through, so it is waited on instead of
        // asserted straight away.
        TalkServer.waitFor("the praise", () -> "1".equals(text(comment, R.id.fp_talk_discuus_first_prais_num)));
        // the icon and the count show at the right of the row, beside the tags
        TalkServer.waitFor("praise laid out", () -> praise.getWidth() > 0 && count.getWidth() > 0);
        View tags = comment.findViewById(R.id.fp_talk_discuus_first_user_tags);
        // The tags must end at or before the praise icon's left edge, and the count's right edge
        // must equal its parent's width, so it sits at the far right.
        assertTrue(tags.getRight() <= praise.getLeft() && count.getRight() == ((View) count.getParent()).getWidth());

        // The author reads the discussions; the first entry is the only top-level comment, and its
        // agree count must show the praise.
        JSONObject first = TalkServer.call(author, "/say/discuss", "talkInfoId", talkId).getJSONArray("discussList").getJSONObject(0);
        assertEquals(1, first.getJSONObject("discuss").getJSONObject("talkDiscuss").getInt("agree"));
        // the comment keeps its new count, which the look-all page is handed
        comment.findViewById(R.id.fp_talk_discuss_look_all).performClick();
        // The -1 default makes a missing praiseNum extra fail the check instead of reading as 0.
        assertEquals(1, shadowOf(detail).getNextStartedActivity().getIntExtra("praiseNum", -1));
    }

    @Test
    public void lookAllShowsEveryReply() {
        FPTalkDetailActivity detail = open();
        RecyclerView list = detail.getRecyclerView();
        TalkServer.waitFor("the comment", () -> list.getChildCount() == 2);
        list.getChildAt(1).findViewById(R.id.fp_talk_discuss_look_all).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(FPLookAllTalkCommonActivity.class.getName(), next.getComponent().getClassName());

        FPLookAllTalkCommonActivity all = Robolectric.buildActivity(FPLookAllTalkCommonActivity.class, next).setup().get();
        RecyclerView replies = all.findViewById(R.id.fp_talk_lookall_rec);
        // All three replies to the comment are expected, not just the two the detail row shows.
        TalkServer.waitFor("the replies", () -> replies.getChildCount() == 3);
        // The last reply is at index 2, so replies are listed in the order they were posted.
        assertEquals("再加根肠", text(replies.getChildAt(2), R.id.fp_talk_discuus_second_content));
        // The comment's own text is looked up through the whole window, because it is shown
        // outside the replies list.
        assertEquals("吃面吧", text(all.getWindow().getDecorView(), R.id.fp_talk_lookall_common_usercommontext));
    }
}
