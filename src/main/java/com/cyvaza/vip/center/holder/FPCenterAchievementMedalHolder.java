/*
 * Binds one medal row in the medal screen. loadData picks the image from the medal's sort and
 * owned flag, shows its name and sets a click handler. A click either asks the host
 * FPCenterMedalActivity to run updateMedalCount with the medal's subtype and sort, or opens
 * FPCenterMedalDailogActivity with the medal's image, name, condition and progress numbers.
 */
package com.cyvaza.vip.center.holder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.vip.center.R;
import com.cyvaza.vip.center.activity.FPCenterMedalActivity;
import com.cyvaza.vip.center.dailog.FPCenterMedalDailogActivity;
import com.cyvaza.vip.framework.bean.FPMedal;
import com.sdk.glide.ImageLoader;

public class FPCenterAchievementMedalHolder extends MageViewHolderForActivity<FPCenterMedalActivity, FPMedal> {

    /**
     * Shares its item layout and view IDs with FPCenterIdentityMedalHolder.
     */
    public static final int LAYOUT_ID = R.layout.fp_center_identity_medal_rec_item;


    public ImageView recItemImage;
    public TextView recItemText;

    public FPCenterAchievementMedalHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        recItemImage = (ImageView) findViewById(R.id.fp_center_identity_rec_item_image);
        recItemText = (TextView) findViewById(R.id.fp_center_identity_rec_item_text);

    }

    @Override
    public void loadData() {
        // Only sort 1 has a separate not-owned image. Sort 1 with isHave false loads
        // getImageUrlNo, and every other case loads getImageUrl.
        if (getData().getSort() == 1) {
            if (getData().isHave() == true) {
                ImageLoader.with(getActivity()).load(getData().getImageUrl()).into(recItemImage);
            } else {
                ImageLoader.with(getActivity()).load(getData().getImageUrlNo()).into(recItemImage);
            }

        } else {
            ImageLoader.with(getActivity()).load(getData().getImageUrl()).into(recItemImage);
        }

        recItemText.setText(getData().getName());
        // The listener is replaced on each bind and reads getData() when clicked, so it acts on
        // the medal bound at that moment.
        getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int sort = getData().getSort();
                boolean haveWore = getData().isHave();

                // Worked cases: sort 1 owned calls updateMedalCount; sort 1 not owned opens the
                // dialog; sort 5 opens the dialog whether owned or not; any other sort, such as 3,
                // calls updateMedalCount(subtype, 3).
                if (sort == 1) {
                    if (haveWore) {
                        getActivity().updateMedalCount(getData().getMedalSubType(), sort);
                    } else {
                        Intent intent = new Intent(getActivity(), FPCenterMedalDailogActivity.class);
                        intent.putExtra("medalUrl", getData().getImageUrl());
                        intent.putExtra("medalName", getData().getName());
                        intent.putExtra("medalTips", getData().getReachCon());
                        // Completion and reach number each go out under two keys: medalLeftNum and
                        // proCurrent carry completion, and medalRightNum and proReach carry the
                        // reach number.
                        intent.putExtra("medalLeftNum", getData().getCompletion());
                        intent.putExtra("medalRightNum", getData().getReachNum());
                        intent.putExtra("proCurrent", getData().getCompletion());
                        intent.putExtra("proReach", getData().getReachNum());
                        getActivity().startActivity(intent);
                    }

                } else {
                    if (sort == 5) {
                        Intent intent = new Intent(getActivity(), FPCenterMedalDailogActivity.class);
                        intent.putExtra("medalUrl", getData().getImageUrl());
                        intent.putExtra("medalName", getData().getName());
                        intent.putExtra("medalTips", getData().getReachCon());
                        intent.putExtra("medalLeftNum", getData().getCompletion());
                        intent.putExtra("medalRightNum", getData().getReachNum());
                        intent.putExtra("proCurrent", getData().getCompletion());
                        intent.putExtra("proReach", getData().getReachNum());
                        getActivity().startActivity(intent);
                    }else{
                        getActivity().updateMedalCount(getData().getMedalSubType(), sort);
                    }
                }
            }
        });
    }
}
