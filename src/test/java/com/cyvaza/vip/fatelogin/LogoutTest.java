/*
 * Checks that a logged-in session outlives a simulated relaunch and that logout from settings ends
 * it. After logging in through LoginSteps, the test drops the in-memory session and reinitialises
 * MMKV, so the user and the long token must come back from storage. It then taps through the
 * desktop to the settings screen and presses logout. The resulting desktop relaunch intent is fed
 * back into the desktop, which should leave an empty uid, no valid long token, the login screen
 * started and the desktop finishing.
 */
package com.cyvaza.vip.fatelogin;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.cyvaza.vip.center.CenterTest;
import com.cyvaza.vip.center.activity.FPCenterSettingActivity;
import com.cyvaza.vip.desktop.FPDesktop;
import com.cyvaza.vip.fatelogin.activity.FPLoginActivity;
import com.cyvaza.vip.server.StandInServer;
import com.sdk.session.UserSession;
import com.sdk.token.TokenStore;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static com.cyvaza.vip.fatelogin.LoginSteps.*;

/**
 * The session kept across a relaunch, and logout from the settings screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Before
    public void setUp() throws Exception {
        // The server is started and then reset before each test, so each test begins from the
        // server's reset state.
        StandInServer.start();
        StandInServer.reset();
    }

    @Test
    public void sessionSurvivesRelaunchAndLogoutEndsOnLogin() {
        logIn(PHONE);
        String uid = UserSession.getInstance().getUid();
        // a relaunch: nothing in memory, the user and tokens are read back from storage
        Application app = RuntimeEnvironment.getApplication();
        // With the singleton cleared, getCurrentUser has to rebuild the user from what was stored,
        // which is what the uid comparison proves.
        UserSession.instance = null;
        MMKV.initialize(app);
        assertEquals(uid, UserSession.getCurrentUser().getUid());
        assertTrue(new TokenStore(TokenStore.defaultStoreName).isLongTokenValid());

        ActivityController<FPDesktop> desktop = Robolectric.buildActivity(FPDesktop.class).setup();
        // 我的 → 设置 → 退出登录, as a user goes
        desktop.get().getTabItems().get(3).performClick();
        RecyclerView functions = desktop.get().findViewById(com.cyvaza.vip.center.R.id.fp_center_home_function_rec);
        CenterTest.row(functions, 6).performClick();
        // The settings screen is requested through the application, so its intent is taken from
        // the application's shadow and the activity is built by hand with it.
        Intent open = shadowOf(app).getNextStartedActivity();
        FPCenterSettingActivity settings = Robolectric.buildActivity(FPCenterSettingActivity.class, open).setup().get();
        settings.logoutButton.performClick();
        // Runs the work that logout posts to the main looper before the started intent is read;
        // without this the relaunch intent may not be there yet.
        shadowOf(Looper.getMainLooper()).idle();
        Intent relaunch = shadowOf(app).getNextStartedActivity();
        assertEquals(FPDesktop.class.getName(), relaunch.getComponent().getClassName());
        assertEquals("logout", relaunch.getStringExtra("cmd"));
        // Delivers the relaunch to the existing desktop; its "logout" cmd is what clears the
        // session and token and opens login, as checked below.
        desktop.newIntent(relaunch);
        assertEquals("", UserSession.getInstance().getUid());
        assertFalse(new TokenStore(TokenStore.defaultStoreName).isLongTokenValid());
        assertEquals(FPLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(desktop.get().isFinishing());
    }
}
