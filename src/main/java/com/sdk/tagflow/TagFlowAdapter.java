/*
 * Adapts a list of TagItem to a flow layout by building a fresh rounded TextView for each
 * position, coloured by the item's selected flag.
 */
package com.sdk.tagflow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sdk.device.DisplayUtils;
import com.sdk.profile2.TagItem;

import java.util.List;

import syvelio.app.effect.flow.FlowLayout;
import syvelio.app.effect.flow.TagAdapter;

/** Shows each TagItem's name as a rounded tag; a selected tag is pink, the others grey. */
public class TagFlowAdapter extends TagAdapter {

    private final Activity activity;
    private final List<TagItem> tags;

    public TagFlowAdapter(Activity activity, List<TagItem> tags) {
        this.activity = activity;
        this.tags = tags;
    }

    @Override
    public int getCount() {
        // A null list reports zero tags instead of throwing.
        return tags == null ? 0 : tags.size();
    }

    @Override
    public View getView(FlowLayout parent, int position) {
        TagItem tag = tags.get(position);
        // All sizes derive from pad, the dpToPx result for 8: horizontal padding is 1.5×pad,
        // vertical padding 0.5×pad, corner radius 2×pad and each margin 0.5×pad.
        int pad = DisplayUtils.dpToPx(activity, 8);
        TextView view = new TextView(activity);
        view.setText(tag.getName());
        view.setPadding(pad + pad / 2, pad / 2, pad + pad / 2, pad / 2);
        // Selected tags get white text on #FF4081; the others get #666666 text on #EEEEEE.
        view.setTextColor(tag.isSelected() ? Color.WHITE : Color.parseColor("#666666"));
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(pad * 2);
        background.setColor(tag.isSelected() ? Color.parseColor("#FF4081") : Color.parseColor("#EEEEEE"));
        view.setBackground(background);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(pad / 2, pad / 2, pad / 2, pad / 2);
        view.setLayoutParams(params);
        return view;
    }
}
