/*
 * Drives the other user's profile and the own profile under Robolectric against TalkServer, which
 * is reset before each test so the users registered in setUp start with no data. Each test builds
 * the screen, either through a PageRouter intent or directly, then uses TalkServer.waitFor on a
 * condition over the views the screen fills from the server, and only then asserts. The album test
 * changes the server's data behind the open screen, then hands the screen a 201 result from the
 * edit page so that it reloads.
 */
package com.cyvaza.vip.framework.profile;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyvaza.vip.framework.R;
import com.cyvaza.vip.message.MspUsers;
import com.cyvaza.vip.talk.TalkServer;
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
import static org.robolectric.Shadows.shadowOf;

/**
 * The user profile (page FP006_0010) and the own profile against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class FPUserProfileActivityTest {

    /**
     * Only me is registered with asApp, so the own-profile screens show its nickname and xiaohong
     * is reached only through the uid extra.
     */
    JSONObject xiaohong, me;

    @Before
    public void setUp() throws Exception {
        // The reset has to come before the registrations, or users and photos from earlier tests
        // would still be on the server.
        TalkServer.reset();
        xiaohong = MspUsers.register("13900000071", "小红", false);
        me = MspUsers.register("13900000072", "我", true);
    }

    @Test
    public void showsTheUsersNicknameAndBasicInfo() throws Exception {
        Intent intent = PageRouter.build("FP006_0010").put("uid", xiaohong.getString("uid"))
                .buildIntent(RuntimeEnvironment.getApplication(), null);
        FPUserProfileActivity profile = Robolectric.buildActivity(FPUserProfileActivity.class, intent).setup().get();
        TextView nickname = profile.findViewById(R.id.nickname);
        // Waiting on the nickname first means the profile has arrived, so the info adapter read
        // below is already filled.
        TalkServer.waitFor("profile", () -> "小红".equals(nickname.getText().toString()));
        RecyclerView info = profile.findViewById(R.id.profile_recycler_view);
        assertEquals(18, info.getAdapter().getItemCount());
    }

    @Test
    public void selfProfileShowsTheOwnNickname() {
        FPSelfProfileActivity profile = Robolectric.buildActivity(FPSelfProfileActivity.class).setup().get();
        TextView nickname = profile.findViewById(R.id.nickname);
        TalkServer.waitFor("own profile", () -> "我".equals(nickname.getText().toString()));
    }

    @Test
    public void selfProfileShowsAShorterAlbumAfterEditing() throws Exception {
        // The photos are added before the screen is built, so its first album load already
        // contains them.
        for (String picture : new String[]{"a.png", "b.png", "c.png"})
            TalkServer.call(me, "/user/addPhoto", "picUrl", picture);
        FPSelfProfileActivity profile = Robolectric.buildActivity(FPSelfProfileActivity.class).setup().get();
        RecyclerView thumbnails = profile.findViewById(R.id.photo_selector);
        // The adapter is checked for null because it may not be set yet; the count is then kept as
        // shown, so the final check is relative to what the screen actually displayed.
        TalkServer.waitFor("album", () -> thumbnails.getAdapter() != null && thumbnails.getAdapter().getItemCount() >= 3);
        int shown = thumbnails.getAdapter().getItemCount();
        ViewPager pager = profile.findViewById(R.id.photo_Pager);
        // Selecting the last page means that after the album shrinks, the pager's old index is
        // past the end, and the test expects it to be back at 0.
        pager.setCurrentItem(shown - 1);

        // two photos go while editing, and the editor answers 201 (album changed)
        JSONArray album = TalkServer.call(me, "/user/photoList", "toUserId", me.getString("uid")).getJSONArray("imgList");
        // The first two photos are deleted straight on the server, so the open screen's copy is
        // stale until it reloads.
        for (int i = 0; i < 2; i++)
            TalkServer.call(me, "/user/delPhoto", "id", album.getJSONObject(i).getString("id"));
        profile.findViewById(R.id.edit_profile).performClick();
        // The intent the edit click started is handed back with code 201 and no data, which is
        // what makes the own profile fetch the album again.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), 201, null);
        // For example, 3 thumbnails shown before must become exactly 1.
        TalkServer.waitFor("shorter album", () -> thumbnails.getAdapter().getItemCount() == shown - 2);
        assertEquals(0, pager.getCurrentItem());
    }
}
