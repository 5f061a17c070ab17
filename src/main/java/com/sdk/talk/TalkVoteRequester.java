/*
 * Sends a vote for one option of a talk to /say/clickVote. The two public overloads differ only in
 * whether the request is bound to an activity or a fragment. Both then share sendVoteRequest, and
 * the caller's handler receives the result. The class keeps no state between calls.
 */
package com.sdk.talk;

import syvelio.app.base.activities.ABActivity;
import syvelio.app.base.fragments.ABFragment;

import com.sdk.api.ActionDispatchHandler;
import com.sdk.http.HttpRequest;
import com.sdk.request.EncodedText;
import com.sdk.request.RequestFactory;

public class TalkVoteRequester {

    public TalkVoteRequester() {

    }

    public void requestVote(ABActivity activity, String idx, String talkInfoId, ActionDispatchHandler dispatchHandler) {
        // The activity binding is set before sendVoteRequest adds the URL and parameters.
        sendVoteRequest(RequestFactory.getRequest().bind(activity), idx, talkInfoId, dispatchHandler);
    }

    public void requestVote(ABFragment fragment, String idx, String talkInfoId, ActionDispatchHandler dispatchHandler) {
        sendVoteRequest(RequestFactory.getRequest().bind(fragment), idx, talkInfoId, dispatchHandler);
    }

    /**
     * idx is sent as talkVoteId and talkInfoId as talkId. Whatever the server returns goes
     * straight to the caller's dispatchHandler.
     */
    private void sendVoteRequest(HttpRequest request, String idx, String talkInfoId, ActionDispatchHandler dispatchHandler) {
        request.setRequestDesc("执行投票")
                .setUrl(EncodedText.getText() + "/say/clickVote")
                .addCommonParams()
                .addParam("talkVoteId", idx)
                .addParam("talkId", talkInfoId)
                .send(dispatchHandler);
    }

}
