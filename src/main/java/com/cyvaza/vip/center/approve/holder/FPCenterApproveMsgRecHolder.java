/*
 * Binds one row of the step list in the fill-in form. findViews looks up the row's views and sets
 * a click handler that reports the row's position to the owning FPCenterApproveMsgFragment.
 * loadData fills the icon, label and content text from a DiscussInfo item, and the item's
 * isPraised flag picks which text and color are shown.
 */
package com.cyvaza.vip.center.approve.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.vip.center.R;
import com.cyvaza.vip.center.approve.fragment.FPCenterApproveMsgFragment;
import com.sdk.dd.DiscussInfo;

import org.jetbrains.annotations.NotNull;

/**
会员认证-高级认证-填写资料界面，步骤列表
 */

public class FPCenterApproveMsgRecHolder extends MageViewHolderForFragment<FPCenterApproveMsgFragment, DiscussInfo> {

    /**
     * Layout resource that this holder's row views are inflated from.
     */
    public static final int LAYOUT_ID = R.layout.fp_center_approve_fragment_msg_holder;

    //项目根控件
    public RelativeLayout rela;

    //项目图标
    public ImageView stepIcon;

    //项目文字
    public TextView stepTips;

    //项目内容
    public TextView stepContent;

    public FPCenterApproveMsgRecHolder(@NonNull @NotNull Fragment curtFragment, @NonNull @NotNull View itemView) {
        super(curtFragment, itemView);
    }

    @Override
    public void findViews() {
        rela=(RelativeLayout)findViewById(R.id.fp_center_approve_msg_holder_rela);
        stepIcon=(ImageView)findViewById(R.id.fp_center_approve_msg_holder_icon);
        stepTips=(TextView)findViewById(R.id.fp_center_approve_msg_holder_tips);
        stepContent=(TextView)findViewById(R.id.fp_center_approve_msg_holder_content);
        rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLayoutPosition gives the row's current adapter position, which becomes the
                // step number passed to showEditDialog.
                getFragment().selectStep(getLayoutPosition());
            }
        });
    }

    @Override
    public void loadData() {
        // The value from getIndex() is used directly as a drawable resource id.
        stepIcon.setImageResource(getData().getIndex());
        stepTips.setText(getData().getNickName());
        // When isPraised() is true, getContent() is shown in color_333333. Otherwise getSiteName()
        // is shown in color_A2A2A8.
        if(getData().isPraised()){
            stepContent.setTextColor(getFragment().getResources().getColor(R.color.color_333333));
            stepContent.setText(getData().getContent());
        }else{
            stepContent.setTextColor(getFragment().getResources().getColor(R.color.color_A2A2A8));
            stepContent.setText(getData().getSiteName());
        }
    }
}
