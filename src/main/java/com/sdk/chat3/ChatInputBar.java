/*
 * Turns typed text into an outgoing chat bubble. A click on the send button reads the trimmed
 * input and wraps it in a one-item JSON content array. It then builds an outgoing message, appends
 * it through the controller's message list and empties the field.
 */
package com.sdk.chat3;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvaza.vip.framework.bean.chat.FPChatMessage;
import com.cyvaza.vip.message.R;
import com.cyvaza.vip.message.activity.FPMessageChatActivity;
import com.sdk.imagepicker.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatInputBar implements View.OnClickListener {

    public ChatController chatController;
    public FPMessageChatActivity activity;

    public EditText inputEditText;
    public TextView sendButton;

    public ChatInputBar(ChatController _controller, FPMessageChatActivity _activity) {
        chatController = _controller;
        activity = _activity;
    }

    public EditText getEditText() {
        return inputEditText;
    }

    /**
     * Must run before any send, since the edit text stays null until it is found here.
     */
    public void bindViews(View _rootView) {
        inputEditText = _rootView.findViewById(R.id.chat_input);

        sendButton = _rootView.findViewById(R.id.chat_btn_send);
        sendButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.chat_btn_send) {
            sendTextMessage();
        }
    }

    // **********************************************================================***********************************************
    //
    //                             发送消息
    //
    // **********************************************================================***********************************************

    private void sendTextMessage() {
        try {
            // Trimming makes whitespace-only input count as empty, so it gets the toast.
            String inputContent = inputEditText.getText().toString().trim();

            // 输入框里面没有内容，提示用户输入内容
            if (StringUtils.isEmpty(inputContent)) {
                activity.showToast("您还没有输入内容", Toast.LENGTH_SHORT);
                return;
            }

            JSONObject itemJson = new JSONObject();
            // Typing " hi " yields the content [{"type":"1","text":"hi"}].
            itemJson.put("type", "1");
            itemJson.put("text", inputContent);

            JSONArray contentJsonArray = new JSONArray();
            contentJsonArray.put(itemJson);

            // 消息气泡
            FPChatMessage textMessage = new FPChatMessage();
            // The display text and the message id come from two separate clock reads, so they can
            // differ by a millisecond. When this is the first message, its id later serves as the
            // history cursor.
            textMessage.setDisplayText(System.currentTimeMillis() + "");
            textMessage.setIncoming(false);
            textMessage.setContentJson(contentJsonArray.toString());
            textMessage.setTextContent(inputContent);
            textMessage.setMessageId(System.currentTimeMillis());
            textMessage.setRead(true);
            textMessage.setMessageStatus(1);
            textMessage.setMainType(1);
            textMessage.setSubType(3);
            // If the list adapter is not set yet, addMessage returns without adding, but the field
            // below is still cleared.
            chatController.getMessageList().addMessage(textMessage);

            inputEditText.setText("");
        } catch (JSONException _e) {
            _e.printStackTrace();
        }
    }

}
