/*
 * Tests the publish page, with the title and content filled in setUp; each test adds a poll or
 * skips it, then confirms. The page starts dialog-style activities for a result. answer, and the
 * loop in the edit test, build each started activity from its recorded intent, click inside it,
 * and hand its result code and intent back to the page with receiveResult. myTalk waits for the
 * page to finish and reads back from the server the single talk that was published.
 */
package com.cyvaza.vip.talk;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.cyvaza.vip.talk.activity.FPReleaseTopicActivity;
import com.cyvaza.vip.talk.dailog.FPTalkChooseTicketActivity;
import com.cyvaza.vip.talk.dailog.FPTalkEditActivity;
import com.cyvaza.vip.talk.dailog.FPTalkOptionTipActivity;
import com.sdk.router.PageRouter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 发布泡泡 (page FP003_0020): a topic with a poll chosen from the templates.
 */
@RunWith(RobolectricTestRunner.class)
public class FPReleaseTopicActivityTest {

    JSONObject me;
    /**
     * A new page is built for every test, so no poll or result is carried over between tests.
     */
    FPReleaseTopicActivity page;

    @Before
    public void setUp() throws Exception {
        TalkServer.reset();
        // me is the only user logged in, so sayPubList lists exactly what this page published.
        me = TalkServer.logIn("13900000071", true);
        Intent intent = PageRouter.build("FP003_0020").buildIntent(RuntimeEnvironment.getApplication(), null);
        page = Robolectric.buildActivity(FPReleaseTopicActivity.class, intent).setup().get();
        page.titleEdit.setText("坚持跑步");
        page.contentEdit.setText("每天跑五公里，你能坚持多久呢");
    }

    /** Runs the dialog page the release page started for a result and hands the result back. */
    void answer(int id) {
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        // Request code 1 means the ticket chooser; any other code is taken to be the tip the page
        // shows when confirming without a poll.
        Class<? extends android.app.Activity> type = started.requestCode == 1 ? FPTalkChooseTicketActivity.class : FPTalkOptionTipActivity.class;
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        android.app.Activity dialog = Robolectric.buildActivity(type, started.intent).setup().get();
        // An id of 0 means nothing is clicked inside the dialog before it is closed.
        if (id != 0) {
            dialog.findViewById(id).performClick();
        }
        // The chooser is closed with its confirm button and the tip with no_option_cancel, which
        // lets the talk go out without a poll.
        dialog.findViewById(started.requestCode == 1 ? R.id.fp_talk_choose_confrim : R.id.no_option_cancel).performClick();
        // The result code and intent are read from the dialog's shadow after its button has set
        // them, then given back for the started intent.
        shadowOf(page).receiveResult(started.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
    }

    JSONObject myTalk() throws Exception {
        // The page finishing is taken as the sign that the publish is done, so the server is read
        // only afterwards.
        TalkServer.waitFor("the publish", page::isFinishing);
        JSONArray list = TalkServer.call(me, "/say/sayPubList").getJSONArray("list");
        // The server was reset in setUp, so exactly one talk must be listed.
        assertEquals(1, list.length());
        return list.getJSONObject(0);
    }

    @Test
    public void publishesTheTopicWithTheChosenPoll() throws Exception {
        page.addTicketLayout.performClick();
        // This template yields two options, 坚持 and 放弃, as the server's vote titles later show.
        answer(R.id.fp_talk_choose_two_lin);
        // The two options appear as two rows in the page's topic list.
        assertEquals(2, page.topicRecycler.getAdapter().getItemCount());

        page.confirmButton.performClick();
        JSONObject talk = myTalk();
        assertEquals("坚持跑步", talk.getJSONObject("talkInfo").getString("title"));
        JSONArray votes = talk.getJSONArray("voteInfos");
        assertEquals("坚持", votes.getJSONObject(0).getJSONObject("talkVote").getString("title"));
        assertEquals("放弃", votes.getJSONObject(1).getJSONObject("talkVote").getString("title"));
    }

    @Test
    public void withoutAPollTheTipLetsItGoOutAsItIs() throws Exception {
        page.confirmButton.performClick();
        // Confirming without a poll starts the tip, which is answered without any click inside it.
        answer(0);
        assertEquals(0, myTalk().getJSONArray("voteInfos").length());
    }

    @Test
    public void blankOptionsAreFilledOnTheEditPage() throws Exception {
        page.addTicketLayout.performClick();
        // This template gives two options whose text is filled in on the edit page below.
        answer(R.id.fp_talk_choose_bottom_two);
        String[] words = {"慢跑", "快跑"};
        for (int i = 0; i < 2; i++) {
            // Idling lets the list lay out its rows, with the previous edit applied, before row i
            // is read.
            shadowOf(Looper.getMainLooper()).idle();
            page.topicRecycler.getChildAt(i).findViewById(R.id.fp_talk_deit_top_rec_item_content).performClick();
            ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
            // Request code 3 is the one the page uses to start the option editor.
            assertEquals(3, started.requestCode);
            FPTalkEditActivity edit = Robolectric.buildActivity(FPTalkEditActivity.class, started.intent).setup().get();
            ((EditText) edit.findViewById(R.id.fp_edit_option_input)).setText(words[i]);
            edit.findViewById(R.id.edit_option_confrim).performClick();
            // The editor's result intent carries the typed word back, which fills option i.
            shadowOf(page).receiveResult(started.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        }
        page.confirmButton.performClick();
        JSONArray votes = myTalk().getJSONArray("voteInfos");
        // The votes keep the order of the rows, so the first row's word comes first.
        assertEquals("慢跑", votes.getJSONObject(0).getJSONObject("talkVote").getString("title"));
        assertEquals("快跑", votes.getJSONObject(1).getJSONObject("talkVote").getString("title"));
    }
}
