/*
 * Row of three tag views describing a user: gender with age, city name, and an identity badge.
 * onFinishInflate inflates three tag views from a shared layout, appends them in order, then calls
 * updateTags to fill them from the current UserProfile. setUser stores a new profile and calls
 * updateTags too. Because both paths refresh the tags, the profile can be set before or after
 * inflation, and the tags show whichever profile was set last.
 */
package com.cyvaza.vip.framework.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvaza.vip.framework.R;
import com.sdk.device.DisplayUtils;
import com.sdk.imagepicker.StringUtils;
import com.sdk.profile2.UserProfile;

/**
 * 用户标签组合
 */
public class FPUserTagGroup extends LinearLayout {
    /**
     * Null until setUser is called. While it is null, updateTags leaves the tags untouched.
     */
    public UserProfile user;

    public FPUserTagView firstTagView;
    public FPUserTagView secondTagView;
    public FPUserTagView thirdTagView;

    public FPUserTagGroup(Context context) {
        super(context);
    }

    public FPUserTagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FPUserTagGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning early here means a setUser call made before inflation only stores the profile, and
     * onFinishInflate applies it later.
     */
    private void updateTags() {
        if (user == null) {
            return;
        }

        if (firstTagView == null || secondTagView == null) {
            return;
        }

        // Any profile for which isMale is false gets the woman icon and background.
        if (user.isMale()) {
            firstTagView.setTagImage(R.drawable.fp_user_tag_man);
            firstTagView.setTagBackground(R.drawable.fp_recommed_man_bg);
        } else {
            firstTagView.setTagImage(R.drawable.fp_user_tag_woman);
            firstTagView.setTagBackground(R.drawable.fp_recommed_girl_bg);
        }

        // Appending an empty string turns the age into text, e.g. 25 becomes "25".
        firstTagView.setTagContent(user.getAge() + "");

        // An empty city name hides the second tag with GONE, so the row closes the gap instead of
        // leaving blank space.
        if (!StringUtils.isEmpty(user.getSiteCityName())) {
            secondTagView.setVisibility(VISIBLE);
            secondTagView.setTagImage(R.drawable.recommed_site_icon);
            secondTagView.setTagBackground(R.drawable.fp_recommed_address_bg);
            secondTagView.setTagContent(user.getSiteCityName());
        } else {
            secondTagView.setVisibility(GONE);
        }

        // The margin is 1 dp converted to pixels, applied left, top and bottom with 0 on the
        // right. The cast requires the content view's parent to be a RelativeLayout.
        TextView tvContent = thirdTagView.getTvContent();
        if (null != tvContent.getLayoutParams()) {
            int margin = DisplayUtils.dpToPx(getContext(), 1.0F);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvContent.getLayoutParams();
            lp.setMargins(margin, margin, 0, margin);
            tvContent.setLayoutParams(lp);
        }
        // Identities 1 and 2 each get their own label, icon, background and text colour. Every
        // other value, including 0, falls through to the third style.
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

    /**
     * Each tag is inflated with attachToRoot false so it takes this layout's params, then added
     * explicitly. The addView order fixes the display order.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        firstTagView = (FPUserTagView) LayoutInflater.from(getContext()).inflate(R.layout.fp_common_user_tags, this, false);
        secondTagView = (FPUserTagView) LayoutInflater.from(getContext()).inflate(R.layout.fp_common_user_tags, this, false);
        thirdTagView = (FPUserTagView) LayoutInflater.from(getContext()).inflate(R.layout.fp_common_user_tags, this, false);
        addView(firstTagView);
        addView(secondTagView);
        addView(thirdTagView);
        updateTags();
    }

    public void setUser(UserProfile user) {
        this.user = user;
        updateTags();
    }
}
