/*
 * Binds one TalkOptionBean to a list row on the topic-release screen. The row shows the option's
 * content, opens the editor for that row's position when tapped, and removes the matching
 * TicketStore entry when its delete button is pressed.
 */
package com.cyvaza.vip.talk.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.vip.talk.R;
import com.cyvaza.vip.talk.activity.FPReleaseTopicActivity;
import com.sdk.store.TicketStore;
import com.sdk.talk2.TalkOptionBean;

public class FPTalkTicketHolder extends MageViewHolderForActivity<FPReleaseTopicActivity, TalkOptionBean> {

    public static final int LAYOUT_ID = R.layout.fp_talk_edit_topic_rec_item;

    // 内容
    public TextView fpTalkRecItemContent;

    // 删除键
    public ImageView fpTalkRecItemDelete;

    public FPTalkTicketHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        fpTalkRecItemContent = (TextView) findViewById(R.id.fp_talk_deit_top_rec_item_content);
        fpTalkRecItemDelete = (ImageView) findViewById(R.id.fp_talk_deit_top_rec_item_delete);

        // Clears the topic input focus first, then opens the option editor using this row's layout
        // position as the index.
        fpTalkRecItemContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1.先隐藏主题输入框
                getActivity().clearEditFocus();

                // 2.将这个主题内容写入进去
                getActivity().openOptionEdit(getLayoutPosition());
            }
        });

        // The layout position is used directly as the TicketStore index; the adapter refresh
        // afterwards redraws the rows from the changed store.
        fpTalkRecItemDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion is refused only when the store holds exactly two entries.
                if (TicketStore.getInstance().size() == 2) {
                    getActivity().showToast("最少保留两条哦！", 1);
                } else {
                    // 1.删除当前主题
                    TicketStore.getInstance().remove(getLayoutPosition());

                    // 2.刷新下列表
                    getActivity().refreshAdapter();
                }
            }
        });
    }

    @Override
    public void loadData() {
        // Depends on findViews having run first, since that is where the content TextView is
        // assigned.
        fpTalkRecItemContent.setText(getData().getContent());
    }

}
