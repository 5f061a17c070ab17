/*
 * Binds one identity medal row in FPCenterMedalActivity from an IdentityBean. The row shows a
 * local image resource and the medal name, and a click shows a single-button dialog holding the
 * medal's description.
 */
package com.cyvaza.vip.center.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.vip.center.R;
import com.cyvaza.vip.center.activity.FPCenterMedalActivity;
import com.sdk.dialog.SingleButtonDialog;
import com.sdk.fpcenter.IdentityBean;

public class FPCenterIdentityMedalHolder extends MageViewHolderForActivity<FPCenterMedalActivity, IdentityBean> {

    public static final int LAYOUT_ID = R.layout.fp_center_identity_medal_rec_item;


    public ImageView recItemImage;
    public TextView recItemText;

    public FPCenterIdentityMedalHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        recItemImage = (ImageView) findViewById(R.id.fp_center_identity_rec_item_image);
        recItemText = (TextView) findViewById(R.id.fp_center_identity_rec_item_text);

    }

    @Override
    public void loadData() {
        // imageId is a drawable resource ID, so this row loads no remote image, unlike
        // FPCenterAchievementMedalHolder, which loads URLs.
        recItemImage.setImageResource(getData().imageId);
        recItemText.setText(getData().medalName);
        getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog's title and button text are fixed strings. Pressing the button runs
                // an empty confirm callback and has no other effect.
                SingleButtonDialog.show(getActivity(), "获取条件", getData().medalDescribe, "知道啦", true, new SingleButtonDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                    }
                });
            }
        });
    }
}
