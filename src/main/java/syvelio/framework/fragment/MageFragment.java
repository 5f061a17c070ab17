/*
 * Adds lifecycle forwarding and state hooks on top of the communication fragment. Each lifecycle
 * callback first runs the superclass method and then passes the same event to a LifecycleDelegate,
 * which holds the listeners added through addLifecycleListener. onCreate also detects recreation
 * from saved state and calls onRestoreState, while onSaveInstanceState calls onSaveState, giving
 * subclasses paired hooks for their own state.
 */
package syvelio.framework.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sdk.lifecycle.LifecycleDelegate;
import com.sdk.lifecycle.LifecycleListener;

public class MageFragment extends MageCommunicationFragment {

    /**
     * Created together with the fragment, so listeners can be added even before onAttach.
     */
    public LifecycleDelegate lifecycleDelegate = new LifecycleDelegate();

    /**
     * Set once in onCreate when a saved Bundle is passed in, and never reset.
     */
    public boolean restoredFromState = false;

    public void addLifecycleListener(@NonNull LifecycleListener listener) {
        lifecycleDelegate.addLifecycleListener(listener);
    }

    public void removeLifecycleListener(@NonNull LifecycleListener listener) {
        lifecycleDelegate.removeLifecycleListener(listener);
    }

    public boolean isRestoredFromState() {
        return restoredFromState;
    }

    /**
     * Empty hook, called from onCreate only when savedInstanceState is non-null and after the
     * delegate has seen onCreate.
     */
    @CallSuper
    public void onRestoreState(Bundle savedInstanceState) {
    }

    @CallSuper
    public void onSaveState(Bundle outState) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        lifecycleDelegate.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // super runs first, so MageBaseFragment has set uniqueTag before the delegate or the
        // restore hook run.
        super.onCreate(savedInstanceState);

        // 生命周期回调
        lifecycleDelegate.onCreate(savedInstanceState);

        // 重生回调
        if (savedInstanceState != null) {
            restoredFromState = true;
            onRestoreState(savedInstanceState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        lifecycleDelegate.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        lifecycleDelegate.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        lifecycleDelegate.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        lifecycleDelegate.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();

        lifecycleDelegate.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        lifecycleDelegate.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // onSaveState receives the Bundle after super has written the fragment's own state into
        // it.
        if (outState != null)
            onSaveState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        lifecycleDelegate.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

        lifecycleDelegate.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        lifecycleDelegate.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        lifecycleDelegate.onUserVisibleHint(isVisibleToUser);
    }

    public void setTag(@NonNull String tag) {
        // The tag goes straight to the delegate; the fragment itself keeps no copy.
        lifecycleDelegate.setTag(tag);
    }

}
