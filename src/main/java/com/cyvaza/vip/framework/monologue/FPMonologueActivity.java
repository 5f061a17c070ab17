/*
 * Hosts the monologue screen. After the base window and page setup it inflates the layout itself
 * and hands that root view to MonologueEditor, which runs the screen's behaviour.
 */
package com.cyvaza.vip.framework.monologue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.cyvaza.vip.framework.R;
import com.cyvaza.vip.framework.base.activity.FPBaseActivityTemplate;
import com.sdk.monologue.MonologueEditor;

import org.json.JSONObject;

/**
 * 功能描述 ：独白页面
 */

public class FPMonologueActivity extends FPBaseActivityTemplate {

    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        initPage();

        // The layout is inflated by hand with no parent, so that one root can go both to
        // setContentView and to the editor.
        View content = LayoutInflater.from(this).inflate(R.layout.fp_monologue_activity, null);

        setContentView(content);

        new MonologueEditor(content,this);
    }

    @Override
    public void onJsonData(JSONObject jsonObject) {

    }
}
