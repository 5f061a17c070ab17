package com.sdk.token;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.cyvaza.vip.desktop.FPDesktop;
import com.cyvaza.vip.fatelogin.LoginSteps;
import com.cyvaza.vip.fatelogin.activity.FPLoginActivity;
import com.cyvaza.vip.talk.TalkServer;
import com.cyvaza.vip.server.StandInServer;
import com.sdk.api.ActionDispatchHandler;
import com.sdk.http.HttpRequest;
import com.sdk.request.EncodedText;
import com.sdk.request.RequestFactory;
import com.sdk.session.UserSession;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The token rules requests rest on, with the tokens a real login gave.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenRulesTest {

    Application app;
    TokenStore store;
    List<String> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        StandInServer.reset();
        LoginSteps.logIn(LoginSteps.PHONE);
        app = RuntimeEnvironment.getApplication();
        store = TokenRegistry.getInstance().getStore(TokenStore.defaultStoreName);
    }

    @After
    public void tearDown() {
        UserSession.clearSession();
    }

    /**
     * Sends the user-info request for the session's own uid and returns it; the handler fills
     * answers later, so callers either wait on answers or check the returned request itself.
     */
    HttpRequest sendUserInfo() {
        return RequestFactory.postRequest()
                .setRequestDesc("个人资料")
                .bind(app)
                .setUrl(EncodedText.getText() + "/user/userInfo")
                .addCommonParams()
                .addParam("toUserIds", UserSession.getInstance().getUid())
                .send(new ActionDispatchHandler() {
                    @Override
                    public void onBusinessSuccess(int retCode, JSONObject data, JSONObject response) {
                        answers.add(data.optString("uid"));
                    }

                    @Override
                    public void onBusinessError(int retCode, String retMsg, JSONObject response) {
                        answers.add(retMsg);
                    }

                    @Override
                    public void onCustomAction(JSONObject action) {
                    }
                });
    }

    @Test
    public void expiredShortTokenIsRefreshedAndTheRequestRepeated() {
        String expired = store.getShortTokenInfo().getValue();
        // Keeps the same token value but saves it with -1000, which the test expects to make it
        // invalid, so a changed value afterwards proves a refresh took place.
        store.saveShortToken(expired, -1000);
        sendUserInfo();
        // The answer arrives asynchronously, so the test blocks until one has been recorded.
        TalkServer.waitFor("answer", () -> !answers.isEmpty());
        assertEquals(UserSession.getInstance().getUid(), answers.get(0));
        assertTrue(store.isShortTokenValid());
        assertNotEquals(expired, store.getShortTokenInfo().getValue());
    }

    @Test
    public void invalidLongTokenCancelsTheRequestAndLogsOut() {
        // The desktop must already exist so that it can receive the logout broadcast handled after
        // idle().
        ActivityController<FPDesktop> desktop = Robolectric.buildActivity(FPDesktop.class).setup();
        store.saveLongToken("dead", -1000);
        HttpRequest request = sendUserInfo();
        // This is checked right after send, so the cancel has to happen within send itself.
        assertTrue(request.isCanceled());
        assertEquals("", UserSession.getInstance().getUid());
        // the logout broadcast reaches the desktop, which relaunches itself and opens the login screen
        shadowOf(Looper.getMainLooper()).idle();
        // The first started activity is the desktop relaunching itself; passing that intent to
        // newIntent lets it start the login screen, which is checked next.
        desktop.newIntent(shadowOf(app).getNextStartedActivity());
        assertEquals(FPLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // A cancelled request must reach neither handler callback.
        assertTrue(answers.isEmpty());
    }
}
