/*
 * Loads pages of the talks the user published from /say/sayPubList into the shared
 * PublishListCache singleton and updates the fragment's list to match. refreshTalks requests page
 * 1 and swaps the whole cache contents for the reply. loadMoreTalks requests the cache's current
 * page and appends the reply. The cache's page counter moves on with nextPage() only after a
 * non-empty page is stored. In each handler, onFinish calls the fragment's matching finish method,
 * and one parser is created lazily and reused.
 */
package com.sdk.talk;

import com.cyvaza.vip.talk.fragment.FPMyPublishTalkFragment;
import com.sdk.api.ActionDispatchHandler;
import com.sdk.cache.PublishListCache;
import com.sdk.parser.TalkParser;
import com.sdk.profile2.ProfileDetail;
import com.sdk.request.EncodedText;
import com.sdk.request.RequestFactory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPublishTalkPresenter {
    /**
     * Supplies the adapter and the no-more-data, empty-view and finish callbacks; requests are
     * bound to it.
     */
    public FPMyPublishTalkFragment fragment;

    /**
     * Filled in on first use by getParser.
     */
    public TalkParser parser;

    public MyPublishTalkPresenter(FPMyPublishTalkFragment fragment) {
        this.fragment = fragment;
    }
    /**
     * 加载更多说说
     */
    public void loadMoreTalks() {
        // Requests the page number currently held by PublishListCache. It is page 1 only if
        // nothing has advanced the counter since the cache was set up.
        RequestFactory.getRequest()
                .bind(fragment)
                .setRequestDesc("更多我发布的说说")
                .setUrl(EncodedText.getText() + "/say/sayPubList")
                .addCommonParams()
                .addParam("pageNo", PublishListCache.getInstance().getPageNo() + "")
                .addParam("pageSize", PublishListCache.getInstance().getPageSize() + "")
                .send(new ActionDispatchHandler() {
                    @Override
                    public void onBusinessSuccess(int nRequestCode, JSONObject extra, JSONObject dataObject) {
                        try {
                            // If the response has no "list" array, a JSONException is caught below
                            // and nothing is added.
                            JSONArray talkArray = extra.getJSONArray("list");
                            ArrayList<ProfileDetail> list = getParser().parseTalkList(talkArray);

                            if (list.size() > 0) {
                                // Taken before addAll, so it points at the first inserted row. For
                                // example, 10 existing rows and 5 new ones give
                                // notifyItemRangeInserted(10, 5), which animates only the new
                                // rows.
                                int position = PublishListCache.getInstance().getSize();
                                // 添加数据
                                PublishListCache.getInstance().addAll(list);
                                // 分页后移
                                PublishListCache.getInstance().nextPage();
                                // 刷新UI 显示数据
                                fragment.getAdapter().notifyItemRangeInserted(position, list.size());
                            } else {
                                // No rows came back, so the page is not advanced and the fragment
                                // is told there is no more data.
                                fragment.setNoMoreData(true);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Ends the load-more state. This happens here rather than in
                        // onBusinessSuccess so that it also runs after the ignored error path.
                        fragment.finishLoadMore();
                    }

                    // Errors are ignored, leaving the cached rows and page counter unchanged.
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
        // Uses a fixed pageNo of "1" and the cache's pageSize, so a refresh starts again from the
        // start of the list.
        RequestFactory.getRequest()
                .bind(fragment)
                .setRequestDesc("刷新我发布的说说")
                .setUrl(EncodedText.getText() + "/say/sayPubList")
                .addCommonParams()
                .addParam("pageNo", "1")
                .addParam("pageSize", PublishListCache.getInstance().getPageSize() + "")
                .send(new ActionDispatchHandler() {
                    @Override
                    public void onBusinessSuccess(int nRequestCode, JSONObject extra, JSONObject dataObject) {
                        try {
                            JSONArray talkArray = extra.getJSONArray("list");
                            // An empty refresh neither advances the page nor marks the list as
                            // having no more data.
                            ArrayList<ProfileDetail> list = getParser().parseTalkList(talkArray);

                            // Clearing waits until the first page is parsed. If the response is
                            // empty, the cache is cleared and the empty view is shown.
                            if (list.size() > 0) {
                                // 清理数据
                                PublishListCache.getInstance().clear();
                                // 添加数据
                                PublishListCache.getInstance().addAll(list);
                                // 分页后移
                                PublishListCache.getInstance().nextPage();
                                // 刷新UI 显示数据
                                fragment.getAdapter().notifyDataSetChanged();
                            } else {
                                PublishListCache.getInstance().clear();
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
                        // Ends the pull-to-refresh state for this request.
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
     * Lazily creates the parser and returns the same one on every later call.
     */
    public TalkParser getParser() {
        if (null == parser) {
            parser = new TalkParser();
        }
        return parser;
    }

}
