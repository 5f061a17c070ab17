/*
 * Input dialog for posting a top-level comment or a reply. The watcher keeps the trimmed text in
 * content, and the confirm button hands it to CommentPublisher. Intent extras decide which kind of
 * comment is sent: "discussType" picks the branch, and the id extras fill the publisher's
 * arguments.
 */
package com.cyvaza.vip.talk.dailog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyvaza.vip.framework.base.activity.FPBaseActivityTemplate;
import com.cyvaza.vip.talk.R;
import com.sdk.talk.CommentPublisher;

import org.json.JSONObject;

/**
 * 描述： 一级评论及二级评论
 */
public class FPTalkEditCommentDialogActivity extends FPBaseActivityTemplate {
    public EditText inputView;   //评论输入框
    public TextView confirmView;   //评论
    public String content = "";   //评论内容，默认为空
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initInputWindowStyle();
        setContentView(R.layout.fp_talk_edit_comment_dialog);
        RelativeLayout fpTalkCommentRela = (RelativeLayout) findViewById(R.id.fp_talk_comment_rela);
        LinearLayout fpTalkCommentLin = (LinearLayout) findViewById(R.id.fp_talk_comment_lin);
        inputView = (EditText) findViewById(R.id.fp_talk_discuss_edit);
        confirmView = (TextView) findViewById(R.id.fp_talk_discuss_confrim);
        // 消费输入区域的触摸，避免触发外层的关闭
        fpTalkCommentLin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return true;
            }
        });
        // Tapping the outer area, outside the input row, closes the dialog without sending
        // anything.
        fpTalkCommentRela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Kept trimmed, so only the trimmed text is ever published.
                content = s.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            sendComment();
            }
        });
    }

    //发送评论
    private void sendComment() {
        CommentPublisher commentPublisher = new CommentPublisher();
        // The caller must always supply "discussType"; "first" means a top-level comment, and any
        // other value means a reply.
        if (getIntent().getStringExtra("discussType").equals("first")) {
            // For a top-level comment, "talkId" is read as a String and the two reply arguments
            // are passed as empty strings.
            String discussId = getIntent().getStringExtra("talkId");
            commentPublisher.publishComment(this, content, discussId, "", "");
        } else {
            // In the reply branch, "talkId" must have been put as an int (it defaults to 0) and is
            // turned into a String, for example 42 becomes "42". The parent talk id and the
            // replied-to comment id come from "talkParentId" and "discussId".
            int discussId = getIntent().getIntExtra("talkId", 0);
            String talkId = getIntent().getStringExtra("talkParentId");
            String secondDiscussId = getIntent().getStringExtra("discussId");
            commentPublisher.publishComment(this, content, discussId + "", secondDiscussId, talkId);
        }
    }

    @Override
    public void onReceiveData(JSONObject json) {

    }
}
