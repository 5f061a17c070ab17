/*
 * Binds a sent chat message to a row. The time and the JSON-array content are handled as in the
 * received-message row, and the message status also drives a progress bar and a failure marker.
 * Binding a message with status 1, or tapping the failure marker, asks the hosting
 * FPMessageChatActivity to resend the message with this row's current adapter position. Status 2
 * shows only the failure marker, statuses 1 and 3 show only the progress bar, and status 4 hides
 * both.
 */
package com.cyvaza.vip.message.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.app.effect.expressions.widget.AEExpressionSpanTextView;
import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.vip.framework.bean.chat.FPChatMessage;
import com.cyvaza.vip.message.R;
import com.cyvaza.vip.message.activity.FPMessageChatActivity;
import com.sdk.device.DateUtils;

import org.json.JSONArray;
import org.json.JSONException;

public class FPChatRightHolder extends MageViewHolderForActivity<FPMessageChatActivity, FPChatMessage> implements View.OnClickListener {

    public static final int LAYOUT_ID = R.layout.fp_message_chat_right_text;

    /**
     * 聊天消息内容
     */
    public AEExpressionSpanTextView tvContent;

    /**
     * 消息发送时间
     */
    public TextView tvTime;

    /**
     * 数据发送中的【Loading】
     */
    public ProgressBar progressBar;

    /**
     * 发送失败
     */
    public View vSendFail;

    public FPChatRightHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        tvContent = (AEExpressionSpanTextView) findViewById(R.id.fp_message_content);
        tvTime = (TextView) findViewById(R.id.fp_message_time);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        vSendFail = findViewById(R.id.send_fail);
        // This holder listens for clicks on the failure marker itself, and onClick reacts only to
        // that view's id.
        vSendFail.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // If the content is not a JSON array, the content is cleared and the time is still shown.
        tvTime.setText(DateUtils.formatTime(getData().getMessageId() / 1000));
        try {
            JSONArray textJsonArray = new JSONArray(getData().getContentJson());
            tvContent.setContent(textJsonArray, null);

            // Sending
            if (getData().getMessageStatus() == 1) {
                progressBar.setVisibility(View.VISIBLE);
                vSendFail.setVisibility(View.GONE);
                getActivity().resendMessage(getAdapterPosition(), getData());
            }
            // Sending
            else if (getData().getMessageStatus() == 3) {
                progressBar.setVisibility(View.VISIBLE);
                vSendFail.setVisibility(View.GONE);
            }
            // Send failure
            else if (getData().getMessageStatus() == 2) {
                // The failure marker becomes visible only here, and it is the one control wired to
                // trigger a resend by tap.
                progressBar.setVisibility(View.GONE);
                vSendFail.setVisibility(View.VISIBLE);
            }
            // Send Success
            else if (getData().getMessageStatus() == 4) {
                progressBar.setVisibility(View.GONE);
                vSendFail.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            tvContent.setContent(new JSONArray(), null);
        }
    }

    /**
     * A tap on the failure marker switches the row to the sending look before calling
     * resendMessage, so the spinner appears without waiting for the row to be bound again.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.send_fail) {
            progressBar.setVisibility(View.VISIBLE);
            vSendFail.setVisibility(View.GONE);
            getActivity().resendMessage(getAdapterPosition(), getData());
        }
    }
}
