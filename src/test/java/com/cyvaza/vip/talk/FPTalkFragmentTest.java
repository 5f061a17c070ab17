/*
 * Checks the talk tab fragment against data seeded through TalkServer. Most tests have one user
 * publish a talk carrying the POLL body, then log a different viewer in as the app. Each then
 * attaches FPTalkFragment to a bare AppCompatActivity and waits for its RecyclerView to show the
 * row. The tests cover the row's texts and the tap to the detail page, a vote read back at the
 * server, the author seeing their own poll's results, and the publish button.
 */
package com.cyvaza.vip.talk;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.vip.talk.activity.FPTalkDetailActivity;
import com.cyvaza.vip.talk.fragment.FPTalkFragment;
import com.cyvaza.vip.talk.publish.FPTalkPublishContentPictureActivity;
import com.cyvaza.vip.talk.widget.FPVoteViewGroup;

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
 * The 泡泡 tab (the desktop's second tab) against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class FPTalkFragmentTest {

    /**
     * Two options, each starting at vote "0", and no pictures; after one vote on the second option
     * its share is 1 of 1, hence "100%" beside "0%" in votingRecordsTheVote.
     */
    static final String POLL = "{\"votes\":[{\"title\":\"爬山\",\"vote\":\"0\"},{\"title\":\"看海\",\"vote\":\"0\"}],\"pictures\":[]}";

    /**
     * Kept in a field so tests can read the activities it started through its shadow.
     */
    AppCompatActivity host;

    @Before
    public void setUp() throws Exception {
        TalkServer.reset();
    }

    FPTalkFragment open() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FPTalkFragment tab = new FPTalkFragment();
        // commitNow attaches the fragment at once; the idle that follows runs anything it queued
        // on the main looper while attaching.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return tab;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheServersTalksAndOpensOne() throws Exception {
        JSONObject author = TalkServer.logIn("13900000031", false);
        String talkId = TalkServer.call(author, "/say/publish", "title", "周末去哪", "content", "周末去爬山还是去看海呢", "body", POLL).getString("id");
        // The app's session belongs to a user other than the author, which is what leaves the poll
        // open for a vote.
        TalkServer.logIn("13900000032", true);

        RecyclerView list = open().getRecyclerView();
        // Rows appear only after the fragment's request answers, so this polls until exactly one
        // child is laid out.
        TalkServer.waitFor("the talk", () -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("周末去哪", text(row, R.id.talk_title));
        // The content is shown with two leading spaces before the published text, and the expected
        // string includes them.
        assertEquals("  周末去爬山还是去看海呢", text(row, R.id.talk_content));

        // Tapping the content opens the detail page with the talk's id as a String extra, as the
        // two assertions below check.
        row.findViewById(R.id.talk_content).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(FPTalkDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(talkId, detail.getStringExtra("talkId"));
    }

    @Test
    public void votingRecordsTheVote() throws Exception {
        JSONObject author = TalkServer.logIn("13900000031", false);
        String talkId = TalkServer.call(author, "/say/publish", "title", "周末去哪", "content", "周末去爬山还是去看海呢", "body", POLL).getString("id");
        TalkServer.logIn("13900000032", true);

        RecyclerView list = open().getRecyclerView();
        TalkServer.waitFor("the talk", () -> list.getChildCount() == 1);
        FPVoteViewGroup poll = list.getChildAt(0).findViewById(R.id.vote_group);
        // beforeLayout is the tappable option shown before voting and resultLayout the outcome
        // shown after; item 1 is the second option.
        poll.items.get(1).beforeLayout.performClick();
        TalkServer.waitFor("the vote", () -> poll.items.get(1).resultLayout.getVisibility() == View.VISIBLE);
        assertEquals("100%", poll.items.get(1).resultPercent.getText().toString());
        assertEquals("0%", poll.items.get(0).resultPercent.getText().toString());

        JSONObject info = TalkServer.call(author, "/say/sayInfo", "id", talkId);
        // The stored count is read at the server as the author; index 1 matches the tapped option.
        assertEquals(1, info.getJSONArray("voteInfos").getJSONObject(1).getJSONObject("talkVote").getInt("vote"));
    }

    @Test
    public void theOwnPollShowsItsResultsAndCannotBeVoted() throws Exception {
        // Here the app's own user is the author, so the poll starts out showing results and its
        // option stays INVISIBLE instead of tappable.
        JSONObject me = TalkServer.logIn("13900000031", true);
        TalkServer.call(me, "/say/publish", "title", "周末去哪", "content", "周末去爬山还是去看海呢", "body", POLL);

        RecyclerView list = open().getRecyclerView();
        TalkServer.waitFor("the talk", () -> list.getChildCount() == 1);
        FPVoteViewGroup poll = list.getChildAt(0).findViewById(R.id.vote_group);
        assertEquals(View.VISIBLE, poll.items.get(0).resultLayout.getVisibility());
        assertEquals(View.INVISIBLE, poll.items.get(0).beforeLayout.getVisibility());
    }

    @Test
    public void publishButtonOpensThePicturePost() {
        // No server data is needed, since only the started activity's class is checked.
        FPTalkFragment tab = open();
        tab.publishButton.performClick();
        assertEquals(FPTalkPublishContentPictureActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
