/*
 * Loads pages of the talks the user took part in from /say/sayPartakeList into the shared
 * TalkListCache singleton and tells the fragment's adapter what changed. refreshTalks always asks
 * for page 1 and replaces the cache contents, while loadMoreTalks asks for the cache's current
 * page number and appends to it. Both call nextPage() on the cache only after a non-empty page has
 * been stored. Each handler's onFinish calls the fragment's matching finish method. Both handlers
 * share one lazily created parser.
 */
package com.sdk.talk;

import com.cyvaza.vip.talk.fragment.FPMyParticipateTalkFragment;
import com.sdk.api.ActionDispatchHandler;
import com.sdk.cache.TalkListCache;
import com.sdk.parser.TalkParser;
import com.sdk.profile2.ProfileDetail;
import com.sdk.request.EncodedText;
import com.sdk.request.RequestFactory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyParticipateTalkPresenter {
    /**
     * Gives access to the adapter and the refresh and load-more callbacks; each request is also
     * bound to it.
     */
    public FPMyParticipateTalkFragment fragment;

    /**
     * Created on first use by getParser and then reused by both response handlers.
     */
    public TalkParser parser;

    public MyParticipateTalkPresenter(FPMyParticipateTalkFragment fragment) {
        this.fragment = fragment;
    }
    /**
     * 加载更多说说
     */
    public void loadMoreTalks() {
        // The pageNo sent is whatever the cache holds now, so it depends on how often nextPage()
        // ran after the last refresh and earlier loads.
        RequestFactory.getRequest()
                .bind(fragment)
                .setRequestDesc("更多我参与的说说")
                .setUrl(EncodedText.getText() + "/say/sayPartakeList")
                .addCommonParams()
                .addParam("pageNo", TalkListCache.getInstance().getPageNo() + "")
                .addParam("pageSize", TalkListCache.getInstance().getPageSize() + "")
                .send(new ActionDispatchHandler() {
                    @Override
                    public void onBusinessSuccess(int nRequestCode, JSONObject extra, JSONObject dataObject) {
                        try {
                            // A missing "list" key throws JSONException, which is caught below;
                            // the cache and adapter are then left untouched.
                            JSONArray talkArray = extra.getJSONArray("list");
                            ArrayList<ProfileDetail> list = getParser().parseTalkList(talkArray);

                            if (list.size() > 0) {
                                // Read before addAll so it is the index of the first new row. For
                                // example, with 20 cached rows and 10 arriving, this gives
                                // notifyItemRangeInserted(20, 10); read after addAll it would
                                // wrongly be 30.
                                int position = TalkListCache.getInstance().getSize();
                                // 添加数据
                                TalkListCache.getInstance().addAll(list);
                                // 分页后移
                                TalkListCache.getInstance().nextPage();
                                // 刷新UI 显示数据
                                fragment.getAdapter().notifyItemRangeInserted(position, list.size());
                            } else {
                                // An empty page leaves the page number where it was and tells the
                                // fragment there is nothing more to load.
                                fragment.setNoMoreData(true);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Stops the load-more indicator. super.onFinish() is kept so the base
                        // handler's finish step still runs.
                        fragment.finishLoadMore();
                    }

                    // Business errors are ignored, so the cache and page number stay as they were.
                    @Override
                    public void onBusinessError(int nRequestCode, String sResult, JSONObject extra) {

                    }

                    @Override
                    public void onCustomAction(JSONObject dataObject) {

                    }
                });
    }


    /**
     * 刷新说说 重新重第一页加载数据
     */
    public void refreshTalks() {
        // Always sends pageNo 1, whatever page the cache is on. pageSize still comes from the
        // cache so both requests use the same page length.
        RequestFactory.getRequest()
                .bind(fragment)
                .setRequestDesc("刷新我参与的说说")
                .setUrl(EncodedText.getText() + "/say/sayPartakeList")
                .addCommonParams()
                .addParam("pageNo", "1")
                .addParam("pageSize", TalkListCache.getInstance().getPageSize() + "")
                .send(new ActionDispatchHandler() {
                    @Override
                    public void onBusinessSuccess(int nRequestCode, JSONObject extra, JSONObject dataObject) {
                        try {
                            JSONArray talkArray = extra.getJSONArray("list");
                            // Unlike loadMoreTalks, an empty result here does not call
                            // setNoMoreData and does not advance the page.
                            ArrayList<ProfileDetail> list = getParser().parseTalkList(talkArray);

                            // The cache is cleared whenever a first page arrives. An empty
                            // response clears the old rows and shows the empty view.
                            if (list.size() > 0) {
                                // 清理数据
                                TalkListCache.getInstance().clear();
                                // 添加数据
                                TalkListCache.getInstance().addAll(list);
                                // 分页后移
                                TalkListCache.getInstance().nextPage();
                                // 刷新UI 显示数据
                                fragment.getAdapter().notifyDataSetChanged();
                            } else {
                                TalkListCache.getInstance().clear();
                                fragment.getAdapter().notifyDataSetChanged();
                                fragment.showEmptyView();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Stops the pull-to-refresh indicator for this request.
                        fragment.finishRefresh();
                    }

                    @Override
                    public void onBusinessError(int nRequestCode, String sResult, JSONObject extra) {

                    }

                    @Override
                    public void onCustomAction(JSONObject dataObject) {

                    }
                });
    }


    /**
     * The first call creates the parser and later calls return the same instance.
     */
    public TalkParser getParser() {
        if (null == parser) {
            parser = new TalkParser();
        }
        return parser;
    }

}
