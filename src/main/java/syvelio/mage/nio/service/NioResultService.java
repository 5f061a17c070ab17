/*
 * Subclasses receive send results here. An ACTION_MESSAGE_RESULT intent carries a serialized
 * result, and its wrapper id is used to fetch the original message from MessageWrapperCache for
 * onMessageSuccess or onMessageFailure. The cache entry is removed after the callback, so the
 * wrapper handed on can be null when the cache no longer holds it, for instance for a second
 * result with the same id.
 */
package syvelio.mage.nio.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import syvelio.mage.nio.result.NioMessageResult;

import com.sdk.cache.MessageWrapperCache;
import com.sdk.task.NioMessageWrapper;

/**
 * 当用Nio发送消息，返回结果时所回调的Service
 */

public abstract class NioResultService extends Service {

    /**
     * The three socket services set this action on their result intents; any other action is
     * ignored.
     */
    public static final String ACTION_MESSAGE_RESULT = "syvelio.nio.message.result";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // 每次被唤醒，都要检查传过来的意图参数是否为空
        if (intent == null || intent.getAction() == null)
            return START_STICKY;

        // 如果有消息需要回调
        if (intent.getAction().equals(ACTION_MESSAGE_RESULT)) {
            // 提出传递过来的结果
            NioMessageResult result
                    = (NioMessageResult) intent.getSerializableExtra("result");

            // 检查结果是否为空
            if (result == null)
                return START_STICKY;

            // 检查结果的状态
            // 根据wrapper的id，获得用来封装message的wrapper
            if (result.isSuccess()) { // 如果是成功状态
                // 消息回调
                onMessageSuccess(MessageWrapperCache.get(result.getWrapperId()));
            } else { // 如果是失败状态
                // 消息失败
                onMessageFailure(MessageWrapperCache.get(result.getWrapperId()));
            }

            // 消息取出之后，把消息移除
            MessageWrapperCache.remove(result.getWrapperId());
        }

        return START_STICKY;
    }

    /**
     * 消息返回成功
     *
     * @param wrapper 被成功发送的消息
     */
    public abstract void onMessageSuccess(NioMessageWrapper wrapper);

    /**
     * 消息推送失败
     *
     * @param wrapper 被发送失败的消息
     */
    public abstract void onMessageFailure(NioMessageWrapper wrapper);

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Start-only; binding returns null.
        return null;
    }
}
