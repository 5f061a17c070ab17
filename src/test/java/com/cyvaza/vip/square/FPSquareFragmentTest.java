/*
 * Tests the square tab, the first tab of FPDesktop, with three registered users of whom only me,
 * registered last with asApp, is the app's session. openSquare opens the desktop and waits for
 * three adapter items and at least two laid-out rows before the tests read rows. The like test
 * checks both the row's button and the relation list the server returns. The greeting test waits
 * for the static SquareDialog to be created and shown.
 */
package com.cyvaza.vip.square;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.vip.desktop.FPDesktop;
import com.cyvaza.vip.message.MspUsers;
import com.cyvaza.vip.square.fragment.FPSquareFragment;
import com.cyvaza.vip.talk.TalkServer;
import com.sdk.dialog.SquareDialog;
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

/**
 * The 广场 tab (the desktop's first tab) against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class FPSquareFragmentTest {

    JSONObject xiaohong, xiaoming, me;

    @Before
    public void setUp() throws Exception {
        TalkServer.reset();
        xiaohong = MspUsers.register("13900000041", "小红", false);
        xiaoming = MspUsers.register("13900000042", "小明", false);
        // me is registered last and with asApp, so the square is seen by me and the other two
        // users appear in it.
        me = MspUsers.register("13900000043", "我", true);
    }

    RecyclerView openSquare() {
        Intent intent = PageRouter.build("FP_Desktop").buildIntent(RuntimeEnvironment.getApplication(), null);
        FPDesktop desktop = Robolectric.buildActivity(FPDesktop.class, intent).setup().get();
        // Tab 0's fragment is read without clicking the tab, unlike the message tab.
        FPSquareFragment square = (FPSquareFragment) desktop.getTabItems().get(0).getTabDescription().getDefaultFragment();
        RecyclerView list = square.getRecyclerView();
        // The adapter is checked for null because the list is filled only after the server
        // answers.
        TalkServer.waitFor("square rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3
                && list.getChildCount() >= 2);
        return list;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheRecommendedPairAndEveryOtherUser() throws Exception {
        RecyclerView list = openSquare();
        // recommended pair on top, then one row per user, newest first
        assertEquals("小明", text(list.getChildAt(0), R.id.nickname1));
        assertEquals("小红", text(list.getChildAt(0), R.id.nickname2));
        // xiaoming was registered after xiaohong, so as the newest user he leads both the pair and
        // the user rows.
        assertEquals("小明", text(list.getChildAt(1), R.id.nickname));
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void likingAUserHidesTheButtonAndTheServerKeepsTheLike() throws Exception {
        RecyclerView list = openSquare();
        // Row 1 is the first user row, which is xiaoming's.
        View like = list.getChildAt(1).findViewById(R.id.like);
        like.performClick();
        // The button is hidden only after the like has gone through, so its visibility is waited
        // on.
        TalkServer.waitFor("liked", () -> like.getVisibility() == View.GONE);
        // My likes are read back under relationType "2"; exactly one entry, xiaoming's uid, must
        // be there.
        JSONArray liked = TalkServer.call(me, "/relation/userLikeRelation", "relationType", "2").getJSONArray("list");
        assertEquals(1, liked.length());
        assertEquals(xiaoming.getString("uid"), liked.getJSONObject(0).getString("uid"));
    }

    @Test
    public void aRegisteredUserIsGreetedWithTheComingActivity() {
        openSquare();
        // SquareDialog.dialog is a static field, so it is checked for null until the popup has
        // been created.
        TalkServer.waitFor("activity popup", () -> SquareDialog.dialog != null && SquareDialog.dialog.isShowing());
        // The greeting puts 亲爱的 before the session user's nickname.
        assertEquals("亲爱的我", ((TextView) SquareDialog.dialog.findViewById(com.cyvaza.vip.framework.R.id.fp_framework_square_name)).getText().toString());
    }
}
