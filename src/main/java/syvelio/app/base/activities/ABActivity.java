/*
 * Base activity that links each screen to a Page entry and a source page id, gives looked-up views
 * content descriptions, and shows in-app notices. onCreate reads fromPageId from the intent and
 * the Page from PageStore; both lookup methods then use them to fill empty content descriptions.
 * Between onResume and onPause a local receiver takes in-app notice broadcasts: foreground ones go
 * to onNoticeReceived, and background ones are shown through a NoticeManager and reported on show
 * and click. A click passes the notice JSON through loadFromJson to the subclass's handleJson.
 * Subclasses whose needsActionReceiver returns true also get system notices, from onCreate until
 * releaseResources.
 */
package syvelio.app.base.activities;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import syvelio.app.base.ABApplication;
import syvelio.app.base.dialog.ABDoubleBtnDialog;
import syvelio.app.base.notification.inner.ABNotice;
import syvelio.app.base.statistics.events.NoticeClickReportEvent;
import syvelio.app.base.statistics.events.NoticeShowReportEvent;
import syvelio.framework.activity.MageActivity;
import syvelio.mage.pages.beans.Page;

import com.sdk.description.ContentDescriptionHelper;
import com.sdk.device.DisplayUtils;
import com.sdk.imagepicker.StringUtils;
import com.sdk.dialog.DoubleBtnDialogParams;
import com.sdk.intent.IntentUtils;
import com.sdk.keyevent.KeyEventHandler;
import com.sdk.listener.NoticeClickListener;
import com.sdk.dialog3.LoadingDialogHelper;
import com.sdk.notice.NoticeManager;
import com.sdk.page.PageStore;
import com.sdk.report.AppReporter;
import com.sdk.systemnotice.SystemNotice;
import com.sdk.systemnotice.SystemNoticeHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 带有页面通知和基本的上报功能的Activity基类
 */
public abstract class ABActivity extends MageActivity
{

    // **************************************************************************
    //
    // 页面实例基本属性
    //
    // **************************************************************************

    // 当前页面信息
    public Page page;

    // 页面来源ID
    public String fromPageId;

    // 获取Application实例，用于上报
    private AppReporter getApplicationInstance()
    {
        // Null until ABApplication.onCreate has stored the instance, and it stays null if the
        // application is not an ABApplication.
        return ABApplication.getInstance();
    }

    @Override
    public <T extends View> T findViewById(int id)
    {
        // A content description is set only the first time a view is found with an empty one, so
        // later lookups keep it. Lookups made before onCreate has set page leave the view without
        // one.
        View result = super.findViewById(id);
        if (result != null)
        {
            // Views with no id are skipped, because the view id is part of the built description.
            int viewId = result.getId();
            if (viewId != View.NO_ID &&
                    StringUtils.isEmpty((String) result.getContentDescription()) &&
                    page != null)
            {
                String viewAlias = ContentDescriptionHelper.buildContentDescription(page.getPageId(), fromPageId, viewId);
                result.setContentDescription(viewAlias);
            }
        }
        // Unchecked cast: the caller's declared type must match the real view class, or a
        // ClassCastException is thrown at the caller.
        return (T) result;
    }

    // 获取Activity的父布局，可以被重写
    public int getContentViewId()
    {
        // The notice receiver passes this container to NoticeManager.show, so overriding it moves
        // in-app notices into another parent view.
        return android.R.id.content;
    }

    /**
     * 在指定的父控件中查找子控件，并为其设置内容描述
     */
    public <T extends View> T findChildViewById(View parent, int id)
    {
        // Works like findViewById but searches only under parent, which must be non-null. It uses
        // the same page and fromPageId for the description.
        View result = parent.findViewById(id);
        if (result != null)
        {
            int viewId = result.getId();
            if (viewId != View.NO_ID &&
                    StringUtils.isEmpty((String) result.getContentDescription()) &&
                    page != null)
            {
                String viewAlias = ContentDescriptionHelper.buildContentDescription(page.getPageId(), fromPageId, viewId);
                result.setContentDescription(viewAlias);
            }
        }
        return (T) result;
    }

