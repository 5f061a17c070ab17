/*
 * Lists users who liked the current user and keeps their like state in step with changes made
 * elsewhere. onCreate builds a LikeMeHelper over the inflated layout, then registers
 * likeChangeReceiver for the like-change broadcast. The receiver forwards each uid and liked flag
 * to the helper. onLikeCountChanged relabels the second tab and updates one row. The receiver is
 * unregistered in onPageDestroy, so registration and teardown stay paired across the page's life.
 */
package com.cyvaza.vip.center.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.cyvaza.vip.center.R;
import com.cyvaza.vip.center.base.FPCenterBaseTitleActivity;
import com.sdk.center.LikeMeHelper;
import com.sdk.imagepicker.StringUtils;
import com.sdk.manager.SelectionManager;

import org.json.JSONObject;

/**
 * 描述：喜欢我的
 *
 */
public class FPCenterLikeMeActivity extends FPCenterBaseTitleActivity {
    /**
     * Created in onCreate before the receiver is registered, so broadcasts never find it null.
     */
    public LikeMeHelper likeMeHelper;

    public void onLikeCountChanged(int position) {
        // Tab index 1 is relabelled 已喜欢 each time a row changes.
        setTabTitle("已喜欢",1);
        likeMeHelper.updateItem(position);
    }


    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        // Matches the registerReceiver call in onCreate; without it the receiver would stay
        // registered against a finished activity.
        unregisterReceiver(likeChangeReceiver);
    }

    /* ------------------------------------------------ 广播接收器  ---------------------------------------------------*/
    public BroadcastReceiver likeChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (intent.getAction().equals("com.cyvaza.vip.fate.like.change")) {
                String uid = intent.getStringExtra("uid");
                // Broadcasts with no uid are dropped, since there is no row to match.
                if (StringUtils.isEmpty(uid)) {
                    return;
                }
                // While SelectionManager has no selection, the change is ignored.
                if (SelectionManager.getInstance().getSelected() == null) {
                    return;
                }
                // A missing liked extra reads as false and is treated as an unlike.
                boolean liked = intent.getBooleanExtra("liked", false);
                likeMeHelper.updateLikeStatus(uid,liked);
            }
        }
    };

    /* -------------------------------------------- 初始化 ------------------------------------------------------*/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        View wrapper = LayoutInflater.from(this).inflate(R.layout.fp_center_activity_like_me, null);
        addViews(wrapper);
        setTitle("喜欢我的");
        likeMeHelper = new LikeMeHelper(wrapper, this,this);
        // Registered only after likeMeHelper exists, so onReceive can use it at once.
        IntentFilter intentFilter = new IntentFilter("com.cyvaza.vip.fate.like.change");
        registerReceiver(likeChangeReceiver, intentFilter);

    }

    @Override
    public void onResponse(JSONObject result) {

    }

}
