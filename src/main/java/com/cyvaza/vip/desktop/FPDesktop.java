/*
 * Main desktop screen that adds logout handling, chat SDK start-up and a double-back exit on top
 * of the tabbed UI from FPDesktopUIBase. A broadcast with the logout action restarts this activity
 * with a cmd extra of logout. onNewIntent reads that extra and calls logout, which clears the
 * session, opens the login page and finishes. onCreate registers the receiver and onRelease
 * unregisters it, so the two stay paired. An update check runs three seconds after creation.
 */
package com.cyvaza.vip.desktop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.sdk.chat.ChatRequestManager;
import com.sdk.chat.ImManager;
import com.sdk.imagepicker.StringUtils;
import com.sdk.intent.IntentUtils;
import com.sdk.profile2.UserProfile;
import com.sdk.router.PageRouter;
import com.sdk.session.UserSession;

/**
 * 桌面
 */
public class FPDesktop extends FPDesktopUIBase {

    // 是否正在登出，避免重复执行登出
    public boolean isLoggingOut = false;

    // 登出广播
    public BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Null context or intent, a null action and any action other than logout are all
            // ignored; the null check must come before equals is called on the action.
            if (context == null || intent == null) {
                return;
            }

            if (intent.getAction() == null) {
                return;
            }

            if (!intent.getAction().equals("com.cyvaza.vip.fate.Logout")) {
                return;
            }

            // 拉起本界面
            Intent jump = new Intent();
            jump.setClass(context, FPDesktop.class);
            jump.putExtra("cmd", "logout");
            FPDesktop.this.startActivity(jump);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 注册登出广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cyvaza.vip.fate.Logout");
        // Paired with unregisterReceiver in onRelease; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        registerReceiver(logoutReceiver, intentFilter);

        // step1: 已登录时初始化SDK
        UserProfile profile = UserSession.getCurrentUser();
        // A null profile or an empty uid skips the chat SDK start, so a logged-out launch does no
        // IM work.
        if (profile != null && !StringUtils.isEmpty(profile.getUid())) {
            initSdk();
        }

        // step2：检查更新
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkUpdate();
            }
        }, 3000);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent, so later getIntent calls see this command and not
        // the launch intent.
        setIntent(intent);
        String cmd = IntentUtils.getString("cmd", intent);
        if (!StringUtils.isEmpty(cmd) && cmd.equals("logout")) {
            logout();
        }
    }

    private void initSdk() {
        ImManager.getInstance().init(this);
        ImManager.getInstance().fetchSign(this);
        ChatRequestManager.getInstance().syncConversations(this);
    }

    public Handler handler = new Handler();

    // 上次按返回键的时间
    public long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // Two presses within 2000 ms leave the screen. E.g. a press at t=10000 is stored and shows
        // the toast; a press at t=11500 gives 1500 < 2000 and goes back, while t=12500 gives 2500
        // and only restarts the window.
        if (currentTime - lastBackPressTime < 2000) {
            super.onBackPressed();
        } else {
            lastBackPressTime = currentTime;
            showToast("再按返回退出App", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onRelease() {
        super.onRelease();
        unregisterReceiver(logoutReceiver);
    }

    /**
     * 登出
     */
    public void logout() {
        // The flag makes a re-entrant call a no-op while this body runs; it is reset at the end,
        // so it only blocks repeats within one call.
        if (isLoggingOut) {
            return;
        }

        isLoggingOut = true;

        // 直接登出
        UserSession.clearSession();

        // The login page opens after the session is cleared, just before the page finishes.
        PageRouter.create("FP001_0010").go(FPDesktop.this);

        // 结束本页面
        finish();

        isLoggingOut = false;
    }
}