    // **************************************************************************
    //
    // 页面数据对接方法
    //
    // **************************************************************************

    public String getFromPageId()
    {
        return fromPageId;
    }

    public Page getPage()
    {
        return page;
    }

    // **************************************************************************
    //
    // Loading界面相关
    //
    // **************************************************************************

    public LoadingDialogHelper loadingDialog;

    public void showLoading()
    {
        // The helper is created on first use and then reused for every later show and dismiss.
        if (loadingDialog == null)
            loadingDialog = new LoadingDialogHelper(this);

        loadingDialog.show();
    }

    public void dismissLoading()
    {
        // Does nothing if showLoading was never called. onDestroy calls this, so a showing loading
        // dialog is closed with the activity.
        if (loadingDialog != null)
        {
            loadingDialog.dismiss();
        }
    }

    // **************************************************************************
    //
    // 双按钮对话框相关
    //
    // **************************************************************************

    /**
     * 展示一个双按钮对话框
     */
    public void showDoubleBtnDialog(String title,
                                    String content,
                                    int textSize,
                                    String hint,
                                    String bt1,
                                    int bt1_drawable,
                                    String bt2,
                                    int bt2_drawable,
                                    boolean isBt1Visible,
                                    boolean isBt2Visible,
                                    boolean isTitleVisible,
                                    boolean isHintVisible,
                                    boolean isCancelable,
                                    boolean isDividerVisible,
                                    Object extras,
                                    DoubleBtnDialogParams.ButtonClickListener listener)
    {
        // Each call builds a new params object and a new dialog. Because this activity is a
        // MageActivity, the dialog registers itself to be dismissed when the activity is
        // destroyed.
        DoubleBtnDialogParams params = new DoubleBtnDialogParams();
        params.setTitle(title)
                .setContent(content)
                .setTextSize(textSize)
                .setHint(hint)
                .setButton1Text(bt1)
                .setButton1Background(bt1_drawable)
                .setButton2Text(bt2)
                .setButton2Background(bt2_drawable)
                .setButton1Visible(isBt1Visible)
                .setButton2Visible(isBt2Visible)
                .setTitleVisible(isTitleVisible)
                .setHintVisible(isHintVisible)
                .setCancelable(isCancelable)
                .setDividerVisible(isDividerVisible)
                .setExtra(extras)
                .setListener(listener);
        ABDoubleBtnDialog dialog = new ABDoubleBtnDialog(this, params);
        dialog.show();
    }

    /**
     * 展示一个双按钮对话框
     */
    public void showSimpleDoubleBtnDialog(String title,
                                          String content,
                                          String bt1,
                                          String bt2,
                                          boolean isBt1Visible,
                                          boolean isTitleVisible,
                                          boolean isHintVisible,
                                          DoubleBtnDialogParams.ButtonClickListener listener)
    {
        DoubleBtnDialogParams params = new DoubleBtnDialogParams();
        // Button 2 is always hidden, whatever bt2 holds, and the dialog then hides the divider as
        // well. Text size, backgrounds, cancelable and extras keep the DoubleBtnDialogParams
        // defaults. For example, isBt1Visible false leaves no buttons at all.
        params.setTitle(title)
                .setContent(content)
                .setButton1Text(bt1)
                .setButton2Text(bt2)
                .setButton1Visible(isBt1Visible)
                .setButton2Visible(false)
                .setTitleVisible(isTitleVisible)
                .setHintVisible(isHintVisible)
                .setListener(listener);
        ABDoubleBtnDialog dialog = new ABDoubleBtnDialog(this, params);
        dialog.show();
    }

    // **************************************************************************
    //
    // 应用内部通知相关
    //
    // **************************************************************************

    // 通知开关，默认打开
    public boolean noticeEnabled = true;

    // 通知控制类，统一管理通知展示的样式和展示方式
    public NoticeManager noticeManager;

    // Activity的顶部偏移
    public int pixelOffset = 0;

