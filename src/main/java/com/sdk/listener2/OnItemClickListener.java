/*
 * Callback for a click on an item, given its position and view.
 */
package com.sdk.listener2;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(int pos, View view);
}
