/*
 * Lets a fragment receive broadcasts. registerSystemReceiver and registerLocalReceiver each keep
 * one receiver and one growing IntentFilter; they add the given actions and then re-register with
 * the host activity or with LocalBroadcastManager. Both receivers pass the action and intent to
 * onBroadcastReceived, which is empty here, so subclasses override it to react. The registered
 * flags record which receivers are live, so onDestroy unregisters exactly those.
 */
package syvelio.framework.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sdk.broadcast.BroadcastHandler;

/**
 * 通信Fragment
 */
public class MageCommunicationFragment extends MagePermissionFragment implements BroadcastHandler {

    /**
     * Each flag is true only while the matching receiver is registered. It guards against double
     * registration and tells onDestroy what to undo.
     */
    public boolean globalRegistered = false;
    public boolean localRegistered = false;

    public BroadcastReceiver globalReceiver;
    public IntentFilter globalFilter;

    public BroadcastReceiver localReceiver;
    public IntentFilter localFilter;

    @Override
    public void registerSystemReceiver(String... types) {
        // Null or empty input returns without creating or registering anything.
        if (types == null || types.length == 0) {
            return;
        }
        if (globalReceiver == null) {
            globalReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onBroadcastReceived(intent.getAction(), intent);
                }
            };
        }

        if (globalFilter == null) {
            globalFilter = new IntentFilter();
        }

        // Actions accumulate across calls: calling with A and then with B leaves the filter
        // matching both.
        for (String type : types) {
            globalFilter.addAction(type);
        }

        // Registers again so the updated filter takes effect. The flag stops double registration
        // and tells onDestroy what to unregister.
        if (globalRegistered) {
            getActivity().unregisterReceiver(globalReceiver);
        }
        getActivity().registerReceiver(globalReceiver, globalFilter);
        globalRegistered = true;
    }

    public void registerLocalReceiver(String... types) {
        if (types == null || types.length == 0) {
            return;
        }
        if (localReceiver == null) {
            localReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onBroadcastReceived(intent.getAction(), intent);
                }
            };
        }
        if (localFilter == null) {
            localFilter = new IntentFilter();
        }
        for (String type : types) {
            localFilter.addAction(type);
        }
        // Same re-registration as the system receiver, but through LocalBroadcastManager, which
        // only delivers broadcasts sent within the same process.
        if (localRegistered) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(localReceiver);
        }
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(localReceiver, localFilter);
        localRegistered = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each flag is cleared after unregistering, so a repeated call does not unregister twice.
        if (globalRegistered) {
            getActivity().unregisterReceiver(globalReceiver);
            globalRegistered = false;
        }

        if (localRegistered) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(localReceiver);
            localRegistered = false;
        }
    }

    @Override
    public void onBroadcastReceived(String type, Intent intent) {

    }
}
