/*
 * Follows the route from the picture post to the titled poll post. It taps the picture page's
 * switch view and builds the ticket activity from the intent that tap started. It fills title and
 * content, opens the vote chooser from nextLayout and confirms its default choice. It then
 * publishes and checks the title and both option titles at the server. setUp removes both saved
 * keys so neither page starts with kept values.
 */
package com.cyvaza.vip.talk;

import android.app.Dialog;
import android.content.Intent;

import com.cyvaza.vip.talk.publish.FPTalkPublishContentPictureActivity;
import com.cyvaza.vip.talk.publish.FPTalkPublishContentPictureTicketActivity;
import com.sdk.storage.KvStorage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 冒个泡 with a title and a poll, reached from the picture post.
 */
@RunWith(RobolectricTestRunner.class)
public class FPTalkPublishContentPictureTicketActivityTest {

    @Before
    public void setUp() throws Exception {
        TalkServer.reset();
        KvStorage.getInstance().remove("pictureContentValue");
        KvStorage.getInstance().remove("pictureContentTicketValue");
    }

    @Test
    public void publishesATitledPostWithAPollTemplate() throws Exception {
        JSONObject me = TalkServer.logIn("13900000091", true);
        FPTalkPublishContentPictureActivity picturePost = Robolectric.buildActivity(FPTalkPublishContentPictureActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FPTalkPublishContentPictureActivity.class)).setup().get();
        picturePost.findViewById(R.id.fp_talk_publish_fragment_one_lin).performClick();
        Intent next = shadowOf(picturePost).getNextStartedActivity();
        // The started intent is passed on unchanged, so any extras the picture page added reach
        // the ticket page.
        FPTalkPublishContentPictureTicketActivity page = Robolectric.buildActivity(FPTalkPublishContentPictureTicketActivity.class, next).setup().get();

        page.presenter.titleEdit.setText("去跑步");
        page.presenter.contentEdit.setText("晚上一起去江边跑步吗，五公里");
        page.presenter.nextLayout.performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        // Confirming without changing anything picks the default template, which the assertions
        // below expect to be two options in this order.
        chooser.findViewById(R.id.fp_talk_choose_confrim).performClick();
        // The adapter holds the poll's options once the chooser is confirmed, so its count shows
        // the template was applied.
        assertEquals(2, page.presenter.ticketAdapter.getItemCount());

        page.findViewById(R.id.fp_talk_publish_commit).performClick();
        // Publishing answers on another thread, so the talk is only read from sayPubList after the
        // page finishes.
        TalkServer.waitFor("the publish", page::isFinishing);
        JSONObject talk = TalkServer.call(me, "/say/sayPubList").getJSONArray("list").getJSONObject(0);
        assertEquals("去跑步", talk.getJSONObject("talkInfo").getString("title"));
        JSONArray votes = talk.getJSONArray("voteInfos");
        assertEquals("赞同", votes.getJSONObject(0).getJSONObject("talkVote").getString("title"));
        assertEquals("反对", votes.getJSONObject(1).getJSONObject("talkVote").getString("title"));
    }
}
