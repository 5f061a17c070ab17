/*
 * Lets the user edit the text of one option and sends it back to the caller. A text watcher keeps
 * the trimmed input in a field, and the confirm button checks it and returns it with the option's
 * position under result code 200. The close and cancel buttons finish without setting a result.
 */
package com.cyvaza.vip.talk.dailog;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyvaza.vip.framework.base.activity.FPBaseActivityTemplate;
import com.cyvaza.vip.talk.R;

import org.json.JSONObject;

/**
 * 编辑选项内容弹窗
 */

public class FPTalkEditActivity extends FPBaseActivityTemplate {
    /**
     * Holds the latest trimmed input, so trailing spaces never count toward the length limit.
     */
    public String content = "";
    public int position;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindowStyle();
        initWindowLayout();
        View inflate_view = LayoutInflater.from(this).inflate(R.layout.fp_talk_edit_option_item, null);
        setContentView(inflate_view);
        // The caller passes the index of the option being edited; it defaults to 1 when missing
        // and is only echoed back in the result.
        position = getIntent().getIntExtra("position", 1);
        bindListeners();
    }

    private void bindListeners() {
        final EditText editOptionInput = (EditText) findViewById(R.id.fp_edit_option_input);
        ImageView editOptionClose = (ImageView) findViewById(R.id.edit_option_close);
        TextView editOptionConfrim = (TextView) findViewById(R.id.edit_option_confrim);
        TextView editOptionCancel = (TextView) findViewById(R.id.edit_option_cancel);
        editOptionInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                content = s.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // With no setResult call, the caller receives RESULT_CANCELED, the same as from the cancel
        // button.
        editOptionClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        editOptionConfrim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is rejected first, then anything over 9 characters; for example, a
                // 10-character entry shows the length toast and the screen stays open.
                if (content.isEmpty()) {
                    showToast("请填写内容", 1);
                } else {
                    if (content.length() > 9) {
                        showToast("选项最多9个字", 1);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("content", content);
                        intent.putExtra("position", position);
                        // The result code is the literal 200, not RESULT_OK, so the caller must
                        // test for 200 to read "content" and "position".
                        setResult(200, intent);
                        finish();
                    }
                }
            }
        });
        editOptionCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onReceiveData(JSONObject json) {

    }
}
