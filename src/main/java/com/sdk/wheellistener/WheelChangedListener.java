package com.sdk.wheellistener;

import com.cyvaza.vip.framework.wheelwidget.FPWheelView;

/**
 * Told when the current item of a wheel changes.
 */
public interface WheelChangedListener {
    void onChanged(FPWheelView wheel, int oldValue, int newValue);
}
