/*
 * Loads the main talk list for FPTalkFragment into the shared SayListManager, in pages of 15 from
 * /say/sayList. refreshSays sends rs=1 and, when the page is non-empty, replaces the list and
 * redraws the whole adapter. loadMoreSays sends rs=0, appends the page and announces only the
 * inserted range. Both report the end of the load to the fragment in onFinish and share one lazily
 * built TalkParser. Neither request sends a cursor or page number.
 */
package com.sdk.talk;

import com.cyvaza.vip.talk.fragment.FPTalkFragment;
import com.sdk.request.EncodedText;
import com.sdk.request.RequestFactory;
import com.sdk.api.ActionDispatchHandler;
import com.sdk.parser.TalkParser;
import com.sdk.profile2.ProfileDetail;
import com.sdk.cache.SayListManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SayListLoader {

    public FPTalkFragment fragment;

    /**
     * Starts null and is built on first use by getParser, so read it through that method.
     */
    public TalkParser parser;

    public SayListLoader(FPTalkFragment fragment) {
        this.fragment = fragment;
    }

    public void loadMoreSays() {
        RequestFactory.createRequest().setDescription("说说主列表加载更多").bind(fragment)
                .setUrl(EncodedText.getText() + "/say/sayList")
                .prepare()
                .addParam("rs", "0")
                .addParam("pageSize", "15")
                .send(new ActionDispatchHandler() {
                    @Override
                    public void onFinish() {
                        // Calls the base handler first, then lets the fragment end its load-more
                        // state.
                        super.onFinish();
                        fragment.onLoadMoreFinished();
                    }

                    @Override
                    public void onBusinessSuccess(int businessStatusCode, JSONObject data, JSONObject jsonObject) {
                        try {
                            // getJSONArray throws when "list" is missing or not an array; the
                            // catch below only logs it, and the list stays unchanged.
                            JSONArray dataArray = data.getJSONArray("list");
                            ArrayList<ProfileDetail> talkList = getParser().parseTalkList(dataArray);
                            if (talkList.size() > 0) {
                                // The size before appending is the first inserted position: with
                                // 15 held and 15 added, rows 15 to 29 are announced.
                                int prevCount = SayListManager.getInstance().size();
                                SayListManager.getInstance().addAll(talkList);
                                fragment.getAdapter().notifyItemRangeInserted(prevCount, talkList.size());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onBusinessError(int businessStatusCode, String message, JSONObject data) {

                    }

                    @Override
                    public void onCustomAction(JSONObject data) {

                    }
                });
    }

    public void refreshSays() {
        RequestFactory.createRequest().setDescription("说说主列表刷新").bind(fragment)
                .setUrl(EncodedText.getText() + "/say/sayList")
                .prepare()
                .addParam("rs", "1")
                .addParam("pageSize", "15")
                .send(new ActionDispatchHandler() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        fragment.onRefreshFinished();
                    }

                    @Override
                    public void onBusinessSuccess(int businessStatusCode, JSONObject data, JSONObject jsonObject) {
                        try {
                            JSONArray dataArray = data.getJSONArray("list");
                            ArrayList<ProfileDetail> talkList = getParser().parseTalkList(dataArray);
                            if (talkList.size() > 0) {
                                // An empty refresh page keeps the old list and does not clear it.
                                SayListManager.getInstance().clear();
                                SayListManager.getInstance().addAll(talkList);
                                // Because the whole list was replaced, a full data-set change is
                                // announced and not a range.
                                fragment.getAdapter().notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onBusinessError(int businessStatusCode, String message, JSONObject data) {

                    }

                    @Override
                    public void onCustomAction(JSONObject data) {

                    }
                });
    }

    public TalkParser getParser() {
        // Builds the parser once and reuses it for every later response.
        if (parser == null) {
            parser = new TalkParser();
        }
        return parser;
    }
}
