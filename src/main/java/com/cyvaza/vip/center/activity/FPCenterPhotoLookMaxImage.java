/*
 * Shows the large-image layout as the whole content view, with no title bar setup, no data loading
 * and no response handling.
 */
package com.cyvaza.vip.center.activity;

import android.os.Bundle;

import com.cyvaza.vip.center.R;
import com.cyvaza.vip.framework.base.activity.FPBaseActivityTemplate;

import org.json.JSONObject;

/**
 * 描述：查大图页面
 *
 */
public class FPCenterPhotoLookMaxImage extends FPBaseActivityTemplate {



    /* --------------------------------------------- 初始化View ------------------------------------------------------*/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing here binds data to this layout after it is set.
        setContentView(R.layout.fp_center_activity_photo_look_max_image);
    }

    @Override
    public void onResponse(JSONObject result) {

    }
}
