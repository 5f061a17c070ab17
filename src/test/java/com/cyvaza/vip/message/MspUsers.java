package com.cyvaza.vip.message;

import com.cyvaza.vip.server.StandInServer;
import com.cyvaza.vip.talk.TalkServer;
import com.sdk.session.UserSession;

import org.json.JSONObject;

/**
 * Test support for the message, square and profile tests: complete (registered) users at the
 * stand-in server.
 */
public final class MspUsers {

    private MspUsers() {
    }

    /** Logs in and registers a user; with asApp the app keeps it as its session. Returns the login data. */
    public static JSONObject register(String phone, String nickName, boolean asApp) throws Exception {
        JSONObject user = TalkServer.logIn(phone, asApp);
        JSONObject registered = TalkServer.call(user, "/user/register", "nickName", nickName, "sex", "2", "birthday", "1995-05-01",
                "areaId", "1101", "photo", StandInServer.start() + "/art/" + phone + ".png");
        if (asApp) UserSession.saveUserInfo(registered.getJSONObject("user")); // as the register screen does
        return user;
    }
}
