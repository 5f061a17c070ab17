/*
 * Shows a switch seeded once from BroadcastSender.isNotificationEnabled; any click on it opens the
 * system notification settings for this app. The switch is not re-read when the user returns.
 */
package com.sdk.center;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.cyvaza.vip.center.R;
import com.cyvaza.vip.framework.view.OnOffView;

import com.sdk.broadcast.BroadcastSender;

public class NotificationSetting {

    public View rootView;
    public Activity activity;
    public Context context;

    public NotificationSetting(View rootView, Activity activity, Context context) {
        this.rootView = rootView;
        this.activity = activity;
        this.context = context;

        initToggle();
    }

    private void initToggle() {
        OnOffView onoffview = (OnOffView) rootView.findViewById(R.id.fp_center_setting_notification_onoffview);

        // 控制按钮打开与关闭
        onoffview.setDefOff(BroadcastSender.isNotificationEnabled(activity));

        onoffview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openNotificationSettings();
            }
        });
    }

    /**
     * Picks the settings intent by API level. API 26 and up pass the package under the platform's
     * app-package extra, and 21 to 25 pass "app_package" and "app_uid". Older releases open the
     * app details screen through a package: URI.
     */
    private void openNotificationSettings() {
        Intent intent = new Intent();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", activity.getPackageName());
            intent.putExtra("app_uid", activity.getApplicationInfo().uid);
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        }

        // FLAG_ACTIVITY_NEW_TASK starts the settings screen in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

}
