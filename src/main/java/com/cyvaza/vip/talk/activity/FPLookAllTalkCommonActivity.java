/*
 * Shows a page with no base title bar and a translucent status bar. It inflates its layout and
 * passes the activity with that view to a new LookAllDiscussHolder, which no field keeps;
 * handleResponse does nothing with responses.
 */
package com.cyvaza.vip.talk.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.cyvaza.vip.framework.base.activity.FPBaseActivityTemplate;
import com.cyvaza.vip.talk.R;
import com.sdk.talk.LookAllDiscussHolder;

import org.json.JSONObject;

public class FPLookAllTalkCommonActivity extends FPBaseActivityTemplate{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hideTitleBar();
        setTranslucentStatusBar();
        View  view = LayoutInflater.from(this).inflate(R.layout.fp_talk_activity_look_all_talk_common,null);
        setContentView(view);
        new LookAllDiscussHolder(this,view);
    }

    @Override
    public void handleResponse(JSONObject responseObject) {

    }
}
