package com.sdk.device;

import android.content.Context;

public class DisplayUtils {

    /** dp to px with the display density, rounded. */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
