/*
 * Drives the login activity through both of its pages for the login, logout and token tests. It
 * opens the screen, ticks the agreement, enters a phone number and asks for a code, then types in
 * the code the StandInServer recorded and submits it. logIn builds on openLoginAndSendCode and
 * returns the intent started once the activity finishes. Every step blocks in waitFor until the
 * screen reaches the awaited state.
 */
package com.cyvaza.vip.fatelogin;

import android.content.Intent;

import com.cyvaza.vip.fatelogin.activity.FPLoginActivity;
import com.cyvaza.vip.fatelogin.fragments.FPLoginCodeFragment;
import com.cyvaza.vip.fatelogin.fragments.FPLoginPhoneFragment;
import com.cyvaza.vip.server.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;


import static com.cyvaza.vip.talk.TalkServer.waitFor;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps through the login screens shared by the login, logout and token tests.
 */
public class LoginSteps {

    public static final String PHONE = "13800000001";

    static void waitForToast(String text) {
        // Polls until the latest toast equals text; calling equals on text means no toast yet
        // (null) just fails the check and keeps waiting.
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static FPLoginActivity openLoginAndSendCode(String phone) {
        FPLoginActivity login = Robolectric.buildActivity(FPLoginActivity.class).setup().get();
        FPLoginPhoneFragment phonePage = (FPLoginPhoneFragment) login.fragments.get(0);
        login.agreementImage.performClick();
        phonePage.phoneInput.setText(phone);
        phonePage.nextButton.performClick();
        // The pager moving to page 1, the code page, is the sign the phone was accepted and a code
        // requested.
        waitFor("code page", () -> login.viewPager.getCurrentItem() == 1);
        return login;
    }

    /** Logs in with the SMS code the server sent; returns the screen the login screen opened. */
    public static Intent logIn(String phone) {
        FPLoginActivity login = openLoginAndSendCode(phone);
        FPLoginCodeFragment codePage = (FPLoginCodeFragment) login.fragments.get(1);
        // The code is whatever StandInServer last recorded for this phone, so the request made in
        // openLoginAndSendCode must have reached it first.
        codePage.codeInput.setText(StandInServer.lastCode(phone));
        codePage.nextButton.performClick();
        waitFor("login", login::isFinishing);
        // This can be null if the activity finished without starting another screen.
        return shadowOf(login).getNextStartedActivity();
    }

}
