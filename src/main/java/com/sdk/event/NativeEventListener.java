/*
 * Receives page events forwarded by Manager, one method per event; Manager calls each listener in
 * registration order.
 */
package com.sdk.event;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * 页面原生事件的监听（MageActivity.addNativeEventListener）
 */
public interface NativeEventListener {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Configuration newConfig);

    void onSaveInstanceState(Bundle outState);

    void onFinish();
}
