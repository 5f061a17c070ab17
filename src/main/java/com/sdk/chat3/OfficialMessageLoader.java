/*
 * Loads older system messages for a given session and activity. It pages back from the session's
 * first message id, or from 0 when the session is empty. Any result is added through the session
 * and announced to the activity's adapter, and the activity's refresh is then ended. Unlike the
 * chat list's loader, it sets no keyword and calls loadSysMessages.
 */
package com.sdk.chat3;

import com.cyvaza.vip.framework.bean.chat.FPChatMessage;
import com.cyvaza.vip.message.activity.FPMessageOfficialActivity;
import com.sdk.chat.ChatRequestManager;
import com.sdk.chat2.MessageQuery;
import com.sdk.conversation.ChatConversation;

import java.util.ArrayList;

/**
 * Des : 消息中心专用的历史数据加载器
 */
public class OfficialMessageLoader {

    public void loadHistory(FPMessageOfficialActivity activity, ChatConversation session) {
        MessageQuery messageQuery = new MessageQuery() {
            @Override
            public void deliver(ArrayList _messageList) {
                if (_messageList != null && _messageList.size() > 0) {

                    // Rows 0 to n−1 are announced as new, so the existing rows shift down by the
                    // count delivered.
                    session.addHistoryMessages(_messageList);

                    // 刷新聊天UI
                    activity.getAdapter().notifyItemRangeInserted(0, _messageList.size());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

                activity.getRefreshLayout().finishRefresh();
            }
        };

        FPChatMessage firstMessage = session.getFirstMessage();
        if (firstMessage == null) {
            messageQuery.setTimestamp(0);
        } else {
            messageQuery.setTimestamp(firstMessage.getMessageId());
        }

        ChatRequestManager.getInstance().loadSysMessages(activity, messageQuery);
    }

}
