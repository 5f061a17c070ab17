/*
 * Activity base with a white status bar and a title bar above a content frame. onCreate sets the
 * layout and binds the back button, the two title views and the frame. Subclasses then add content
 * with addViews and choose a centred or left-aligned title with setTitleMode. The back button
 * finishes the activity.
 */
package com.cyvaza.vip.framework.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyvaza.vip.framework.R;

import org.json.JSONObject;

public abstract class FPBaseTitleActivity extends FPBaseActivityTemplate{

    public ImageView backButton;
    public TextView centerTitle;
    public TextView leftTitle;
    public FrameLayout contentFrame;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置状态栏背景颜色
        setStatusBarColor(this.getColor(R.color.color_FFFFFF));

        setContentView(R.layout.fp_base_title);

        // bindViews must follow setContentView. addViews, setTitleMode and setTitleText need it to
        // have run, since they use the bound fields.
        bindViews();
    }

    /**
     * 绑定root视图
     */
    private void bindViews() {

        backButton = (ImageView) findViewById(R.id.fp_center_base_back);     //返回按钮
        centerTitle = (TextView) findViewById(R.id.fp_center_base_center_title);  //title文字
        leftTitle = (TextView) findViewById(R.id.fp_center_base_left_title);     //在左边的title
        contentFrame = (FrameLayout) findViewById(R.id.fp_center_base_frame);    //内容区域

        // The screen starts with only the centred title visible, and setTitleMode(true) swaps it
        // for the left one.
        leftTitle.setVisibility(View.GONE);

        setBackClickListener();
    }

    /**
     * 暴露给子类的添加内容区域的视图方法,由具体的activity来定义。
     * @param view
     */
    public void addViews(View view) {
        // Each call appends another child, so two calls leave two views stacked in the frame.
        contentFrame.addView(view);
    }

    /**
     * 设置title的显示模式，传入true，即可将title移到左边
     * @param showLeftTitle
     */
    public void setTitleMode(boolean showLeftTitle) {
        // false hides the left title and shows the center title again.
        if(showLeftTitle){
            centerTitle.setVisibility(View.GONE);
            leftTitle.setVisibility(View.VISIBLE);
        }else {
            leftTitle.setVisibility(View.GONE);
            centerTitle.setVisibility(View.VISIBLE);
        }
    }

    public void setTitleText(String title){
        // Both views get the text, so switching title mode later keeps the same title on screen.
        centerTitle.setText(title);
        leftTitle.setText(title);
    }

    /**
     * 设置返回按钮的点击事件监听器
     */
    private void setBackClickListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void a(JSONObject result) {

    }
}
