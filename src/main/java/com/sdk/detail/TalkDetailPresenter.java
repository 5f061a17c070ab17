/*
 * Sends one paged comment request for a talk, bound to the detail activity, and routes both
 * outcomes to activity.showComments. Success parses the discussList array with DiscussJsonParser;
 * business errors call back at once.
 */
package com.sdk.detail;

import com.cyvaza.vip.talk.activity.FPTalkDetailActivity;
import com.sdk.api.ActionDispatchHandler;
import com.sdk.discuss.DiscussJsonParser;
import com.sdk.request.EncodedText;
import com.sdk.request.RequestFactory;
import com.sdk.talk2.DiscussBean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads one page of a talk's first-level comments (/say/discuss, two replies each) and hands them
 * to the detail page; a failed, unreadable or empty page is handed on as null.
 */
public class TalkDetailPresenter {

    public void loadDiscussList(final FPTalkDetailActivity activity, String talkId, int page, int pageSize, String lastId) {
        // The base URL comes from EncodedText; page numbers go as decimal strings, lastId and
        // talkId as given, and the common uid and token params are added last.
        RequestFactory.getRequest()
                .setRequestDesc("说说详情—评论")
                .bind(activity)
                .setUrl(EncodedText.getText() + "/say/discuss")
                .addParam("pageNo", page + "")
                .addParam("pageSize", pageSize + "")
                .addParam("secondDiscussSize", "2")
                .addParam("talkInfoId", talkId)
                .addParam("lastId", lastId)
                .addCommonParams()
                .send(new ActionDispatchHandler() {
                    @Override
                    public void onBusinessSuccess(int retCode, JSONObject data, JSONObject response) {
                        ArrayList<DiscussBean> list = null;
                        // A missing or malformed discussList is only printed, leaving list null.
                        try {
                            list = DiscussJsonParser.parseDiscussList(data.getJSONArray("discussList"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // So every non-success case, including an empty list, reaches the page as
                        // a single null.
                        activity.showComments(list == null || list.isEmpty() ? null : list);
                    }

                    @Override
                    public void onBusinessError(int retCode, String retMsg, JSONObject response) {
                        activity.showComments(null);
                    }
                });
    }
}
