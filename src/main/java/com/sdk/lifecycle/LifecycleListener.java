/*
 * Listener for each Fragment lifecycle step and for the hidden and user-visible-hint changes;
 * implementors must supply all twelve methods, since none has a default.
 */
package com.sdk.lifecycle;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * Fragment 生命周期的监听（MageFragment.addLifecycleListener）
 */
public interface LifecycleListener {

    void onAttach(Context context);

    void onCreate(Bundle savedInstanceState);

    void onViewCreated(View view, Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroyView();

    void onDestroy();

    void onDetach();

    void onHiddenChanged(boolean hidden);

    void onUserVisibleHint(boolean isVisibleToUser);
}
