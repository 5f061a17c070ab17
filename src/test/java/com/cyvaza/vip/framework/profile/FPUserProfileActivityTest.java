package com.cyvaza.vip.framework.profile;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.vip.framework.R;
import com.cyvaza.vip.message.MspUsers;
import com.cyvaza.vip.talk.TalkServer;
import com.sdk.router.PageRouter;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The user profile (page FP006_0010) and the own profile against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class FPUserProfileActivityTest {

    JSONObject xiaohong, me;

    @Before
    public void setUp() throws Exception {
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
}
