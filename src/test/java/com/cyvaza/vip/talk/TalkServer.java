/*
 * Helpers that reach StandInServer over plain HTTP, acting for users other than the app, and that
 * wait on the app's asynchronous work. reset starts the server, clears its data and drops the
 * app's session. logIn requests a code, reads it back from the server and logs in, optionally
 * storing the tokens and user as the app's own session. call posts a form with the user's token,
 * and waitFor idles the main looper until a condition holds.
 */
package com.cyvaza.vip.talk;

import android.os.Looper;

import com.cyvaza.vip.server.StandInServer;
import com.sdk.session.UserSession;
import com.sdk.token.TokenRegistry;
import com.sdk.token.TokenStore;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: users and talks made straight at the stand-in server (other users' doings), and
 * waiting for the app's answers on the main looper.
 */
public final class TalkServer {

    private TalkServer() {
    }

    public static void reset() throws Exception {
        StandInServer.start();
        StandInServer.reset();
        UserSession.clearSession();
    }

    /** Logs a user in at the server; with asApp the app keeps it as its session, as the login screen does. */
    public static JSONObject logIn(String phone, boolean asApp) throws Exception {
        // The code has to be requested first; lastCode then returns the one the server issued for
        // this phone.
        post("/user/sendCode", "phone=" + phone);
        JSONObject data = post("/user/login", "phone=" + phone + "&code=" + StandInServer.lastCode(phone)).getJSONObject("data");
        if (asApp) {
            TokenStore tokens = TokenRegistry.getInstance().getStore(TokenStore.defaultStoreName);
            // The long token is stored with issueTime and the short one with expireTime, both
            // taken from the login answer.
            tokens.saveLongToken(data.optString("newToken"), data.optLong("issueTime"));
            tokens.saveShortToken(data.optString("token"), data.optLong("expireTime"));
            UserSession.saveUserInfo(data.getJSONObject("user"));
        }
        return data;
    }

    /** POSTs a form as the given user (null: no token) and returns the answer's data. */
    public static JSONObject call(JSONObject user, String path, String... keyValues) throws Exception {
        // The token leads the form and each pair adds its own '&'; with a null user the form
        // starts with '&'. Only values are URL-encoded, not keys, and keyValues must hold an even
        // count or the i + 1 access throws.
        StringBuilder form = new StringBuilder(user == null ? "" : "token=" + user.getString("token"));
        for (int i = 0; i < keyValues.length; i += 2) {
            form.append('&').append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        return post(path, form.toString()).getJSONObject("data");
    }

    private static JSONObject post(String path, String form) throws Exception {
        // start() supplies the base URL that path is appended to.
        HttpURLConnection c = (HttpURLConnection) new URL(StandInServer.start() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            JSONObject answer = new JSONObject(bytes.toString("UTF-8"));
            // Any retCode other than 1 fails the test, with the whole answer as the message.
            assertEquals(answer.toString(), 1, answer.getInt("retCode"));
            return answer;
        }
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        // Ten-second deadline, checked before each idle, so a condition that never holds ends in
        // fail rather than a hang.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep gives background threads time to post their results between
                // idles.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt is rethrown unchecked so callers need not declare
                // InterruptedException.
                throw new RuntimeException(e);
            }
        }
    }
}
