/*
 * Binds one row of TalkOptionBean entries for FPTalkPublishContentPictureTicketActivity, showing
 * the option's content text next to a delete icon. Tapping the text passes the row's layout
 * position to updateFirstOption, and tapping the icon passes it to updateThirdOption. Both
 * listeners are set once in findViews and read the position only when tapped, so they stay correct
 * after the holder is rebound to another row.
 */
package com.cyvaza.vip.talk.publish.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.vip.talk.R;
import com.cyvaza.vip.talk.publish.FPTalkPublishContentPictureTicketActivity;
import com.sdk.imagepicker.StringUtils;
import com.sdk.talk2.TalkOptionBean;

public class FPTalkTicketHolder extends MageViewHolderForActivity<FPTalkPublishContentPictureTicketActivity, TalkOptionBean> {

    public static final int LAYOUT_ID = R.layout.fp_talk_edit_topic_rec_item;

    public TextView fpTalkRecItemContent;
    public ImageView fpTalkRecItemDelete;

    public FPTalkTicketHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        fpTalkRecItemContent = (TextView) findViewById(R.id.fp_talk_deit_top_rec_item_content);
        fpTalkRecItemDelete = (ImageView) findViewById(R.id.fp_talk_deit_top_rec_item_delete);

        // getLayoutPosition is read inside the click, not captured here, because findViews runs
        // once per holder while the holder's row can change.
        fpTalkRecItemContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().updateFirstOption(getLayoutPosition());
            }
        });

        // A separate listener reports the same position to a different activity method, so text
        // and delete taps stay distinguishable.
        fpTalkRecItemDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().updateThirdOption(getLayoutPosition());
            }
        });
    }

    @Override
    public void loadData() {
        // Empty content clears the text, so a recycled row does not keep what it last showed.
        if (!StringUtils.isEmpty(getData().getContent())) {
            fpTalkRecItemContent.setText(getData().getContent());
        } else {
            fpTalkRecItemContent.setText("");
        }
    }
}
