/*
 * Shows the feedback page by inflating its layout into the titled base page and passing it to
 * FeedbackHelper, which the activity does not keep.
 */
package com.cyvaza.vip.center.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.cyvaza.vip.center.R;
import com.cyvaza.vip.center.base.FPCenterBaseTitleActivity;
import com.sdk.center.FeedbackHelper;

/**
 * 描述：意见反馈
 *
 */
public class FPCenterFeedbackActivity extends FPCenterBaseTitleActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        View feedbackView = LayoutInflater.from(this).inflate(R.layout.fp_center_activity_feedback, null);
        addViews(feedbackView);
        setTitle("意见反馈");
        // The argument order is this activity twice, then the inflated view.
        new FeedbackHelper(this, this, feedbackView);
    }
}
