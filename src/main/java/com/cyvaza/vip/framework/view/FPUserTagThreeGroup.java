/*
 * Variant of the user tag row that shows only the identity badge. onFinishInflate inflates three
 * tag views but adds only the third as a child. updateTags styles that one view from the user's
 * identity value. setUser stores the profile and refreshes.
 */
package com.cyvaza.vip.framework.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.cyvaza.vip.framework.R;
import com.sdk.profile2.UserProfile;

public class FPUserTagThreeGroup extends LinearLayout {

    public UserProfile user;

    public FPUserTagView firstTagView;
    public FPUserTagView secondTagView;
    public FPUserTagView thirdTagView;

    public FPUserTagThreeGroup(Context context) {
        super(context);
    }

    public FPUserTagThreeGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FPUserTagThreeGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Precondition: a non-null user must be set only after onFinishInflate, because thirdTagView
     * is used here without a null check.
     */
    private void updateTags() {
        if (user == null) {
            return;
        }

        // Identity 1 uses a text colour parsed from the hex string #fbce70. Identity 2 and every
        // other value use white text with their own label, icon and background.
        if (user.getIdentity() == 1) {
            thirdTagView.setTagContent("贵族");
            thirdTagView.setTagImage(R.drawable.fp_user_tag_a);
            thirdTagView.setTagBackground(R.drawable.fp_recommed_tag_a_bg);
            thirdTagView.setTextColor(Color.parseColor("#fbce70"));
        } else if (user.getIdentity() == 2) {
            thirdTagView.setTagContent("诚信");
            thirdTagView.setTagImage(R.drawable.fp_user_tag_b);
            thirdTagView.setTagBackground(R.drawable.fp_recommed_tag_b_bg);
            thirdTagView.setTextColor(Color.WHITE);
        } else {
            thirdTagView.setTagContent("喜喜");
            thirdTagView.setTagImage(R.drawable.fp_user_tag_c);
            thirdTagView.setTagBackground(R.drawable.fp_recommed_tag_c_bg);
            thirdTagView.setTextColor(Color.WHITE);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        firstTagView = (FPUserTagView) LayoutInflater.from(getContext()).inflate(R.layout.fp_common_user_tags, this, false);
        secondTagView = (FPUserTagView) LayoutInflater.from(getContext()).inflate(R.layout.fp_common_user_tags, this, false);
        thirdTagView = (FPUserTagView) LayoutInflater.from(getContext()).inflate(R.layout.fp_common_user_tags, this, false);
        // Only the third inflated view is added, so it is the single tag this row displays.
        addView(thirdTagView);
        updateTags();
    }

    public void setUser(UserProfile user) {
        this.user = user;
        updateTags();
    }

}
