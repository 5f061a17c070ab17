package com.cyvaza.vip.square;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.vip.framework.R;
import com.cyvaza.vip.framework.action.FPFrameworkActionActicity;
import com.cyvaza.vip.message.MspUsers;
import com.cyvaza.vip.talk.TalkServer;
import com.sdk.router.PageRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The activity list (page FP020, reached from the square) against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityListTest {

    @Test
    public void listsTheServersActivities() throws Exception {
        TalkServer.reset();
        MspUsers.register("13900000081", "我", true);
        Intent intent = PageRouter.build("FP020").buildIntent(RuntimeEnvironment.getApplication(), null);
        FPFrameworkActionActicity screen = Robolectric.buildActivity(FPFrameworkActionActicity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.fp_frameworl_action_rec);
        TalkServer.waitFor("activities", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
    }
}
