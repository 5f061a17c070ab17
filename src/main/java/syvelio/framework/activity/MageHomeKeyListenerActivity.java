/*
 * Listens for the system CLOSE_SYSTEM_DIALOGS broadcast and reads its reason extra to call the
 * onHomeKeyPressed or onRecentAppsPressed hook. Both hooks are empty here so that subclasses can
 * override them. registerHomeKeyReceiver and unregisterHomeKeyReceiver are paired through
 * homeKeyReceiverRegistered, so a repeated call to either does nothing.
 */
package syvelio.framework.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sdk.homekey.HomeKeyListener;

/**
 * Mage-Activity的最外层，在这里对HOME键的监听事件进行了实现，也就是所谓的手机事件。
 * 它的实现基于监听android.intent.action.CLOSE_SYSTEM_DIALOGS广播，从中识别HOME键和最近任务键。
 */
public class MageHomeKeyListenerActivity extends MageCommunicationActivity implements HomeKeyListener {

    /**
     * 监听HOME键的Receiver
     */
    public HomeKeyReceiver homeKeyReceiver;

    /**
     * 是否已经注册了HOME键的Receiver的标记
     */
    public boolean homeKeyReceiverRegistered = false;

    /**
     * 按下最近任务列表键，其他处理
     */
    @Override
    public void onRecentAppsPressed() {

    }

    /**
     * 注销HOME键的监听
     */
    @Override
    public void unregisterHomeKeyReceiver() {

        if (homeKeyReceiverRegistered) {

            // The flag is cleared only when there is a receiver to unregister.
            if (homeKeyReceiver != null) {

                // 取消注册HOME键广播
                unregisterReceiver(homeKeyReceiver);

                // 修改注册标记
                homeKeyReceiverRegistered = false;

            }

        }
    }

    /**
     * 按下HOME键时候的处理
     */
    @Override
    public void onHomeKeyPressed() {

    }

    /**
     * 注册Home监听的通用方法
     */
    @Override
    public void registerHomeKeyReceiver() {

        // Each new registration builds a fresh receiver, so a call after unregistering registers
        // again.
        if (!homeKeyReceiverRegistered) {

            // 修改注册标记
            homeKeyReceiverRegistered = true;

            // 配置接收器
            homeKeyReceiver = new HomeKeyReceiver();

            // IntentFilter实例，并在其中设置Action
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

            // 开始注册接收器
            registerReceiver(homeKeyReceiver, intentFilter);

        }
    }

    /**
     * Inner, non-static class, so the hooks it calls belong to the enclosing activity instance.
     */
    public class HomeKeyReceiver extends BroadcastReceiver {

        public final String reasonKey = "reason";
        public final String globalActionsReason = "globalactions";
        public final String recentAppsReason = "recentapps";
        public final String homeKeyReason = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {

                String reason = intent.getStringExtra(reasonKey);

                // A reason of homekey calls onHomeKeyPressed and recentapps calls
                // onRecentAppsPressed; a missing reason, or any other value, calls neither hook.
                if (reason != null) {

                    if (reason.equals(homeKeyReason))
                        onHomeKeyPressed();  // 按下HOME键时候的处理
                    else if (reason.equals(recentAppsReason))
                        onRecentAppsPressed(); // 按下最近任务列表键，其他处理

                }
            }
        }
    }
}
