/*
 * Static helpers whose only stored state is the client id kept in KvStorage. They send broadcasts,
 * give a per-install identifier and a fixed platform tag, and check or open the app's notification
 * settings.
 */
package com.sdk.broadcast;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import android.text.TextUtils;
import com.sdk.storage.KvStorage;

import java.util.UUID;

/**
 * 平台相关的小工具：发送全局广播、客户端标识、平台标签、通知权限
 */
public class BroadcastSender {

    public static void send(Context context, Intent intent) {
        // Sent through the given Context as an ordinary broadcast, with no target package set on
        // the Intent.
        context.sendBroadcast(intent);
    }

    public static void send(Context context, String action) {
        send(context, new Intent(action));
    }

    /**
     * 本机客户端标识，首次生成后保存
     */
    public static String getClientId() {
        // A missing or empty stored id counts as absent; the new UUID is stored at once, so later
        // calls return that same value.
        String clientId = KvStorage.getInstance().getString("client_id");
        if (TextUtils.isEmpty(clientId)) {
            clientId = UUID.randomUUID().toString();
            KvStorage.getInstance().putString("client_id", clientId);
        }
        return clientId;
    }

    public static String getPlatTag() {
        return "android";
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        // Starting an Activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, otherwise
        // startActivity throws.
        if (!(context instanceof android.app.Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
