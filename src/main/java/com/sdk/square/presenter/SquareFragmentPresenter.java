/*
 * Drives the square page of a fragment. On construction it fetches the activity list and may show
 * a promotional popup; it also loads and refreshes a paged user list into the shared
 * SquareDataSource. Each request is built through RequestFactory, bound to the fragment, and
 * answered through ActionDispatchHandler callbacks. Refresh clears the data source, rebuilds it
 * with a two-user recommendation group on top and reports a full change, while load-more appends
 * single-user groups and reports only the inserted range.
 */
package com.sdk.square.presenter;

import android.os.Handler;

import syvelio.app.base.template.universal.ABUniversalActivity;

import com.cyvaza.vip.square.fragment.FPSquareFragment;
import com.sdk.session.UserSession;
import com.sdk.api.ActionDispatchHandler;
import com.sdk.imagepicker.DateFormatter;
import com.sdk.dialog.SquareDialog;
import com.sdk.source.SquareDataSource;
import com.sdk.http.HttpRequest;
import com.sdk.parser.UserParser;
import com.sdk.profile2.UserProfile;
import com.sdk.request.EncodedText;
import com.sdk.request.RequestFactory;
import com.sdk.storage.KvStorage;
import com.sdk.router.PageRouter;
import com.sdk.tree.NodeGroup;
import com.sdk.device.JsonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广场页面的逻辑处理器
 */
public class SquareFragmentPresenter {

    /**
     * The no-argument constructor binds the Handler to the constructing thread's Looper, so the
     * presenter must be built on a thread that has one.
     */
    public Handler handler = new Handler();

    public FPSquareFragment fragment;

    public SquareFragmentPresenter(FPSquareFragment fragment) {
        this.fragment = fragment;
        // The activity check starts as soon as the presenter exists, so each new presenter may
        // trigger one popup check.
        this.checkActivitiesList();
    }

