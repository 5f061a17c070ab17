/*
 * A dialog-style activity that shows one medal using values sent in its starting Intent. onCreate
 * prepares the window, inflates the layout, finds the views and sets the close button to finish
 * the activity. showMedal then loads the medal image from a URL and fills in the name, tips, level
 * text and progress bar.
 */
package com.cyvaza.vip.center.dailog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyvaza.vip.center.R;
import com.cyvaza.vip.framework.base.activity.FPBaseActivityTemplate;
import com.sdk.glide.ImageLoader;

import org.json.JSONObject;

/**
 * 我的-点击徽章弹窗
 */

public class FPCenterMedalDailogActivity extends FPBaseActivityTemplate {

    //关闭控件
    public TextView closeView;

    //徽章
    public ImageView medalImage;

    //徽章名称控件
    public TextView nameView;

    //提示文字控件
    public TextView tipsView;

    //进度条
    public ProgressBar progressBar;

    //左边级别控件
    public TextView levelLeftView;

    //右边级别控件
    public TextView levelRightView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        // Both window setups run before setContentView, so the window is set up before any content
        // is attached.
        initDialogWindow();
        setContentView(LayoutInflater.from(this).inflate(R.layout.fp_center_medal_dailog,null));
        initViews();
    }

    private void initViews(){
        //关闭控件
        closeView=(TextView)findViewById(R.id.fp_center_medal_window_close);
        //徽章
        medalImage=(ImageView)findViewById(R.id.fp_center_medal_window_image);
        //徽章名称控件
        nameView=(TextView)findViewById(R.id.fp_center_medal_window_name);
        //提示文字控件
        tipsView=(TextView)findViewById(R.id.fp_center_medal_window_tips);
        //进度条
        progressBar=(ProgressBar)findViewById(R.id.fp_center_medal_window_progress);
        //左边级别控件
        levelLeftView=(TextView)findViewById(R.id.fp_center_medal_window_level_left);
        //右边级别控件
        levelRightView=(TextView)findViewById(R.id.fp_center_medal_window_level_right);
        bindCloseClick();
        // showMedal runs only after all views are found, because it writes into them straight
        // away.
        showMedal();
    }

    private void showMedal(){
        Intent intent=getIntent();
        String medalUrl=intent.getStringExtra("medalUrl");
        String medalName=intent.getStringExtra("medalName");
        String medalTips=intent.getStringExtra("medalTips");
        // Missing level extras default to 0.
        int leftLevel=intent.getIntExtra("medalLeftNum",0);
        int rightLevel=intent.getIntExtra("medalRightNum",0);
        intent.getIntExtra("proCurrent",0);
        intent.getIntExtra("proReach",0);
        // The image from medalUrl is loaded into medalImage through the ImageLoader wrapper.
        ImageLoader.with(this).load(medalUrl).into(medalImage);
        nameView.setText(medalName);
        tipsView.setText(medalTips);
        // Both levels are shown in the left view as "left/right", for example 3 and 5 give "3/5".
        levelLeftView.setText(leftLevel+"/"+rightLevel);
        // The progress is left divided by right, times 100, cut to an int: 3 and 5 give 0.6 * 100
        // = 60. If the right level is 0, the float division gives NaN for 0/0, which casts to 0,
        // or Infinity, which casts to Integer.MAX_VALUE.
        progressBar.setProgress((int)((float)leftLevel/(float)rightLevel*100));
    }

    @Override
    public void onResponse(JSONObject response) {

    }

    private void bindCloseClick(){
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only finishes this activity; no result is set.
                finish();
            }
        });
    }
}
