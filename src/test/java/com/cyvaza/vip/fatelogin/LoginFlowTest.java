/*
 * Walks login and registration through the real screens under Robolectric against StandInServer.
 * On the phone page, input and agreement checks come first, then the code page with its resend
 * countdown, a wrong code and the right one. The registration page checks its fields in order:
 * sex, avatar, nickname, birthday and city. LoginSteps gives each test its phone number and a
 * logIn that returns the next page's intent. tearDown clears the static countdown list and the
 * session so neither leaks into the next test.
 */
package com.cyvaza.vip.fatelogin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;

import com.cyvaza.vip.fatelogin.activity.FPLoginActivity;
import com.cyvaza.vip.fatelogin.activity.FPRegisterActivity;
import com.cyvaza.vip.fatelogin.fragments.FPLoginCodeFragment;
import com.cyvaza.vip.fatelogin.fragments.FPLoginPhoneFragment;
import com.cyvaza.vip.framework.selectorimages.ClipImageActivity;
import com.cyvaza.vip.server.StandInServer;
import com.sdk.session.UserSession;
import com.sdk.token.TokenRegistry;
import com.sdk.token.TokenStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import syvelio.mage.service.MageCountDownService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.cyvaza.vip.fatelogin.LoginSteps.*;
import static com.cyvaza.vip.talk.TalkServer.waitFor;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login and registration through the real screens against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    /**
     * Stored as a string and compared to component class names.
     */
    static final String DESKTOP = "com.cyvaza.vip.desktop.FPDesktop";

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        StandInServer.reset();
    }

    @After
    public void tearDown() {
        MageCountDownService.countDownBeans.clear();
        UserSession.clearSession();
    }

    @Test
    public void phoneRulesCountdownWrongAndRightCode() {
        FPLoginActivity login = Robolectric.buildActivity(FPLoginActivity.class).setup().get();
        FPLoginPhoneFragment phonePage = (FPLoginPhoneFragment) login.fragments.get(0);
        // A ten-digit number is rejected. A valid number is then held back until the agreement is
        // ticked.
        phonePage.phoneInput.setText("1380000000");
        phonePage.nextButton.performClick();
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        phonePage.phoneInput.setText(PHONE);
        phonePage.nextButton.performClick();
        assertEquals("请查看并同意相关协议", ShadowToast.getTextOfLatestToast());

        login.agreementImage.performClick();
        phonePage.nextButton.performClick();
        waitFor("code page", () -> login.viewPager.getCurrentItem() == 1);
        FPLoginCodeFragment codePage = (FPLoginCodeFragment) login.fragments.get(1);
        assertEquals("短信验证码已发送至+86  " + PHONE, codePage.tipsView.getText().toString());

        // the countdown service the account service started ticks the resend text
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric only records started services, so the countdown service is built from the
        // recorded intent and started by hand.
        Intent service = shadowOf(app).getNextStartedService();
        Robolectric.buildService(MageCountDownService.class, service).create().startCommand(0, 1);
        // The first tick shows 59 seconds left.
        waitFor("countdown", () -> codePage.resendButton.getText().toString().equals("重新发送 59 s"));

        String code = StandInServer.lastCode(PHONE);
        // The wrong code is always different from the real one: 22222 if the real code is 11111,
        // otherwise 11111.
        codePage.codeInput.setText(code.equals("11111") ? "22222" : "11111");
        codePage.nextButton.performClick();
        waitForToast("验证码错误");

        codePage.codeInput.setText(code);
        codePage.nextButton.performClick();
        waitFor("login", login::isFinishing);
        // A new phone goes on to registration with the number in the "phone" extra, already
        // holding a uid and a valid short token.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(FPRegisterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PHONE, next.getStringExtra("phone"));
        assertFalse(UserSession.getInstance().getUid().isEmpty());
        assertTrue(TokenRegistry.getInstance().getStore(TokenStore.defaultStoreName).isShortTokenValid());
    }

    @Test
    public void newPhoneRegistersThenLogsStraightIn() throws Exception {
        FPRegisterActivity register = Robolectric.buildActivity(FPRegisterActivity.class, logIn(PHONE)).setup().get();
        register.startButton.performClick();
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        register.girlLayout.performClick();
        register.startButton.performClick();
        assertEquals("请设置头像", ShadowToast.getTextOfLatestToast());

        // the avatar: the picker lists the device's pictures; picking one returns it cropped
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "me.png");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        register.avatarArea.performClick();
        // The recorded request intent is reused to send the picker's result back to the page.
        Intent pick = shadowOf(register).getNextStartedActivityForResult().intent;
        ClipImageActivity picker = Robolectric.buildActivity(ClipImageActivity.class, pick).setup().get();
        assertEquals(1, picker.images.size());
        picker.gridView.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(register).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        register.startButton.performClick();
        assertEquals("请设置昵称", ShadowToast.getTextOfLatestToast());
        register.nicknameEdit.setText("小雨");
        register.startButton.performClick();
        assertEquals("请设置生日", ShadowToast.getTextOfLatestToast());
        // The birthday and city are written straight into the page's fields.
        register.birthday = "1995-06-18"; // what the birthday wheel stores
        register.startButton.performClick();
        assertEquals("请设置所在地", ShadowToast.getTextOfLatestToast());
        register.city = "北京-朝阳"; // what the city picker stores
        register.startButton.performClick();
        waitFor("register", register::isFinishing);
        assertEquals(DESKTOP, shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertEquals("小雨", UserSession.getInstance().getNickname());
        assertEquals(2, UserSession.getInstance().getSex());
        // From "北京-朝阳" the session keeps the part after the dash as cityName. Sex 2 follows the
        // girl choice.
        assertEquals("朝阳", UserSession.getInstance().user.optString("cityName"));

        // a known, complete phone goes straight to the desktop
        UserSession.clearSession();
        // After the session is cleared, logIn for the now registered phone leads straight to the
        // desktop.
        assertEquals(DESKTOP, logIn(PHONE).getComponent().getClassName());
    }
}
