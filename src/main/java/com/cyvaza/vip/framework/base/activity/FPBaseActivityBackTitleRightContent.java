/*
 * Activity base that lays out a back button, a title, a right-hand frame and a content frame, then
 * hands each to a subclass hook. onCreate runs in a fixed order: translucent status bar, layout,
 * initLayout, view binding, and then initTitleText, initRightFrame, initContentFrame and
 * initPersenter with the bound views. Tapping back calls onBackClicked instead of finishing, so
 * each subclass decides what back does.
 */
package com.cyvaza.vip.framework.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyvaza.vip.framework.R;

import org.json.JSONObject;

public abstract class FPBaseActivityBackTitleRightContent extends FPBaseActivityTemplate implements View.OnClickListener{

    public LinearLayout baseLinearLayout; //基础布局
    public RelativeLayout titleLayout; //顶部title布局
    public ImageView backButton;   //back控件
    public TextView titleText;    //title的内容
    public FrameLayout rightFrame; //右边控件layout
    public FrameLayout contentFrame;  //内容布局

    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatusBar();

        setContentView(R.layout.fp_framework_base_back_title_right_content);

        // initLayout runs before bindViews, so every view field is still null inside it.
        initLayout();

        bindViews();

        initTitleText(titleText);

        initRightFrame(rightFrame);

        initContentFrame(contentFrame);

        // The presenter hook receives the same content frame that initContentFrame has just set
        // up.
        initPersenter(contentFrame);
    }

    /**
     * 子类在绑定视图前的初始化
     */
    public abstract void initLayout();

    /**
     * 子类初始化title name
     */
    public abstract void initTitleText(TextView title);

    /**
     * 子类初始化 title 右边功能模块
     * @param frameLayout
     */
    public abstract void initRightFrame(FrameLayout frameLayout);

    private void bindViews() {
        // 绑定相关布局
        baseLinearLayout = findViewById(R.id.fp_framework_base_lin);
        titleLayout = findViewById(R.id.fp_framework_base_title_rea);
        backButton = findViewById(R.id.fp_framework_base_back);
        // This activity is the back button's listener, and onClick routes only that button's id to
        // onBackClicked.
        backButton.setOnClickListener(this);
        titleText = findViewById(R.id.fp_framework_base_title);
        rightFrame = findViewById(R.id.fp_framework_base_right_frame);
        contentFrame = findViewById(R.id.fp_framework_base_frame);
    }

    /**
     * 子类初始化layout
     * @param contentFrame
     */
    public abstract void initContentFrame(FrameLayout contentFrame);

    public abstract void initPersenter(View view);

    /**
     * Mode 1 calls setStatusBarDarkFont(). Any other value, including 0, calls
     * setStatusBarLightFont().
     */
    public void setLayoutMode(int mode){
        if(mode == 1) {
            setStatusBarDarkFont();
        }else {
            setStatusBarLightFont();
        }
    }
    @Override
    public void onClick(View v) {
        // Any other view using this activity as its listener falls through and is ignored unless a
        // subclass overrides onClick.
        if(v.getId() == R.id.fp_framework_base_back){
            onBackClicked();
        }
    }

    public abstract void onBackClicked();

    @Override
    public void a(JSONObject result) {

    }
}
