/*
 * Opens the activity list as a registered app user, clicks the first row, and builds the browser
 * from the intent that click started. The web engine does not load the page under the test, so the
 * test fetches the last loaded URL itself, extracts the page's title and passes it to the
 * browser's chrome client. The browser's title bar must then match the clicked row's title.
 */
package com.cyvaza.vip.square;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.vip.framework.R;
import com.cyvaza.vip.framework.action.FPFrameworkActionActicity;
import com.cyvaza.vip.framework.browser.FPBrowser;
import com.cyvaza.vip.message.MspUsers;
import com.cyvaza.vip.talk.TalkServer;
import com.sdk.router.PageRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The activity list (page FP020, reached from the square) and an activity's page, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityListTest {

    @Test
    public void listsTheServersActivitiesAndOpensOneUnderItsName() throws Exception {
        // There is only one test, so the reset and the registration are done here rather than in a
        // setUp method.
        TalkServer.reset();
        MspUsers.register("13900000081", "我", true);
        Intent intent = PageRouter.build("FP020").buildIntent(RuntimeEnvironment.getApplication(), null);
        FPFrameworkActionActicity screen = Robolectric.buildActivity(FPFrameworkActionActicity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.fp_frameworl_action_rec);
        // The adapter can still be null, and the list is empty until the server's activities
        // arrive.
        TalkServer.waitFor("activities", () -> list.getAdapter() != null && list.getChildCount() > 0);
        View row = list.getChildAt(0);
        row.performClick();
        FPBrowser browser = Robolectric.buildActivity(FPBrowser.class, shadowOf(screen).getNextStartedActivity()).setup().get();

        // the web engine's part: it loads the page and hands its <title> to the browser's chrome client
        WebView web = browser.findViewById(R.id.web_view);
        // The page is read from the server at the URL the browser loaded last, and is decoded as
        // UTF-8.
        String page = new String(new URL(shadowOf(web).getLastLoadedUrl()).openStream().readAllBytes(), StandardCharsets.UTF_8);
        // The dot does not match line breaks, so find only succeeds when the title sits on a
        // single line.
        Matcher title = Pattern.compile("<title>(.*)</title>").matcher(page);
        assertTrue(title.find());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, title.group(1));
        // The row's title is compared with the browser's titleText, which the chrome client set
        // from the page title.
        assertEquals(((TextView) row.findViewById(R.id.fp_framework_action_list_title)).getText().toString(),
                browser.titleText.getText().toString());
    }
}
