package com.sdk.wheellistener;

import com.cyvaza.vip.framework.wheelwidget.FPWheelView;

/**
 * Told when the user starts turning a wheel and when it has come to rest.
 */
public interface WheelScrollListener {
    void onScrollingStarted(FPWheelView wheel);

    void onScrollingFinished(FPWheelView wheel);
}