    private void checkActivitiesList() {
        // Taken before sending, so both the deadline comparison and the stored show time use the
        // request time rather than the response time.
        final long now = Calendar.getInstance().getTimeInMillis();

        HttpRequest params = (HttpRequest) RequestFactory.createRequest()
                .bind(fragment)
                .setRequestDesc("请求活动列表")
                .setUrl("https://api.service.example/luck-gateway/luck-user/activities/sign/get_activities_list")
                .addParam("uid", UserSession.getInstance().getUid());

        params.send(new ActionDispatchHandler() {
            @Override
            public void onBusinessError(int i, String s, JSONObject jsonObject) {
            }

            @Override
            public void onBusinessSuccess(int i, JSONObject jsonObject, JSONObject jsonObject1) {
                // Only the last entry of activitiesLists is examined; an empty array makes
                // getJSONObject(-1) throw JSONException, which the catch below logs with no popup.
                JSONArray activitiesLists = JsonUtils.getJSONArray(jsonObject, "activitiesLists");
                try {
                    JSONObject activityObject = activitiesLists.getJSONObject(activitiesLists.length() - 1);
                    // hdTime arrives in seconds and is scaled to milliseconds to compare with now,
                    // e.g. 1700 becomes 1,700,000.
                    long hdTime = JsonUtils.getLong("hdTime", activityObject) * 1000L;
                    // A popup is considered only while the activity time is still in the future.
                    if (hdTime > now) {
                        int userType = UserSession.getInstance().getUserType();
                        long squareTimeSteamp = KvStorage.getInstance().getLong("squareTimeSteamp");
                        if (userType == 11) {
                            // A stored 0 is treated as never shown: the popup opens at once and
                            // the current time is recorded.
                            if (squareTimeSteamp == 0) {
                                KvStorage.getInstance().putLong("squareTimeSteamp", now);
                                showPopup();
                            } else {
                                // 不在同一天时再弹一次
                                Calendar lastShown = Calendar.getInstance(TimeZone.getDefault());
                                lastShown.setTimeInMillis(squareTimeSteamp);
                                Calendar today = Calendar.getInstance(TimeZone.getDefault());
                                today.setTimeInMillis(now);
                                // A popup from an earlier day shows again, while a second check on
                                // the same day is skipped.
                                if (!DateFormatter.isSameDay(lastShown, today)) {
                                    // The time is written before the dialog opens, so a later
                                    // check that day stays silent even if this popup is closed at
                                    // once.
                                    KvStorage.getInstance().putLong("squareTimeSteamp", now);
                                    showPopup();
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCustomAction(JSONObject jsonObject) {

            }
        });
    }

    private void showPopup() {
        // The cast requires the fragment to be hosted by an ABUniversalActivity, otherwise it
        // throws ClassCastException.
        SquareDialog.show((ABUniversalActivity) fragment.getActivity(), new SquareDialog.SquareDialogListener() {
            @Override
            public void onConfirm() {
                // The page opens only when the user confirms.
                PageRouter.build("FP020").go(fragment.getActivity());
            }

            @Override
            public void close() {
            }
        });
    }

    /**
     * 加载更多广场
     */
    public void loadMoreSquare() {
        // Same endpoint and page size as refreshSquare; the two requests differ only in rs, 0 here
        // and 1 there.
        HttpRequest params = (HttpRequest) RequestFactory.createRequest()
                .setRequestDesc("广场列表加载更多")
                .setUrl(EncodedText.getText() + "/square/show")
                .bind(fragment)
                .withDefaultParams()
                .addParam("rs", "0")
                .addParam("pageSize", "20");
        params.send(new ActionDispatchHandler() {
            @Override
            public void onFinish() {
                super.onFinish();
                // Lets the fragment end its load-more state once the request has finished.
                fragment.onLoadMoreFinished();
            }

            @Override
            public void onHttpError(int errCode) {
                super.onHttpError(errCode);
                com.sdk.log.Logger.error("SquareFragmentPresenter", "广场列表加载更多: Http 错误 code = " + errCode);
            }

            @Override
            public void onBusinessError(int errCode, String errMsg, JSONObject data) {

            }

            @Override
            public void onBusinessSuccess(int code, JSONObject data, JSONObject args) {
                try {
                    // A missing list key throws JSONException, so nothing is appended and the
                    // adapter is not notified.
                    ArrayList<UserProfile> userInfoList = UserParser.parseUserList(data.getJSONArray("list"));
                    if (userInfoList != null && userInfoList.size() > 0) {
                        // The size read before appending is the first new index, e.g. 40 existing
                        // groups plus 20 users notify a range starting at 40 with 20 items.
                        int startPosition = SquareDataSource.getInstance().getSize();
                        for (int i = 0; i < userInfoList.size(); i++) {
                            // Type 0 groups wrap one user each; refresh uses type 1 for the
                            // two-user recommendation group.
                            NodeGroup group = new NodeGroup(0);
                            group.addChild(userInfoList.get(i));
                            SquareDataSource.getInstance().add(group);
                        }
                        fragment.getAdapter().notifyItemRangeInserted(startPosition, userInfoList.size());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCustomAction(JSONObject data) {

            }
        });
    }

    /**
     * 刷新广场
     */
    public void refreshSquare() {
        HttpRequest params = (HttpRequest) RequestFactory.createRequest()
                .setRequestDesc("广场列表刷新")
                .setUrl(EncodedText.getText() + "/square/show")
                .bind(fragment)
                .withDefaultParams()
                .addParam("rs", "1")
                .addParam("pageSize", "20");

        params.send(new ActionDispatchHandler() {
            @Override
            public void onFinish() {
                super.onFinish();
                // Lets the fragment end its refresh state once the request has finished.
                fragment.onRefreshFinished();
            }

            @Override
            public void onBusinessError(int errCode, String errMsg, JSONObject data) {
            }

            @Override
            public void onBusinessSuccess(int code, JSONObject data, JSONObject args) {
                try {
                    // Both arrays are read before clearing, so a missing list or recommend key
                    // throws before the data source changes and the old content stays.
                    ArrayList<UserProfile> userInfoList = UserParser.parseUserList(data.getJSONArray("list"));
                    ArrayList<UserProfile> recommendUserList = UserParser.parseUserList(data.getJSONArray("recommend"));
                    // 清理数据
                    SquareDataSource.getInstance().clear();

                    // 重新展示用户数据
                    if (userInfoList != null && userInfoList.size() > 0) {
                        for (int i = 0; i < userInfoList.size(); i++) {
                            NodeGroup group = new NodeGroup(0);
                            group.addChild(userInfoList.get(i));
                            SquareDataSource.getInstance().add(group);
                        }
                    }

                    // 在顶部插入两个推荐用户
                    if (recommendUserList != null && recommendUserList.size() >= 2) {
                        // Needs at least two recommendations; removing index 0 twice takes the
                        // first two, and with fewer than two no recommendation group is added.
                        UserProfile user1 = recommendUserList.remove(0);
                        UserProfile user2 = recommendUserList.remove(0);
                        NodeGroup group = new NodeGroup(1);
                        group.addChild(user1);
                        group.addChild(user2);
                        // Inserted at index 0 after the user groups were added, so it sits above
                        // all of them.
                        SquareDataSource.getInstance().add(0, group);
                    }

                    // A full notification, because clearing and refilling shifts every position.
                    fragment.getAdapter().notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCustomAction(JSONObject data) {
            }

        });
    }

}
