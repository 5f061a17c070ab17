/*
 * Sends a like or an unlike for one user through the single shared instance. like and unlike only
 * choose the flag passed to update, which builds a POST request bound to the activity, adds the
 * common params and the three relation fields, and sends it.
 */
package com.sdk.like;

import android.app.Activity;
import android.content.Intent;

import com.sdk.api.ActionDispatchHandler;
import com.sdk.callback.LabeledValue;
import com.sdk.request.EncodedText;
import com.sdk.request.RequestFactory;

import org.json.JSONObject;

/**
 * 喜欢 / 不再喜欢 the user whose uid is the callback's label (/relation/updateUserRelation,
 * relationType 2, relationStatus 0 like / 1 unlike). On success the callback gets onResult(true)
 * and "com.cyvaza.vip.fate.like.change" (uid, liked) tells the lists showing that user.
 */
public class LikeManager {

    public static final String ACTION_LIKE_CHANGE = "com.cyvaza.vip.fate.like.change";

    private static final LikeManager INSTANCE = new LikeManager();

    public static LikeManager getInstance() {
        return INSTANCE;
    }

    public void like(Activity activity, LabeledValue callback) {
        update(activity, callback, true);
    }

    public void unlike(Activity activity, LabeledValue callback) {
        update(activity, callback, false);
    }

    /**
     * The one liked flag picks the request description, the relationStatus value (true sends "0",
     * false sends "1") and the broadcast extra, so these three always agree.
     */
    private void update(final Activity activity, final LabeledValue callback, final boolean liked) {
        RequestFactory.postRequest()
                .setRequestDesc(liked ? "喜欢" : "不再喜欢")
                .bind(activity)
                .setUrl(EncodedText.getText() + "/relation/updateUserRelation")
                .addCommonParams()
                .addParam("toUserId", callback.getLabel())
                .addParam("relationType", "2")
                .addParam("relationStatus", liked ? "0" : "1")
                .send(new ActionDispatchHandler() {
                    // Only the business-success path is overridden here; any other outcome gets
                    // the handler's own behaviour, and neither the callback nor the broadcast from
                    // this code.
                    @Override
                    public void onBusinessSuccess(int retCode, JSONObject data, JSONObject response) {
                        // The callback runs first, then the broadcast, which carries the same
                        // label as its uid so receivers can match the row for that user.
                        callback.onResult(true);
                        activity.sendBroadcast(new Intent(ACTION_LIKE_CHANGE)
                                .putExtra("uid", callback.getLabel())
                                .putExtra("liked", liked));
                    }
                });
    }
}
