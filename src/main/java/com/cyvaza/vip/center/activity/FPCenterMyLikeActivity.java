/*
 * Lists users the current user likes, and defers refreshing the list until the page is shown
 * again. likeChangeReceiver records each like-change broadcast in the likes cache, keeping one
 * entry per uid with the newest liked flag. onResume walks that cache, refreshes MyLikeSection
 * once and clears it. onStop also clears the cache, so only changes that arrive after the page
 * stops reach the next onResume. The receiver is registered in onCreate and unregistered in
 * onPageDestroy.
 */
package com.cyvaza.vip.center.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;

import com.cyvaza.vip.center.R;
import com.cyvaza.vip.center.base.FPCenterBaseTitleActivity;
import com.sdk.center.MyLikeSection;
import com.sdk.imagepicker.StringUtils;
import com.sdk.manager.ShopDao;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 描述：我喜欢的
 *
 */
public class FPCenterMyLikeActivity extends FPCenterBaseTitleActivity {
    // 缓存一个like的列表
    public ArrayList<Pair<String, Boolean>> likes = new ArrayList<>();
    /**
     * Created in onCreate; onResume uses it for the single refresh.
     */
    public MyLikeSection myLikeHelper;



    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(likeChangeReceiver);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        View wrapper = LayoutInflater.from(this).inflate(R.layout.fp_center_activity_my_like, null);
        addViews(wrapper);
        setTitle("我喜欢的");
        myLikeHelper = new MyLikeSection(wrapper, this, this);
        IntentFilter intentFilter = new IntentFilter("com.cyvaza.vip.fate.like.change");
        registerReceiver(likeChangeReceiver, intentFilter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // With an empty cache nothing changed while away, so the list is not refreshed.
        if (likes.size() > 0) {
            int size = likes.size();
            for (int i = 0; i < size; i++) {
                Pair<String, Boolean> like = likes.get(i);
                // Only uids whose latest flag is false, meaning unliked, are looked up in ShopDao.
                if(!like.second){
                    ShopDao.getInstance().indexOfKey(like.first);
                }
            }
            // One refresh covers every cached change.
            myLikeHelper.refresh();
            // Clearing after the refresh stops the same changes being applied again on the next
            // resume.
            likes.clear();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Changes received before the stop are discarded here; only those arriving afterwards
        // survive to onResume.
        likes.clear();
    }

    public BroadcastReceiver likeChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (intent.getAction().equals("com.cyvaza.vip.fate.like.change")) {
                String uid = intent.getStringExtra("uid");
                if (StringUtils.isEmpty(uid)) {
                    return;
                }
                // No change is cached while ShopDao has no selection.
                if (ShopDao.getInstance().getSelected() == null) {
                    return;
                }
                boolean liked = intent.getBooleanExtra("liked", false);
                Pair<String, Boolean> like = new Pair<>(uid, liked);
                // Keeps one entry per uid. Example: for the cache [(a,true),(b,true)], a broadcast
                // (a,false) removes index 0 and appends, giving [(b,true),(a,false)].
                boolean exist = false;
                int index = -1;
                int size = likes.size();
                for (int i = 0; i < size; i++) {
                    if (likes.get(i).first.equals(uid)) {
                        exist = true;
                        index = i;
                        break;
                    }
                }
                if (exist && index != -1) {
                    likes.remove(index);
                }
                // Appending puts the newest change last, whether the uid was already cached or
                // not.
                likes.add(like);
            }
        }
    };

    @Override
    public void onResponse(JSONObject result) {

    }

}
