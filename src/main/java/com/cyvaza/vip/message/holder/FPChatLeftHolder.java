/*
 * Binds a received chat message to a row by showing a time derived from the message id and
 * rendering the message content, which is parsed as a JSON array, in an expression-span text view.
 * findViews must run before loadData, because loadData writes to the two views it looks up.
 */
package com.cyvaza.vip.message.holder;

import android.app.Activity;
import android.view.View;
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

public class FPChatLeftHolder extends MageViewHolderForActivity<FPMessageChatActivity, FPChatMessage> {

    public static final int LAYOUT_ID = R.layout.fp_message_chat_left_text;

    /**
     * 聊天信息内容
     */
    public AEExpressionSpanTextView tvContent;

    /**
     * 发送时间
     */
    public TextView tvTime;

    public FPChatLeftHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        tvContent = (AEExpressionSpanTextView) findViewById(R.id.fp_message_content);
        tvTime = (TextView) findViewById(R.id.fp_message_time);
    }

    @Override
    public void loadData() {
        // If the content is not a JSON array, the content is cleared and the time is still shown.
        tvTime.setText(DateUtils.formatTime(getData().getMessageId() / 1000));
        try {
            JSONArray textJsonArray = new JSONArray(getData().getContentJson());
            tvContent.setContent(textJsonArray, null);
        } catch (JSONException e) {
            e.printStackTrace();
            // An empty array is still passed to the view, so it receives content for this message
            // even when parsing fails.
            tvContent.setContent(new JSONArray(), null);
        }
    }
}
