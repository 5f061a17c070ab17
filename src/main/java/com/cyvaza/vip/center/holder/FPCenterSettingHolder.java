/*
 * Binds one settings row in FPCenterSettingActivity from a SettingBean. The row shows the title
 * text and a red marker driven by the bean's checked flag. A click routes to the bean's pageId
 * through PageRouter from the host activity.
 */
package com.cyvaza.vip.center.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.vip.center.R;
import com.cyvaza.vip.center.activity.FPCenterSettingActivity;
import com.sdk.fpcenter.SettingBean;
import com.sdk.router.PageRouter;

public class FPCenterSettingHolder extends MageViewHolderForActivity<FPCenterSettingActivity, SettingBean> {

    public static final int LAYOUT_ID = R.layout.fp_center_setting_rec_item;

    //RecyclerViewItem里的各个控件变量
    public TextView itemTitleText;
    /**
     * Holds the red marker whose visibility loadData sets from checked.
     */
    public TextView itemTitleRed;


    public FPCenterSettingHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        itemTitleText = (TextView) findViewById(R.id.fp_center_setting_home_rec_item_title);
        itemTitleRed = (TextView) findViewById(R.id.fp_center_setting_home_rec_item_message);
        // Registered once in findViews; getData() is read at click time, so after rebinding the
        // click follows the new row's pageId.
        getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageRouter.build(getData().pageId).navigate(getActivity());
            }
        });

    }

    @Override
    public void loadData() {
        itemTitleText.setText(getData().title);
        // Only a true checked shows the red marker; otherwise it is hidden.
        if (getData().checked != true) {
            itemTitleRed.setVisibility(View.GONE);
        } else {
            itemTitleRed.setVisibility(View.VISIBLE);
        }
    }
}
