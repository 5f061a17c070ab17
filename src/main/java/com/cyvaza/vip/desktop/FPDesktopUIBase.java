/*
 * Builds the desktop's four-tab bottom navigation and keeps the status bar in step with the chosen
 * tab. onCreate fills four TabDescription entries (square, talk, message, my center) and inserts
 * them from position 0 in that order. It then styles the divider, the bar and the status bar.
 * onTabSelected switches to light text on a blue bar for the tab whose text is 我的, and back to
 * dark on white for any other tab. checkUpdate runs the version checker and shows an update dialog
 * for a non-null result.
 */
package com.cyvaza.vip.desktop;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import syvelio.app.base.template.navigation.ABTBottomNavigationItemView;

import com.cyvaza.vip.center.fragment.MyCenterFragment;
import com.cyvaza.vip.framework.base.activity.FPBaseActivityBottomTabNavigation;
import com.cyvaza.vip.framework.version.FPAppUpdateDialog;
import com.cyvaza.vip.message.fragment.FPMessageFragment;
import com.cyvaza.vip.square.fragment.FPSquareFragment;
import com.cyvaza.vip.talk.fragment.FPTalkFragment;
import com.sdk.log.Logger;
import com.sdk.profile2.ProfileOption;
import com.sdk.navigation.TabDescription;
import com.sdk.version.VersionCheckCallback;
import com.sdk.version.VersionChecker;

import org.json.JSONObject;

/**
 * UI 基类
 */
public class FPDesktopUIBase extends FPBaseActivityBottomTabNavigation {

    /**
     * Left empty; this screen does nothing with received JSON.
     */
    @Override
    public void onDataReceived(JSONObject jsonObject) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 广场
        TabDescription tab1 = new TabDescription();
        tab1.setFragmentClassName(FPSquareFragment.class.getName());
        // The first three tabs are keep-alive; only this one also sets lazy load off explicitly.
        tab1.setKeepAlive(true);
        tab1.setTitle("广场");
        tab1.setLazyLoad(false);
        tab1.setNormalIcon(R.drawable.tab_recommed_false);
        tab1.setSelectedIcon(R.drawable.tab_recommed_true);
        tab1.setSelectedTextColor(getResColor(R.color.color_515bdc));
        tab1.setNormalTextColor(getResColor(R.color.color_212126));
        tab1.setShowAnimation(false);

        // 泡泡
        TabDescription tab2 = new TabDescription();
        tab2.setFragmentClassName(FPTalkFragment.class.getName());
        tab2.setKeepAlive(true);
        tab2.setTitle("泡泡");
        tab2.setNormalIcon(R.drawable.tab_paopao_false);
        tab2.setSelectedIcon(R.drawable.tab_paopao_true);
        tab2.setSelectedTextColor(getResColor(R.color.color_515bdc));
        tab2.setNormalTextColor(getResColor(R.color.color_212126));
        tab2.setShowAnimation(false);

        // 消息
        TabDescription tab3 = new TabDescription();
        tab3.setFragmentClassName(FPMessageFragment.class.getName());
        tab3.setKeepAlive(true);
        tab3.setTitle("消息");
        tab3.setNormalIcon(R.drawable.tab_message_false);
        tab3.setSelectedIcon(R.drawable.tab_message_true);
        tab3.setSelectedTextColor(getResColor(R.color.color_515bdc));
        tab3.setNormalTextColor(getResColor(R.color.color_212126));
        // Only the message tab configures a badge: it starts hidden and is offset by 10
        // horizontally, and onTabClicked hides it again on each tap.
        tab3.setBadgeVisibility(View.GONE);
        tab3.setBadgeOffset(10, 0);
        tab3.setShowAnimation(false);

        // 我的
        TabDescription tab4 = new TabDescription();
        // Unlike the other three, the my-center tab does not set keep-alive.
        tab4.setFragmentClassName(MyCenterFragment.class.getName());
        tab4.setTitle("我的");
        tab4.setNormalIcon(R.drawable.tab_center_false);
        tab4.setSelectedIcon(R.drawable.tab_center_true);
        tab4.setSelectedTextColor(getResColor(R.color.color_515bdc));
        tab4.setNormalTextColor(getResColor(R.color.color_212126));
        tab4.setShowAnimation(false);

        // The array order is the on-screen order starting at index 0. onTabSelected checks getText
        // against 我的, the string set as this tab's title, so renaming it here needs the same
        // change there.
        insertTabs(0, new TabDescription[]{tab1, tab2, tab3, tab4});

        getBottomDivider().setVisibility(View.VISIBLE);
        getBottomDivider().setBackgroundColor(getResColor(R.color.color_f1f1f1));

        // 设置Tab颜色
        getBottomBar().setBackgroundColor(Color.WHITE);

        // 设置状态栏格式
        setStatusBarDarkFont();
        // A white bar with a dark font is also the state onTabSelected restores for every tab
        // except 我的.
        setStatusBarColor(Color.WHITE);
    }

    @Override
    public boolean onTabSelected(ABTBottomNavigationItemView itemView) {
        // 设置状态栏格式
        if (itemView.getTabDescription().getText().equals("我的")) {
            setStatusBarLightFont();
            setStatusBarColor(Color.parseColor("#4458e4"));
        } else {
            setStatusBarDarkFont();
            setStatusBarColor(Color.WHITE);
        }

        // Returns true for every tab, whichever branch ran.
        return true;
    }

    @Override
    public void onTabClicked(ABTBottomNavigationItemView itemView) {
        Logger.d(itemView.getTabDescription().getText() + " 被点击!");
        // The badge is hidden before the superclass handles the click.
        itemView.hideBadge(true);
        super.onTabClicked(itemView);
    }

    /**
     * 检查更新
     */
    public void checkUpdate() {
        // A null profile ends the callback with no dialog; otherwise the dialog is built with this
        // activity as its context.
        VersionCheckCallback callback = new VersionCheckCallback() {
            @Override
            public void onVersionLoaded(ProfileOption profile) {
                if (profile == null) {
                    return;
                }
                // 初始化版本升级对话框
                FPAppUpdateDialog dialog = new FPAppUpdateDialog(FPDesktopUIBase.this, profile);
                dialog.show();
            }
        };
        // 检查更新
        new VersionChecker().checkVersion(this, callback);
    }
}
