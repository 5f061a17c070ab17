package com.cyvaza.vip.talk;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.vip.talk.activity.FPMyTalkActivity;
import com.cyvaza.vip.talk.fragment.FPMyParticipateTalkFragment;
import com.cyvaza.vip.talk.fragment.FPMyPublishTalkFragment;
import com.sdk.cache.PublishListCache;
import com.sdk.cache.TalkListCache;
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
 * 我的泡泡 (page FP003_0030): the talks I published and the ones I took part in.
 */
@RunWith(RobolectricTestRunner.class)
public class FPMyTalkActivityTest {

    @Before
    public void setUp() throws Exception {
        TalkServer.reset();
        // These caches are singletons that outlive the activity, so clearing them here is what
        // keeps each test's lists to its own data.
        PublishListCache.getInstance().clear();
        TalkListCache.getInstance().clear();
    }

    /**
     * A missing fragment raises an AssertionError naming the class, so the test fails there
     * instead of with a null reference later.
     */
    static <T extends Fragment> T tab(FPMyTalkActivity page, Class<T> type) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            // isInstance also accepts subclasses, and the first match in the manager's list is
            // returned.
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.talk_title)).getText().toString();
    }

    @Test
    public void listsMyTalksAndTheOnesITookPartIn() throws Exception {
        // The other user logs in without asApp, so its publishing does not touch the app's
        // session.
        JSONObject other = TalkServer.logIn("13900000061", false);
        String othersTalk = TalkServer.call(other, "/say/publish", "title", "别人的泡泡", "content", "这是别人发布的一条泡泡内容").getString("id");
        // me logs in after the other user has published, and with asApp, so the page shows me's
        // talks.
        JSONObject me = TalkServer.logIn("13900000062", true);
        TalkServer.call(me, "/say/publish", "title", "我的泡泡", "content", "这是我自己发布的一条泡泡内容");
        // Commenting on the other user's talk is what puts it in my taken-part list.
        TalkServer.call(me, "/say/publishComment", "talkId", othersTalk, "content", "我来参与一下");

        Intent intent = PageRouter.build("FP003_0030").buildIntent(RuntimeEnvironment.getApplication(), null);
        FPMyTalkActivity page = Robolectric.buildActivity(FPMyTalkActivity.class, intent).setup().get();
        RecyclerView published = tab(page, FPMyPublishTalkFragment.class).getRecyclerView();
        // Exactly one row, so the other user's talk must not be listed among mine.
        TalkServer.waitFor("my talk", () -> published.getChildCount() == 1);
        assertEquals("我的泡泡", title(published, 0));

        // The second page is selected before its fragment is looked up and waited on.
        page.viewPager.setCurrentItem(1);
        RecyclerView partaken = tab(page, FPMyParticipateTalkFragment.class).getRecyclerView();
        TalkServer.waitFor("the talk I took part in", () -> partaken.getChildCount() == 1);
        assertEquals("别人的泡泡", title(partaken, 0));
    }

    @Test
    public void withNothingPublishedTheEmptyViewInvitesToPublish() throws Exception {
        // Nothing is published, so the publish tab gets an empty list.
        TalkServer.logIn("13900000062", true);
        Intent intent = PageRouter.build("FP003_0030").buildIntent(RuntimeEnvironment.getApplication(), null);
        FPMyTalkActivity page = Robolectric.buildActivity(FPMyTalkActivity.class, intent).setup().get();
        View root = tab(page, FPMyPublishTalkFragment.class).getView();
        TalkServer.waitFor("the empty view", () -> hasText(root, "快去发布泡泡吧!"));
    }

    static boolean hasText(View view, String text) {
        // isShown is true only if the view and all its ancestors are visible, so text inside a
        // hidden empty view does not count; the match is exact, including the ASCII "!".
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text) && view.isShown()) {
            return true;
        }
        // The search is depth first and stops at the first match; views that are not groups end
        // that branch.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
