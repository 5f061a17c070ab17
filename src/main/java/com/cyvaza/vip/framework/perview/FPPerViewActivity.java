/*
 * Hosts the preview screen. After the base setup it inflates fp_perview_activity and passes the
 * activity and that root view to PerViewDelegate, which drives the screen.
 */
package com.cyvaza.vip.framework.perview;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.cyvaza.vip.framework.R;
import com.cyvaza.vip.framework.base.activity.FPBaseActivityTemplate;
import com.sdk.perview.PerViewDelegate;

import org.json.JSONObject;

public class FPPerViewActivity extends FPBaseActivityTemplate {


    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        initPage();

        View content = View.inflate(this, R.layout.fp_perview_activity, null);

        setContentView(content);

        // The delegate is not stored; only the objects it is handed refer to it.
        new PerViewDelegate(this, this, content);
    }

    @Override
    public void onJsonData(JSONObject jsonObject) {
    }

}
