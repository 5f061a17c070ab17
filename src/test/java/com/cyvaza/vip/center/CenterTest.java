/*
 * Runs the center screens under Robolectric against TalkServer. Before each test the server is
 * reset and two users are registered. Most tests open a screen through PageRouter by its page id
 * and drive its views. They then poll with waitFor until the server's asynchronous answer shows up
 * in the UI, and cross-check server state with TalkServer.call as one of the users. The helpers
 * open, row and count are shared by every test: open builds the page, row lays a list out, and
 * count reads its size.
 */
package com.cyvaza.vip.center;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyvaza.vip.center.activity.FPCenterApproveActivity;
import com.cyvaza.vip.center.activity.FPCenterApproveMsgActivity;
import com.cyvaza.vip.center.activity.FPCenterAppriveSuccessActivity;
import com.cyvaza.vip.center.activity.FPCenterBlackListActivity;
import com.cyvaza.vip.center.activity.FPCenterFeedbackActivity;
import com.cyvaza.vip.center.activity.FPCenterLikeMeActivity;
import com.cyvaza.vip.center.activity.FPCenterMedalActivity;
import com.cyvaza.vip.center.activity.FPCenterMyLikeActivity;
import com.cyvaza.vip.center.dailog.FPCenterMedalDailogActivity;
import com.cyvaza.vip.center.activity.FPCenterNewOffineShopActivity;
import com.cyvaza.vip.center.activity.FPCenterOffineShopDetailActivity;
import com.cyvaza.vip.center.activity.FPCenterNotificationActivity;
import com.cyvaza.vip.center.activity.FPCenterOffineShopMapActivity;
import com.cyvaza.vip.center.activity.FPCenterSecurityActivity;
import com.cyvaza.vip.center.activity.FPCenterAboutUs;
import com.cyvaza.vip.center.activity.FPCenterUpdateUserMessageActivity;
import com.cyvaza.vip.center.approve.fragment.FPCenterApproveLivePhotoFragment;
import com.cyvaza.vip.center.fragment.MyCenterFragment;
import com.cyvaza.vip.center.view.NoScrollViewPager;
import com.cyvaza.vip.desktop.FPDesktop;
import com.cyvaza.vip.framework.monologue.FPMonologueActivity;
import com.cyvaza.vip.message.MspUsers;
import com.cyvaza.vip.server.StandInServer;
import com.cyvaza.vip.talk.TalkServer;
import com.cyvaza.vip.framework.picker.FPDoubleLinkageWheelDialog;
import com.sdk.dialog.CommonDoubleDialog;
import com.sdk.dialog.EditDialog;
import com.sdk.router.PageRouter;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.cyvaza.vip.talk.TalkServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 我的 tab and the center screens, opened by their page ids, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class CenterTest {

    /**
     * The Robolectric application is the context for router intents, broadcasts, the cache
     * directory and the clipboard.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * These are the JSON objects returned by MspUsers.register. Tests pass them to TalkServer.call
     * to act as that user and read their "uid" for relation calls.
     */
    private JSONObject me, other;

    @Before
    public void setUp() throws Exception {
        // The reset comes before the registrations. The screens act as me, the user registered
        // last: the tab test expects its nickname.
        TalkServer.reset();
        other = MspUsers.register("13900000082", "小红", false);
        me = MspUsers.register("13900000081", "阿明", true);
    }

    /**
     * Before building the page, this checks that the router maps the page id to the expected
     * class, so a changed route fails here and not in a later cast. setup() then drives the page
     * through create, start and resume.
     */
    private <T extends Activity> T open(Class<T> type, String pageId) {
        Intent intent = PageRouter.build(pageId).buildIntent(app, null);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lays the list out so that its rows exist as views. */
    public static View row(RecyclerView list, int position) {
        // A detached RecyclerView binds no holders. Measuring at exactly 1080 x 1920 and laying
        // out makes it bind the visible positions. findViewHolderForAdapterPosition gives null for
        // a position that is not laid out, so a position past the first screen ends in a
        // NullPointerException here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int count(RecyclerView list) {
        // Returning -1 when there is no adapter keeps a waitFor on count == 0 from passing before
        // the list is filled at all.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void myTabShowsTheNicknameFromUserInfo() {
        // Index 3 is the fourth tab. The fragment is read back from the tab's description after
        // the click, so it is the instance the click showed.
        FPDesktop desktop = Robolectric.buildActivity(FPDesktop.class,
                PageRouter.build("FP_Desktop").buildIntent(app, null)).setup().get();
        desktop.getTabItems().get(3).performClick();
        MyCenterFragment tab = (MyCenterFragment) desktop.getTabItems().get(3).getTabDescription().getDefaultFragment();
        TextView name = tab.rootView.findViewById(R.id.fp_center_home_name);
        waitFor("nickname", () -> "阿明".equals(name.getText().toString()));
        // The function list is expected to have 7 entries once the nickname has loaded.
        assertEquals(7, count(tab.rootView.findViewById(R.id.fp_center_home_function_rec)));
        assertFalse(desktop.isFinishing());
    }

    @Test
    public void feedbackPostsTheContent() {
        FPCenterFeedbackActivity feedback = open(FPCenterFeedbackActivity.class, "FP007_0070");
        ((EditText) feedback.findViewById(R.id.fp_center_feedbac_edit)).setText("希望多办线下活动");
        feedback.findViewById(R.id.fp_center_feedbac_submit).performClick();
        // A successful submit both finishes the page and shows the thanks toast, so finishing is
        // the signal to wait for.
        waitFor("feedback sent", feedback::isFinishing);
        assertEquals("感谢您的反馈，我们会尽快处理", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void blackListUnblockRemovesTheUser() throws Exception {
        // Me takes up a relation with other of relationType 4, the same type the final
        // userLikeRelation query reads back. The blacklist then holds one row.
        TalkServer.call(me, "/relation/updateUserRelation", "toUserId", other.getString("uid"),
                "relationType", "4", "relationStatus", "0");
        FPCenterBlackListActivity blackList = open(FPCenterBlackListActivity.class, "FP007_0100");
        RecyclerView list = blackList.findViewById(R.id.fp_center_blacklist_rec);
        waitFor("blocked user", () -> count(list) == 1);
        View unblock = row(list, 0).findViewById(R.id.fp_center_likeme_chat);
        // The same unblock button is tapped twice before any answer arrives. The test expects one
        // toast per answer, and the list must still end with zero rows and the server list with
        // none.
        unblock.performClick();
        unblock.performClick();
        waitFor("both answers", () -> ShadowToast.shownToastCount() == 2);
        assertEquals(0, count(list));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, TalkServer.call(me, "/relation/userLikeRelation", "relationType", "4", "direction", "0")
                .getJSONArray("list").length());
    }

    @Test
    public void likesMeListsTheLikerAndLikingBackHidesTheHeart() throws Exception {
        // Here the direction is reversed: other sets relationType 2 toward me, so other appears in
        // me's likes-me list.
        TalkServer.call(other, "/relation/updateUserRelation", "toUserId", me.getString("uid"),
                "relationType", "2", "relationStatus", "0");
        FPCenterLikeMeActivity likesMe = open(FPCenterLikeMeActivity.class, "FP007_0030");
        RecyclerView list = likesMe.findViewById(R.id.fp_center_likeme_rec);
        waitFor("liker", () -> count(list) == 1);
        View heart = row(list, 0).findViewById(R.id.fp_center_likeme_like);
        assertEquals(View.VISIBLE, heart.getVisibility());
        heart.performClick();
        // Each poll lays the list out again, because the heart's new visibility only shows once
        // the row is rebound.
        waitFor("heart hidden", () -> row(list, 0).findViewById(R.id.fp_center_likeme_like).getVisibility() == View.GONE);
        // Liking back leaves me with one relationType 2 entry in direction 0 on the server.
        assertEquals(1, TalkServer.call(me, "/relation/userLikeRelation", "relationType", "2", "direction", "0")
                .getJSONArray("list").length());
    }

    @Test
    public void medalWallShowsTheFetchedCount() {
        FPCenterMedalActivity medals = open(FPCenterMedalActivity.class, "FP007_0010");
        TextView fetched = medals.findViewById(R.id.fp_center_medal_get);
        // The fetched-count label reads "1" once the counts load. The identity list is expected to
        // hold 3 medals.
        waitFor("medal counts", () -> "1".equals(fetched.getText().toString()));
        assertEquals(3, count(medals.findViewById(R.id.fp_center_medal_identity_rec)));
    }

    @Test
    public void medalCellNotYetEarnedOpensItsProgressDialog() {
        FPCenterMedalActivity medals = open(FPCenterMedalActivity.class, "FP007_0010");
        RecyclerView grid = medals.findViewById(R.id.fp_center_medal_achievement_rec);
        // The achievement grid holds 6 cells, and the cell at position 2 is one not yet earned.
        waitFor("achievement grid", () -> count(grid) == 6);
        row(grid, 2).performClick();
        // Robolectric only records started activities, so the dialog activity is built by hand
        // from the intent the tap recorded.
        FPCenterMedalDailogActivity dialog = Robolectric.buildActivity(FPCenterMedalDailogActivity.class,
                shadowOf(medals).getNextStartedActivity()).setup().get();
        assertEquals("畅所欲言", dialog.nameView.getText().toString());
        // The dialog shows the medal's name and its progress as "0/3".
        assertEquals("0/3", dialog.levelLeftView.getText().toString());
    }

    @Test
    public void myLikesListsTheLikedUserAndDropsItAfterAnUnlike() throws Exception {
        TalkServer.call(me, "/relation/updateUserRelation", "toUserId", other.getString("uid"),
                "relationType", "2", "relationStatus", "0");
        // The controller is kept so the page can be paused, stopped and restarted around the
        // broadcast.
        ActivityController<FPCenterMyLikeActivity> page = Robolectric.buildActivity(FPCenterMyLikeActivity.class,
                PageRouter.build("FP007_0040").buildIntent(app, null)).setup();
        RecyclerView list = page.get().findViewById(R.id.fp_center_mylike_rec);
        waitFor("liked user", () -> count(list) == 1);
        // The unlike broadcast is sent while the page is stopped. The assert after resume has no
        // waitFor, so the row must already be gone when resume returns.
        page.pause().stop();
        app.sendBroadcast(new Intent("com.cyvaza.vip.fate.like.change").putExtra("uid", other.getString("uid")).putExtra("liked", false));
        // Idling the main looper delivers the broadcast that sendBroadcast posted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        page.restart().start().resume();
        assertEquals(0, count(list));
    }

    @Test
    public void offlineShopsFallBackToBeijingAndOpenTheDetail() {
        FPCenterNewOffineShopActivity shops = open(FPCenterNewOffineShopActivity.class, "FP008_0010");
        RecyclerView list = shops.findViewById(R.id.fp_center_shop_rec);
        // The shop list loads with no location fix and the city label falls back to 北京.
        waitFor("Beijing shops", () -> count(list) > 0);
        assertEquals("北京", ((TextView) shops.findViewById(R.id.fp_center_shop_address_text)).getText().toString());
        row(list, 0).performClick();
        // The detail intent is taken once and used to build two detail pages, one whose load fails
        // and one that loads.
        Intent detailIntent = shadowOf(shops).getNextStartedActivity();
        // when the detail fails to load, its phone and map rows do nothing
        StandInServer.failNext(500);
        FPCenterOffineShopDetailActivity failed = Robolectric.buildActivity(FPCenterOffineShopDetailActivity.class, detailIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Starts recorded so far are cleared, so the null check below only sees what the two taps
        // start.
        shadowOf(failed).clearNextStartedActivities();
        failed.findViewById(R.id.fp_center_offine_store_detail_phone).performClick();
        failed.findViewById(R.id.fp_center_offine_store_detail_navigation_lin).performClick();
        assertEquals(null, shadowOf(failed).getNextStartedActivity());

        // This second page is built from the same intent, and its load succeeds.
        FPCenterOffineShopDetailActivity detail = Robolectric.buildActivity(FPCenterOffineShopDetailActivity.class, detailIntent).setup().get();
        TextView name = detail.findViewById(R.id.fp_center_offine_store_detail_shopname);
        // A non-empty shop name marks that the detail has loaded.
        waitFor("shop detail", () -> name.getText().length() > 0);
        assertEquals("09:00-21:00", ((TextView) detail.findViewById(R.id.fp_center_offine_store_detail_businesstime)).getText().toString());

        // the map: without a location fix no distance is shown
        detail.findViewById(R.id.fp_center_offine_store_detail_navigation_lin).performClick();
        FPCenterOffineShopMapActivity map = Robolectric.buildActivity(FPCenterOffineShopMapActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Without a location fix the distance text stays empty.
        assertEquals("", map.distanceText.getText().toString());
    }

    @Test
    public void editProfileSavesTheNicknameAndLocation() throws Exception {
        // The controller is kept for the recreate step later in the test.
        ActivityController<FPCenterUpdateUserMessageActivity> page = Robolectric.buildActivity(
                FPCenterUpdateUserMessageActivity.class, PageRouter.build("FP006_0040").buildIntent(app, null)).setup();
        FPCenterUpdateUserMessageActivity edit = page.get();
        RecyclerView rows = edit.findViewById(R.id.infomation_rec);
        // The info list is expected to have 20 rows.
        waitFor("info rows", () -> count(rows) == 20);
        View nickname = row(rows, 0).findViewById(R.id.userinfomatipn_content_text);
        nickname.performClick();
        // The first dialog and its decor view are captured before the second tap. The text and the
        // confirm below therefore go to this dialog and not to the newer one.
        android.app.AlertDialog first = EditDialog.getDialog();
        View dialog = first.getWindow().getDecorView();
        ((EditText) dialog.findViewById(com.cyvaza.vip.framework.R.id.fp_framework_edit_input)).setText("阿明2");
        // a second tap opens another dialog; the first still saves its own text and closes
        nickname.performClick();
        dialog.findViewById(com.cyvaza.vip.framework.R.id.fp_framework_edit_conform).performClick();
        // Confirming closes the first dialog even though another one was opened after it.
        assertFalse(first.isShowing());
        waitFor("saved", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The new nickname is read back from the server's userInfo.
        assertEquals("阿明2", TalkServer.call(me, "/user/userInfo", "toUserIds", me.getString("uid")).getString("nickName"));

        // 所在地: the picker sends the ids; opened again, the row names the city
        row(rows, 3).findViewById(R.id.userinfomatipn_content_text).performClick();
        FPDoubleLinkageWheelDialog picker = (FPDoubleLinkageWheelDialog) ShadowDialog.getLatestDialog();
        // Left wheel index 3 with right wheel index 1 is what the reopened row later names 苏州.
        picker.leftWheel.setCurrentItem(3);
        picker.rightWheel.setCurrentItem(1);
        // The toast record is cleared first, so the wait below cannot match the earlier 修改成功 from
        // the nickname save.
        ShadowToast.reset();
        picker.sureView.performClick();
        waitFor("location saved", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // the device is turned: the page is made anew and still reports the edits
        edit = page.recreate().get();
        edit.onBackPressed();
        // The recreated instance must still finish with result 202. Whatever records the edits has
        // to survive recreation.
        assertEquals(202, shadowOf(edit).getResultCode());
        // A fresh page is opened to show what the server now returns for row 3.
        RecyclerView again = open(FPCenterUpdateUserMessageActivity.class, "FP006_0040").findViewById(R.id.infomation_rec);
        waitFor("info rows", () -> count(again) == 20);
        assertEquals("苏州", ((TextView) row(again, 3).findViewById(R.id.userinfomatipn_content_text)).getText().toString());
    }

    @Test
    public void editTagsShowsEachGroupOnTheRowsWidthAndSavesAPick() throws Exception {
        // Page 2 of the view pager is the tag editor.
        FPCenterUpdateUserMessageActivity edit = open(FPCenterUpdateUserMessageActivity.class, "FP006_0040");
        ((ViewPager) edit.findViewById(R.id.update_message_viewpager)).setCurrentItem(2);
        // confirming before the tags arrive does nothing
        edit.findViewById(R.id.fp_center_tag_confrim).performClick();
        RecyclerView groups = edit.findViewById(R.id.infomation_lable_rec);
        // The wait counts laid-out children rather than adapter items, because the group row's
        // geometry is inspected next.
        waitFor("tag groups", () -> groups.getChildCount() > 0);
        View group = groups.getChildAt(0);
        ViewGroup tags = group.findViewById(R.id.fp_center_tag_parent_tagflow);
        // the group's row spans the list, so its tags stand side by side, each as wide as its name
        assertEquals(groups.getWidth(), group.getWidth());
        // The first two tags share a top edge, so they sit on one line.
        assertEquals(tags.getChildAt(0).getTop(), tags.getChildAt(1).getTop());
        TextView tag = (TextView) tags.getChildAt(1);
        // Each tag is at least as wide as its padding plus its measured text.
        assertTrue(tag.getWidth() >= tag.getPaddingLeft() + tag.getPaddingRight() + tag.getPaint().measureText(tag.getText().toString()));
        tag.performClick();
        edit.findViewById(R.id.fp_center_tag_confrim).performClick();
        waitFor("tags saved", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // After saving one picked tag, the server's gravitation "get" array holds one entry.
        assertEquals(1, TalkServer.call(me, "/user/gravitation", "toUserId", me.getString("uid")).getJSONArray("get").length());
    }

    @Test
    public void albumDeletesTwoPhotosConfirmedOneAfterTheOther() throws Exception {
        TalkServer.call(me, "/user/addPhoto", "picUrl", "a.png");
        TalkServer.call(me, "/user/addPhoto", "picUrl", "b.png");
        FPCenterUpdateUserMessageActivity edit = open(FPCenterUpdateUserMessageActivity.class, "FP006_0040");
        ((ViewPager) edit.findViewById(R.id.update_message_viewpager)).setCurrentItem(1);
        RecyclerView grid = edit.findViewById(R.id.photo_rec);
        // The grid holds one more item than there are photos: 3 for the two added, 1 once both are
        // gone. The photos sit at positions 1 and 2.
        waitFor("photos", () -> count(grid) == 3);
        // both are confirmed before the server answers the first
        View[] photos = {row(grid, 1), row(grid, 2)};
        for (View photo : photos) {
            photo.findViewById(R.id.user_photo_image).performLongClick();
            // Each long press opens a CommonDoubleDialog, which is confirmed at once. The second
            // confirm therefore happens before the first deletion is answered.
            CommonDoubleDialog.getDialog().findViewById(com.cyvaza.vip.framework.R.id.fp_framework_common_dialog_conform).performClick();
        }
        waitFor("both removed", () -> count(grid) == 1);
        // The server's photo list ends empty.
        assertEquals(0, TalkServer.call(me, "/user/photoList", "toUserId", me.getString("uid")).getJSONArray("imgList").length());
    }

    @Test
    public void verificationGoesFromTheEntryThroughIdAndPhotoToSuccess() throws Exception {
        // Each pair is sent through /user/updateInfo with visible -2. Comma-joined keys carry two
        // values at once, for example "provinceid,cityid" with "11,1101". Filling all of them lets
        // the steps page skip past the profile step.
        String[][] profile = {{"height", "170"}, {"weight", "60"}, {"bloodtype", "1"}, {"provinceid,cityid", "11,1101"},
                {"homeProvinceid,homeCityid", "11,1101"}, {"loveProcess", "1"}, {"nation", "10"}, {"belief", "1"},
                {"education", "1"}, {"income", "1"}, {"auto", "1"}, {"house", "1"}, {"smoke", "1"}, {"drink", "1"},
                {"property", "1"}, {"jobs", "1"}, {"paidWay", "1"}};
        for (String[] field : profile) {
            TalkServer.call(me, "/user/updateInfo", "key", field[0], "value", field[1], "visible", "-2");
        }
        FPCenterApproveActivity entry = open(FPCenterApproveActivity.class, "FP007_0110");
        entry.findViewById(R.id.fp_center_approve_msg).performClick();
        // The entry page starts the steps page asynchronously, so the test waits for the recorded
        // start.
        waitFor("steps page", () -> shadowOf(entry).peekNextStartedActivity() != null);
        FPCenterApproveMsgActivity steps = Robolectric.buildActivity(FPCenterApproveMsgActivity.class,
                shadowOf(entry).getNextStartedActivity()).setup().get();
        NoScrollViewPager pager = steps.findViewById(R.id.fp_center_auth_no_scroll_viewpager);
        // The pager moving to item 1 shows the profile was seen as complete and the ID step is
        // current.
        waitFor("profile complete, ID step", () -> pager.getCurrentItem() == 1);

        ((EditText) steps.findViewById(R.id.fp_center_approve_id_name_input)).setText("王小明");
        ((EditText) steps.findViewById(R.id.fp_center_approve_id_num_input)).setText("110101199001011234");
        steps.findViewById(R.id.fp_center_approve_id_next).performClick();
        // The ID step's next button moves to item 2 at once, with no server wait.
        assertEquals(2, pager.getCurrentItem());

        File photo = new File(app.getCacheDir(), "life.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 40 x 40 PNG is written to the cache directory as the picked photo.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getAbsolutePath());
        FPCenterApproveLivePhotoFragment live = (FPCenterApproveLivePhotoFragment) steps.approveMsgHelper.fragments.get(2);
        // The photo fragment gets the picker result straight through onActivityResult, with
        // request code 17 and the path in "select_result", without running a picker.
        live.onActivityResult(17, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        steps.findViewById(R.id.fp_center_approve_submit).performClick();
        // Submitting starts the success page asynchronously, so the test waits for the recorded
        // start.
        waitFor("success page", () -> shadowOf(steps).peekNextStartedActivity() != null);
        assertEquals(FPCenterAppriveSuccessActivity.class.getName(),
                shadowOf(steps).getNextStartedActivity().getComponent().getClassName());
        assertTrue("the picked photo stays", photo.exists());
        assertFalse("loading closes as the page finishes", steps.loadingDialog.dialog.isShowing());
    }

    @Test
    public void cancellingTheAccountEndsItAndLogsOut() throws Exception {
        FPCenterSecurityActivity security = open(FPCenterSecurityActivity.class, "FP007_0060");
        security.findViewById(R.id.fp_center_setting_home_cancel_user).performClick();
        // Robolectric records every broadcast sent through the app. The wait scans them for the
        // Logout action.
        waitFor("logout broadcast", () -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.cyvaza.vip.fate.Logout".equals(i.getAction())));
    }

    @Test
    public void aboutUsChecksTheVersion() {
        FPCenterAboutUs about = open(FPCenterAboutUs.class, "FP007_0090");
        about.findViewById(R.id.fp_center_setting_aboutus_chack_version).performClick();
        // The version check ends with the up-to-date toast.
        waitFor("up to date", () -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void monologueIsSaved() throws Exception {
        // This page is built with no router intent.
        FPMonologueActivity monologue = Robolectric.buildActivity(FPMonologueActivity.class).setup().get();
        ((EditText) monologue.findViewById(com.cyvaza.vip.framework.R.id.input_monologue_edit)).setText("喜欢旅行");
        monologue.findViewById(com.cyvaza.vip.framework.R.id.fp_center_setting_home_login_out).performClick();
        waitFor("saved", monologue::isFinishing);
        // Saving finishes the page with result code 202. The text is then read back from
        // userInfo's "monologue".
        assertEquals(202, shadowOf(monologue).getResultCode());
        assertEquals("喜欢旅行", TalkServer.call(me, "/user/userInfo", "toUserIds", me.getString("uid")).getString("monologue"));
    }

    @Test
    public void shopMapTapOnTheAddressCopiesIt() {
        // The coordinates are passed as strings under "lat" and "long", next to the address.
        Intent intent = new Intent(app, FPCenterOffineShopMapActivity.class)
                .putExtra("lat", "39.91").putExtra("long", "116.46").putExtra("address", "北京市朝阳区建国门外大街1号");
        FPCenterOffineShopMapActivity map = Robolectric.buildActivity(FPCenterOffineShopMapActivity.class, intent).setup().get();
        map.addressText.performClick();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) app.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // Tapping the address puts its exact text on the system clipboard.
        assertEquals("北京市朝阳区建国门外大街1号", clipboard.getText().toString());
    }

    @Test
    public void notificationSwitchOpensTheSystemSettingsOfTheApp() {
        FPCenterNotificationActivity notification = open(FPCenterNotificationActivity.class, "FP007_0080");
        notification.notificationSwitch.performClick();
        // The switch does not toggle anything in the app. It starts the system's notification
        // settings for this package, carrying the package name as an extra.
        Intent settings = shadowOf(notification).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra(android.provider.Settings.EXTRA_APP_PACKAGE));
    }
}
