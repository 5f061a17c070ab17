/*
 * Callback for a click on a child view, given its position and view.
 */
package com.sdk.callback3;

import android.view.View;

public interface OnChildClickListener {
    void onChildClick(int position, View view);
}
