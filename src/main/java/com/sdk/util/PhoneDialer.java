package com.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PhoneDialer {

    /** Opens the dialer with the number filled in (the user places the call). */
    public static void dial(String phone, Context context) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
