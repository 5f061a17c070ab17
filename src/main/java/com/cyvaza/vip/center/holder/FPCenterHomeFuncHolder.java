/*
 * Binds one function tile shown in MyCenterFragment. The bean's funcName and funcIcon fill the
 * text and image. A click logs the bean's pageId and navigates there with PageRouter from the
 * fragment's activity.
 */
package com.cyvaza.vip.center.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.vip.center.R;
import com.cyvaza.vip.center.fragment.MyCenterFragment;
import com.sdk.fpcenter.HomeFuncBean;
import com.sdk.log.Logger;
import com.sdk.router.PageRouter;

public class FPCenterHomeFuncHolder extends MageViewHolderForFragment<MyCenterFragment, HomeFuncBean> {
    public static final int LAYOUT_ID = R.layout.fp_center_home_func_rec_item;

    //RecyclerViewItem里的各个控件变量
    public ImageView itemImage;
    public TextView itemText;

    public FPCenterHomeFuncHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        itemImage = (ImageView) findViewById(R.id.fp_center_home_function_rec_item_image);
        itemText = (TextView) findViewById(R.id.fp_center_home_function_rec_item_text);
    }

    @Override
    public void loadData() {
        itemText.setText(getData().funcName);
        // funcIcon is used as a drawable resource ID, not as a URL.
        itemImage.setImageResource(getData().funcIcon);
        /**
         * 每个点击的点击事件
         */
        getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.log("chrn", getData().pageId + "-------------");
                PageRouter.build(getData().pageId).navigate(getFragment().getActivity());
            }
        });
    }
}
