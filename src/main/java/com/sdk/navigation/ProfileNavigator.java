package com.sdk.navigation;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.sdk.router.PageRouter;

/**
 * Opens a user's profile (page FP006_0010, extra uid) or the chat with that user (page FP004_0010,
 * extra toUid).
 */
public class ProfileNavigator {

    public static void openProfile(Fragment fragment, String uid) {
        PageRouter.build("FP006_0010").put("uid", uid).send(fragment);
    }

    public static void openProfile(Activity activity, String uid) {
        PageRouter.build("FP006_0010").put("uid", uid).start(activity);
    }

    public static void openChat(Fragment fragment, String uid) {
        PageRouter.build("FP004_0010").put("toUid", uid).send(fragment);
    }

    public static void openChat(Activity activity, String uid) {
        PageRouter.build("FP004_0010").put("toUid", uid).start(activity);
    }
}
