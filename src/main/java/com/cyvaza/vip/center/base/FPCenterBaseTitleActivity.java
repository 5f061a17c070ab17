/*
 * Base class for activities that share one title bar. onCreate inflates the common layout, looks
 * up the back button, the title and the containers, and makes the back button finish the activity.
 * Subclasses put their own views in through addViews and addRightViews, and can change the bar
 * with setTitle and setTitleColor; all of these use fields that are null until onCreate has run.
 */
package com.cyvaza.vip.center.base;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyvaza.vip.center.R;
import com.cyvaza.vip.framework.base.activity.FPBaseActivityTemplate;

import org.json.JSONObject;

/**
 * 通用标题的基类
 */
public abstract class FPCenterBaseTitleActivity extends FPBaseActivityTemplate {

    /**
     * 标题父View
     */
    public RelativeLayout titleRela;

    /**
     * 标题控件
     */
    public TextView titleView;

    /**
     * 返回控件
     */
    public ImageView backView;

    /**
     * 横向布局
     */
    public LinearLayout titleLinear;

    /**
     * 标题内容容器
     */
    public FrameLayout contentFrame;

    /**
     * 标题右边容器
     */
    public FrameLayout rightFrame;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        setContentView(R.layout.fp_center_base_title);
        // The lookups must come after setContentView; before it, findViewById finds none of these
        // views.
        initViews();
    }

    private void initViews(){
        //返回键控件
        backView=(ImageView) findViewById(R.id.fp_center_base_back);
        //横向布局控件
        titleLinear=(LinearLayout)findViewById(R.id.fp_center_base_lin);
        //标题父View
        titleRela=(RelativeLayout)findViewById(R.id.fp_center_base_title_rea);
        //标题控件
        titleView=(TextView)findViewById(R.id.fp_center_base_title);
        //标题容器
        contentFrame=(FrameLayout)findViewById(R.id.fp_center_base_frame);
        //自定义右边view容器
        rightFrame=(FrameLayout)findViewById(R.id.fp_center_base_right_frame);
        bindBackClick();
    }

    /**
     * Each call adds one more child to contentFrame, so repeated calls stack views instead of
     * replacing them.
     */
    public void addViews(View childView){
        contentFrame.addView(childView);
    }

    /***
     * 添加标题右边view
     */
    public void addRightViews(View childView){
        // Like addViews, this adds a view and never replaces one, so several right-side views can
        // build up.
        rightFrame.addView(childView);
    }

    private void bindBackClick(){
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Overrides Activity.setTitleColor. Instead of the text color, it paints the background of
     * both the horizontal title layout and the title's parent view.
     */
    @Override
    public void setTitleColor(int setColor){
        titleLinear.setBackgroundColor(setColor);
        titleRela.setBackgroundColor(setColor);
    }

    /**
     * This String overload sets the text of the custom titleView. A call with a String argument
     * picks this method over Activity's setTitle(CharSequence).
     */
    public void setTitle(String title){
        titleView.setText(title);
    }

    /**
     * Left empty, so subclasses that do not override it ignore responses.
     */
    @Override
    public void onResponse(JSONObject response) {

    }

}
