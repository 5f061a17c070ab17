/*
 * Builds a plain TextView banner with the notice content and adds it at the top of a container
 * that is looked up by id in the activity, pushed down by offset pixels. The banner removes itself
 * either when tapped, after which the tap is passed to the listener, or after 3000 ms, whichever
 * comes first. If no view has the container id, nothing is shown.
 */
package com.sdk.notice;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sdk.listener.NoticeClickListener;

import syvelio.app.base.notification.inner.ABNotice;

/**
 * 应用内通知横幅：显示在页面顶部（可偏移），点击或 3 秒后消失
 */
public class NoticeManager {

    /**
     * Top margin in pixels, applied to every banner shown after it is set; it defaults to 0.
     */
    public int offset;

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void show(Activity activity, ABNotice notice, int containerId, final NoticeClickListener listener) {
        final ViewGroup container = activity.findViewById(containerId);
        if (container == null)
            return;
        final TextView banner = new TextView(activity);
        banner.setText(notice.getContent());
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(0xCC333333);
        banner.setPadding(32, 24, 32, 24);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        params.topMargin = offset;
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The banner is removed before the listener runs, so the listener sees the
                // container without it.
                container.removeView(banner);
                if (listener != null)
                    listener.onClick(v);
            }
        });
        container.addView(banner, params);
        // Removing a view that a tap has already removed does nothing, so this timed removal needs
        // no check.
        banner.postDelayed(new Runnable() {
            @Override
            public void run() {
                container.removeView(banner);
            }
        }, 3000L);
    }
}
