/*
 * Posts comments on a talk to /say/publishComment, built on the base address EncodedText returns.
 * The five-argument publishComment chooses between a top-level comment and a reply by whether
 * discussId is empty. Both request methods bind to the given activity, and on success they show a
 * toast and then finish that activity. Business errors and custom actions reach empty callbacks
 * and are ignored here.
 */
package com.sdk.talk;

import android.app.Activity;
import android.widget.Toast;

import com.sdk.request.EncodedText;
import com.sdk.request.RequestFactory;
import com.sdk.api.ActionDispatchHandler;
import com.sdk.imagepicker.StringUtils;

import org.json.JSONObject;

public class CommentPublisher {

    /**
     * 说说发评论
     */
    public void publishComment(final Activity activity, String content, String talkId) {
        // Only content and talkId are sent, so this form carries no talkDiscussId or toUserId.
        RequestFactory.createRequest().setDescription("评论泡泡")
                .bind(activity)
                .setUrl(EncodedText.getText() + "/say/publishComment")
                .addParam("content", content)
                .addParam("talkId", talkId)
                .prepare()
                .send(new ActionDispatchHandler() {

                    @Override
                    public void onBusinessSuccess(int businessStatusCode, JSONObject data, JSONObject jsonObject) {
                        // Success closes the calling activity, so callers pass the screen that
                        // should close once the post is accepted.
                        Toast.makeText(activity, "评论成功，审核中", Toast.LENGTH_SHORT).show();
                        activity.finish();
                    }

                    @Override
                    public void onBusinessError(int i, String s, JSONObject data) {

                    }

                    @Override
                    public void onCustomAction(JSONObject data) {

                    }
                });
    }

    /**
     * 评论: without a discussId a comment on the talk, else a reply to that comment
     */
    public void publishComment(Activity activity, String content, String talkId, String discussId, String toUserId) {
        // An empty discussId drops toUserId as well, since the three-argument form does not send
        // it.
        if (StringUtils.isEmpty(discussId)) {
            publishComment(activity, content, talkId);
        } else {
            publishSecondComment(activity, content, talkId, discussId, toUserId);
        }
    }

    /**
     * 发二级评论
     */
    public void publishSecondComment(final Activity activity, String content, String talkId, String discussId, String toUserId) {
        // Sends the same parameters as the top-level form plus talkDiscussId and toUserId, with
        // identical callbacks.
        RequestFactory.createRequest().setDescription("评论泡泡")
                .bind(activity)
                .setUrl(EncodedText.getText() + "/say/publishComment")
                .addParam("content", content)
                .addParam("talkId", talkId)
                .addParam("talkDiscussId", discussId)
                .addParam("toUserId", toUserId)
                .prepare()
                .send(new ActionDispatchHandler() {

                    @Override
                    public void onBusinessSuccess(int businessStatusCode, JSONObject data, JSONObject jsonObject) {
                        Toast.makeText(activity, "评论成功，审核中", Toast.LENGTH_SHORT).show();
                        activity.finish();
                    }

                    @Override
                    public void onBusinessError(int i, String s, JSONObject data) {

                    }

                    @Override
                    public void onCustomAction(JSONObject data) {

                    }
                });
    }



}
