/*
 * Chains two requests bound to the activity. When the user-info request succeeds, its data is
 * parsed into a profile and the tag request starts. When the tag request succeeds, the parsed tags
 * are added to that same profile before it is passed on.
 */
package com.sdk.profileloader;

import android.app.Activity;

import com.sdk.api.ActionDispatchHandler;
import com.sdk.df.NamedHandler;
import com.sdk.parser.UserParser;
import com.sdk.profile2.UserProfile;
import com.sdk.request.EncodedText;
import com.sdk.request.RequestFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the profile of the user named by the handler (/user/userInfo toUserIds), then that user's
 * tags (/user/gravitation toUserId), and hands the profile to handler.handleUser.
 */
public class PhotoLoader {

    public void load(final Activity activity, final NamedHandler handler) {
        RequestFactory.getRequest()
                .setRequestDesc("加载用户资料")
                .bind(activity)
                .setUrl(EncodedText.getText() + "/user/userInfo")
                .addCommonParams()
                .addParam("toUserIds", handler.getName())
                .send(new ActionDispatchHandler() {
                    @Override
                    public void onBusinessSuccess(int retCode, JSONObject data, JSONObject response) {
                        // The profile is parsed before the tag request starts, so a failed tag
                        // request still leaves a profile to hand over.
                        loadTags(activity, handler, UserParser.parseUser(data));
                    }
                });
    }

    /**
     * handleUser receives the profile both on success and on a business error, so a failed tag
     * lookup never keeps the profile from being delivered.
     */
    private void loadTags(Activity activity, final NamedHandler handler, final UserProfile user) {
        RequestFactory.getRequest()
                .setRequestDesc("加载用户标签")
                .bind(activity)
                .setUrl(EncodedText.getText() + "/user/gravitation")
                .addCommonParams()
                .addParam("toUserId", handler.getName())
                .send(new ActionDispatchHandler() {
                    @Override
                    public void onBusinessSuccess(int retCode, JSONObject data, JSONObject response) {
                        // A JSON error in the tag data is only printed; the profile is still
                        // delivered, without the tags.
                        try {
                            // The same handler name is sent as toUserId here and as toUserIds in
                            // the first request.
                            user.addTags(UserParser.parseGravityInfo(data).getTagList());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        handler.handleUser(user);
                    }

                    @Override
                    public void onBusinessError(int retCode, String retMsg, JSONObject response) {
                        handler.handleUser(user);
                    }
                });
    }
}
