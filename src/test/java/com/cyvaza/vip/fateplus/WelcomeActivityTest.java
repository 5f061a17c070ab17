/*
 * Tests the launcher activity's start flow: the agreement dialog, the permission explanation
 * dialog, the runtime permission request and the screen started afterwards. launch finds the
 * launcher activity by querying ACTION_MAIN with CATEGORY_LAUNCHER in this package and builds it.
 * nextScreen reads the class of the next activity it started. One test walks through refusal,
 * acceptance with denied permissions, and a relaunch with permissions already granted; the other
 * stores a user between the dialogs and expects the desktop. tearDown clears the static session so
 * a stored user does not reach the next test.
 */
package com.cyvaza.vip.fateplus;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import org.robolectric.RuntimeEnvironment;

import com.cyvaza.vip.fateplus.dialog.FPAgreementDialog;
import com.cyvaza.vip.fateplus.dialog.FPPermissionDescDialog;
import com.sdk.session.UserSession;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start job from the manifest's launcher: agreement, permission explanation, runtime permissions, next screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @After
    public void tearDown() {
        UserSession.instance = null;
    }

    static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first matching activity; get(0) throws if the package declares no launcher.
        ResolveInfo info = app.getPackageManager().queryIntentActivities(intent, 0).get(0);
        intent.setClassName(app, info.activityInfo.name);
        Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static String nextScreen(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstLaunchAgreementPermissionsThenLogin() throws Exception {
        Activity activity = launch();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement instanceof FPAgreementDialog);
        agreement.findViewById(R.id.btn_not_agree).performClick();
        // Refusing the agreement closes the start screen outright.
        assertTrue(activity.isFinishing());

        activity = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick();
        Dialog explanation = ShadowDialog.getLatestDialog();
        assertTrue(explanation instanceof FPPermissionDescDialog);
        explanation.findViewById(R.id.btn_agree).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // assertArrayEquals is order-sensitive, so the request must list exactly
        // WelcomeActivity.permissions in the same order.
        assertArrayEquals(WelcomeActivity.permissions, request.requestedPermissions);
        // Every permission is answered as denied, and the flow is still expected to move on to
        // login, so denial does not block the start.
        int[] refused = new int[request.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);
        assertEquals("com.cyvaza.vip.fatelogin.activity.FPLoginActivity", nextScreen(activity));
        assertTrue(activity.isFinishing());

        // second launch: accepted before, permissions granted meanwhile -> no dialog, straight on
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WelcomeActivity.permissions);
        // The dialog count is taken before the relaunch; an equal count afterwards means the
        // relaunch showed no dialog, since the agreement was accepted earlier and the permissions
        // are now granted.
        int shown = ShadowDialog.getShownDialogs().size();
        activity = launch();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertEquals("com.cyvaza.vip.fatelogin.activity.FPLoginActivity", nextScreen(activity));
    }

    @Test
    public void storedUserGoesToDesktop() throws Exception {
        Activity activity = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick();
        // The user is stored after the agreement is accepted but before the explanation dialog is
        // dismissed, and the desktop is expected as the next screen.
        UserSession.saveUserInfo(new JSONObject().put("uid", "1001"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_not_agree).performClick();
        assertEquals("com.cyvaza.vip.desktop.FPDesktop", nextScreen(activity));
    }
}
