/*
 * Checks how PageRouter maps page ids and aliases to activity classes, and what each jump puts
 * into the started intent. Started intents are read from the application's shadow, not the
 * activity's. The tests cover a plain id, an id with a parameter, the caller's page id sent as
 * fromPageId, an alias, and an id with no entry, which starts nothing.
 */
package com.sdk.router;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.sdk.page.PageStore;

import syvelio.mage.pages.beans.Page;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PageRouterTest {

    Application app;
    Activity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // FPApplication loaded mage_modules.xml at start, before this first jump.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void settingsIdOpensSettingsScreen() {
        PageRouter.build("FP007_0050").navigate(activity);
        assertEquals("com.cyvaza.vip.center.activity.FPCenterSettingActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void profileIdCarriesUid() {
        // Values added with put arrive as String extras under the same key.
        PageRouter.build("FP006_0010").put("uid", "42").go(activity);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.cyvaza.vip.framework.profile.FPUserProfileActivity", intent.getComponent().getClassName());
        assertEquals("42", intent.getStringExtra("uid"));
    }

    /**
     * Empty activity whose class is registered under FP006_0010 in
     * callerPageGoesAlongAsFromPageId, so the router can find the caller's page id.
     */
    public static class ProfileHost extends Activity {
    }

    @Test
    public void callerPageGoesAlongAsFromPageId() {
        Page host = new Page();
        host.setPageId("FP006_0010");
        host.setClassFullName(ProfileHost.class.getName());
        // Without this entry the calling activity's class has no page id, and nothing could be
        // sent as fromPageId.
        PageStore.getInstance().addPage(host);
        PageRouter.build("FP004_0010").put("toUid", "7").go(Robolectric.buildActivity(ProfileHost.class).setup().get());
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("FP006_0010", intent.getStringExtra("fromPageId"));
        assertEquals("7", intent.getStringExtra("toUid"));
    }

    @Test
    public void aliasOpensItsPage() {
        // create takes an alias rather than a full page id; FP003 resolves to the desktop
        // activity.
        PageRouter.create("FP003").go(activity);
        assertEquals("com.cyvaza.vip.desktop.FPDesktop", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unknownIdStartsNothing() {
        // An id with no entry in the page table is ignored without an exception, and no intent is
        // started.
        PageRouter.build("talk_1003").go(activity);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
