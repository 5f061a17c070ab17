/*
 * Prompt shown when no option is available, returning the user's choice to the caller. Confirm and
 * cancel both finish with result code 200, carrying "isOpenTicketWindow" as true or false. The
 * close icon finishes with no result at all.
 */
package com.cyvaza.vip.talk.dailog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyvaza.vip.framework.base.activity.FPBaseActivityTemplate;
import com.cyvaza.vip.talk.R;

import org.json.JSONObject;

/**
 * 无选项提示弹窗
 */

public class FPTalkOptionTipActivity extends FPBaseActivityTemplate {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindowStyle();
        initWindowLayout();
        View inflate_view = LayoutInflater.from(this).inflate(R.layout.no_option, null);
        setContentView(inflate_view);
        bindListeners();
    }

    private void bindListeners() {
        ImageView noOptionClose = (ImageView) findViewById(R.id.no_option_close);
        TextView noOptionConfrim = (TextView) findViewById(R.id.no_option_confrim);
        TextView noOptionCancel = (TextView) findViewById(R.id.no_option_cancel);
        // No setResult here, so the caller gets RESULT_CANCELED; it can tell closing apart from
        // pressing cancel, which still returns 200.
        noOptionClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        noOptionConfrim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A true value asks the caller to open the ticket window.
                setResult(200, new Intent().putExtra("isOpenTicketWindow", true));
                finish();
            }
        });
        noOptionCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(200, new Intent().putExtra("isOpenTicketWindow", false));
                finish();
            }
        });
    }

    @Override
    public void onReceiveData(JSONObject json) {

    }
}
