/*
 * Checks that the browser activity loads the URL passed as its "url" extra into its web view with
 * JavaScript enabled and stays open. With an empty URL it should finish at once without loading
 * anything. intentWithUrl builds the explicit intent both cases use.
 */
package com.cyvaza.vip.framework.browser;

import android.content.Intent;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.cyvaza.vip.framework.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FPBrowserTest {

    private static Intent intentWithUrl(String url) {
        return new Intent(RuntimeEnvironment.getApplication(), FPBrowser.class).putExtra("url", url);
    }

    @Test
    public void loadsTheUrlExtraAndClosesWithoutOne() {
        String url = "http://agreement.example/agreement.html";
        FPBrowser browser = Robolectric.buildActivity(FPBrowser.class, intentWithUrl(url)).setup().get();
        WebView webView = browser.findViewById(R.id.web_view);
        // The web view's shadow records the URL of the last loadUrl call.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertFalse(browser.isFinishing());

        FPBrowser empty = Robolectric.buildActivity(FPBrowser.class, intentWithUrl("")).setup().get();
        // An empty url extra makes the activity finish during setup, so its web view never gets a
        // URL.
        assertTrue(empty.isFinishing());
        assertEquals(null, shadowOf((WebView) empty.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