    // 通知接收器
    public BroadcastReceiver noticeReceiver = new BroadcastReceiver()
    {
        // Runs only while registered, from onResume to onPause and only if noticeEnabled was true
        // at onResume.
        @Override
        public void onReceive(Context context, Intent intent)
        {

            // The filter already limits delivery to this action, so this check only drops null or
            // mismatched intents.
            if (intent == null ||
                    StringUtils.isEmpty(intent.getAction()) ||
                    !intent.getAction().equals("syvelio.app.notification.inner"))
                return;

            // The notice travels as a Serializable extra under "ab_inner_note". A broadcast
            // without it is dropped.
            final ABNotice notice = (ABNotice) intent.getSerializableExtra("ab_inner_note");
            if (notice == null)
                return;

            /*------------------

            如果是前台，那么做出程序它想要做的事情就好了

            ------------------*/
            if (notice.isForeground())
            {
                // Foreground notices are not displayed or reported here. Unless a subclass
                // overrides onNoticeReceived, nothing happens.
                onNoticeReceived(notice);
                return;
            }

            /*-------------------

            如果是后台通知，那么就显示出来好了

            -------------------*/

            // 创建默认的通知管理
            if (noticeManager == null)
            {
                // Created on the first background notice with the pixelOffset current at that
                // moment. Later setOffsetDp or setPixelOffset calls do not change an existing
                // manager.
                noticeManager = new NoticeManager();
                noticeManager.setOffset(pixelOffset);
            }

            // 通知展示上报
            final Application application = getApplication();
            // Reporting is skipped when the application is not an ABApplication. The event carries
            // the notice's show id.
            if (application instanceof ABApplication)
            {
                NoticeShowReportEvent showEvent = new NoticeShowReportEvent(notice.getShowId());
                ((ABApplication) application).a(application, showEvent);
            }

            // 展示界面通知
            noticeManager.show(ABActivity.this, notice, getContentViewId(), new NoticeClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Clicks are ignored once the activity is finishing or the notice has no JSON.
                    if (ABActivity.this == null ||
                            isFinishing() ||
                            notice.getJson() == null)
                        return;

                    // 加载通知对应的数据
                    loadFromJson(notice.getJson());

                    // 通知点击上报
                    if (application instanceof ABApplication)
                    {
                        // Reported only after loadFromJson returns, so an exception thrown by
                        // handleJson also stops the click report.
                        NoticeClickReportEvent clickEvent = new NoticeClickReportEvent(notice.getClickId());
                        ((ABApplication) application).a(application, clickEvent);
                    }
                }
            });

        }
    };

    // 是否已经注册了通知
    public boolean noticeRegistered = false;

    public void setOffsetDp(int offsetDp)
    {
        // Converts through DisplayUtils. Like setPixelOffset, it only affects a NoticeManager
        // created afterwards.
        this.pixelOffset = DisplayUtils.dpToPx(this, (float) offsetDp);
    }

    public void setPixelOffset(int pixelOffset)
    {
        this.pixelOffset = pixelOffset;
    }

    public int getPixelOffset()
    {
        return pixelOffset;
    }

    /**
     * 收到前台通知时调用此方法，子类可重写以处理通知
     *
     * @param notice 通知对象
     */
    public void onNoticeReceived(ABNotice notice)
    {

    }

    /**
     * 注册一个通知
     */
    private void registerNotices()
    {
        // The flag stops repeated onResume calls from registering the same receiver twice with
        // LocalBroadcastManager.
        if (!noticeRegistered)
        {
            IntentFilter noticeFilter = new IntentFilter("syvelio.app.notification.inner");
            LocalBroadcastManager.getInstance(this).registerReceiver(noticeReceiver, noticeFilter);
            noticeRegistered = true;
        }
    }

    /**
     * 停止注册通知
     */
    private void unregisterNotices()
    {
        // Guarded so unregisterReceiver is only called for a receiver that was registered.
        if (noticeRegistered)
        {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(noticeReceiver);
            noticeRegistered = false;
        }
    }

    /**
     * 是否开启接收通知
     */
    public void setNoticeEnabled(boolean noticeEnabled)
    {
        // Read only in onResume and onPause, so a change takes effect at the next resume. A
        // receiver registered earlier is still released at the next pause.
        this.noticeEnabled = noticeEnabled;
    }

    public boolean isNoticeEnabled()
    {
        return noticeEnabled;
    }

    // **************************************************************************
    //
    // 来自系统的消息接收
    //
    // **************************************************************************

    /**
     * 当接收到来自系统的通知时，做成相应的处理
     */
    public void onSystemNoticeReceived(SystemNotice notice)
    {

    }

    /**
     * 是否需要接收系统消息
     */
    public boolean needsActionReceiver()
    {
        // The default false means no system receiver is registered. Both onCreate and
        // releaseResources call this separately, so an override must return the same value at both
        // points.
        return false;
    }

    // 接收系统消息的receiver
    public BroadcastReceiver actionReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {

            // 过滤无效的广播
            if (intent == null ||
                    StringUtils.isEmpty(intent.getAction()) ||
                    !intent.getAction().equals(SystemNoticeHelper.getInstance().getAction()))
            {
                return;
            }

            // 获取系统通知，为空则忽略
            SystemNotice systemNotice = SystemNoticeHelper.getInstance().getSystemNotice();
            if (systemNotice != null)
                onSystemNoticeReceived(systemNotice);
        }
    };

    /**
     * 将JSON字符串解析后交给handleJson处理
     */
    public void loadFromJson(String json)
    {
        try
        {
            // Malformed JSON is printed and dropped, and handleJson is not called.
            handleJson(new JSONObject(json));
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 解析传入的JSON数据
     */
    public abstract void handleJson(JSONObject json);

    // **************************************************************************
    //
    // 生命周期和资源回收
    //
    // **************************************************************************

    @Override
    public void releaseResources()
    {
        // Unregisters on the same broadcast channel onCreate chose, so isLocalBroadcast must give
        // the same answer now as it did then.
        super.releaseResources();

        // 如果是收取系统消息的接收器就销毁掉
        if (needsActionReceiver())
        {
            if (SystemNoticeHelper.getInstance().isLocalBroadcast())
                LocalBroadcastManager.getInstance(this).unregisterReceiver(actionReceiver);
            else
                unregisterReceiver(actionReceiver);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // 获取来源ID
        fromPageId = IntentUtils.getString("fromPageId", getIntent());

        // 获取Page信息
        page = PageStore.getInstance().getPageByClassName(getClass().getName());

        // 需要系统消息？
        if (needsActionReceiver())
        {
            // Registers with LocalBroadcastManager or with the context itself, as
            // SystemNoticeHelper decides.
            IntentFilter actionFilter = new IntentFilter(SystemNoticeHelper.getInstance().getAction());
            if (SystemNoticeHelper.getInstance().isLocalBroadcast())
                LocalBroadcastManager.getInstance(this).registerReceiver(actionReceiver, actionFilter);
            else
                registerReceiver(actionReceiver, actionFilter);
        }

    }

    @Override
    public void onDestroy()
    {
        // Closing the loading dialog before the window is torn down avoids leaving it attached to
        // a destroyed activity.
        dismissLoading();
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Pairs with onResume, so in-app notices arrive only while this activity is in the
        // foreground. A registered receiver is released even if noticeEnabled changed while
        // resumed.
        if (noticeEnabled || noticeRegistered)
            unregisterNotices();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null)
        {
            // Reads the key written by onSaveInstanceState. The saved value replaces the one from
            // the intent, even when it is null.
            fromPageId = savedInstanceState.getString("fromPageId");
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // With notices disabled, nothing is registered, and onPause then has nothing to release.
        if (noticeEnabled)
            registerNotices();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if (outState != null)
        {
            // Saved under the same key onRestoreInstanceState reads, so the source page id
            // survives recreation.
            outState.putString("fromPageId", fromPageId);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {

        // 使用统一的实体按键处理器
        if (KeyEventHandler.handleKeyDown(this, keyCode, event))
            return true;

        // Reached only when KeyEventHandler did not consume the key.
        return super.onKeyDown(keyCode, event);
    }
}
