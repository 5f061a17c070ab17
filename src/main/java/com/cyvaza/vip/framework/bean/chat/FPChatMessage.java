/*
 * Serializable chat message holding ids, type codes, raw and JSON content, read and incoming
 * flags, a timestamp, and attachment progress and paths. dispatchContentByMainType is the only
 * public method that reaches the private content logic. It branches on mainType and then on
 * subType, and either derives textContent from the JSON array in contentJson or replaces the
 * message with a placeholder through buildUnknownContent. Callers should set mainType, subType and
 * contentJson before dispatching, because the outcome depends only on those three fields. The
 * placeholder path rewrites mainType and subType, so the values read after dispatch can differ
 * from those set before it.
 */
package com.cyvaza.vip.framework.bean.chat;

import com.sdk.imagepicker.StringUtils;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：聊天消息
 */
public class FPChatMessage implements Serializable {

    /**
     * 消息状态1
     */
    public static final int MESSAGE_STATUS_1 = 1;

    /**
     * 消息状态2
     */
    public static final int MESSAGE_STATUS_2 = 2;

    /**
     * 消息状态3
     */
    public static final int MESSAGE_STATUS_3 = 3;

    /**
     * 消息状态4
     */
    public static final int MESSAGE_STATUS_4 = 4;

    /**
     * 消息大类型1
     */
    public static final int MAIN_TYPE_1 = 1;

    /**
     * 消息大类型2
     */
    public static final int MAIN_TYPE_2 = 2;

    /**
     * 消息大类型3
     */
    public static final int MAIN_TYPE_3 = 3;

    /**
     * 消息大类型4
     */
    public static final int MAIN_TYPE_4 = 4;

    /**
     * 消息大类型5
     */
    public static final int MAIN_TYPE_5 = 5;

    /**
     * 消息子类型3
     */
    public static final int SUB_TYPE_3 = 3;

    /**
     * 消息子类型4
     */
    public static final int SUB_TYPE_4 = 4;

    /**
     * 消息子类型5
     */
    public static final int SUB_TYPE_5 = 5;

    /**
     * 消息子类型6
     */
    public static final int SUB_TYPE_6 = 6;

    /**
     * 消息唯一id
     */
    public long messageId = -1;

    /**
     * 消息状态
     */
    @MessageStatus
    public int messageStatus;

    /**
     * 发送者
     */
    public String senderId;

    /**
     * 接收者
     */
    public String receiverId;

    /**
     * 原始内容
     */
    public String content;

    /**
     * 消息大类型
     */
    public int mainType;

    /**
     * 消息体json
     */
    public String contentJson;

    /**
     * 消息中解析出来的纯文本内容
     */
    public String textContent;

    /**
     * 显示的文字
     */
    public String displayText;

    /**
     * 消息子类型
     */
    public int subType;

    /**
     * 地址
     */
    public String url;

    /**
     * 头像
     */
    public String avatarUrl;

    /**
     * 是否读过
     */
    public boolean isRead;

    /**
     * 是否是对方发来的（自己发出的消息为false）
     */
    public boolean isIncoming;

    /**
     * 时间戳
     */
    public long timestamp;

    /**
     * 进度
     */
    public float progress;

    /**
     * 附件状态
     */
    @AttachmentStatus
    public int attachmentStatus;

    /**
     * 媒体地址
     */
    public String mediaUrl;

    /**
     * 本地路径
     */
    public String localMediaPath;

    /**
     * Replaces the message with a fixed placeholder. The type codes become MAIN_TYPE_1 and
     * SUB_TYPE_3, contentJson becomes a one-element array whose object carries the placeholder as
     * "text" and 1 as "type", and textContent gets the same string. The result is itself a main
     * type 1, sub type 3 message, so dispatching it again runs extractPlainText on that array and
     * yields the same placeholder text.
     */
    private void buildUnknownContent() {
        try {
            // The type codes are set before any JSON is built, so they are already changed even if
            // the catch below is reached.
            mainType = MAIN_TYPE_1;
            subType = SUB_TYPE_3;

            JSONArray jsonArray = new JSONArray();

            JSONObject jsonItem = new JSONObject();
            jsonItem.put("text", "未知消息，请升级App版本后查看");
            jsonItem.put("type", 1);

            jsonArray.put(jsonItem);

            // contentJson is assigned only after the array is complete, so a failure inside the
            // try leaves the previous contentJson and textContent in place.
            contentJson = jsonArray.toString();
            textContent = "未知消息，请升级App版本后查看";

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every branch, including default, calls buildUnknownContent, so a main type 2 message becomes
     * the placeholder whatever its subType. To give one sub type its own handling, change just
     * that case.
     */
    private void fillContentForMainType2() {
        switch (subType) {
            case SUB_TYPE_3:
                buildUnknownContent();
                break;
            case SUB_TYPE_4:
                buildUnknownContent();
                break;
            case SUB_TYPE_5:
                buildUnknownContent();
                break;
            case SUB_TYPE_6:
                buildUnknownContent();
                break;
            default:
                buildUnknownContent();
                break;
        }
    }

    /**
     * As with main type 2, every subType here ends in buildUnknownContent.
     */
    private void fillContentForMainType5() {
        switch (subType) {
            case SUB_TYPE_3:
                buildUnknownContent();
                break;
            case SUB_TYPE_4:
                buildUnknownContent();
                break;
            case SUB_TYPE_5:
                buildUnknownContent();
                break;
            case SUB_TYPE_6:
                buildUnknownContent();
                break;
            default:
                buildUnknownContent();
                break;
        }
    }

    /**
     * Every subType of main type 4 ends in the placeholder as well.
     */
    private void fillContentForMainType4() {
        switch (subType) {
            case SUB_TYPE_3:
                buildUnknownContent();
                break;
            case SUB_TYPE_4:
                buildUnknownContent();
                break;
            case SUB_TYPE_5:
                buildUnknownContent();
                break;
            case SUB_TYPE_6:
                buildUnknownContent();
                break;
            default:
                buildUnknownContent();
                break;
        }
    }

    /**
     * Main type 3 follows the same rule: any subType ends in the placeholder.
     */
    private void fillContentForMainType3() {
        switch (subType) {
            case SUB_TYPE_3:
                buildUnknownContent();
                break;
            case SUB_TYPE_4:
                buildUnknownContent();
                break;
            case SUB_TYPE_5:
                buildUnknownContent();
                break;
            case SUB_TYPE_6:
                buildUnknownContent();
                break;
            default:
                buildUnknownContent();
                break;
        }
    }

    /**
     * Joins the "text" value of each object in the contentJson array, in order and with no
     * separator. For example, [{"text":"Hi "},{"text":"there"}] gives "Hi there". Returns "" when
     * StringUtils.isEmpty reports contentJson empty, when the array has no elements, or when
     * parsing fails.
     */
    private String extractPlainText() {
        if (StringUtils.isEmpty(contentJson)) {
            return "";
        }

        try {

            // Content that is a JSON object or plain text rather than an array throws here, so the
            // method returns "".
            JSONArray array = new JSONArray(contentJson);

            if (array.length() == 0) {
                return "";
            }

            StringBuilder builder = new StringBuilder();

            // One bad element, such as a non-object entry or an object without "text", throws
            // JSONException and drops the text already gathered, so the method returns "" rather
            // than a partial string.
            for (int i = 0; i < array.length(); i++) {
                JSONObject element = array.getJSONObject(i);
                builder.append(element.getString("text"));
            }

            return builder.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Sub types 1, 2, 3 and 6 keep their content and only fill textContent from contentJson; 4, 5
     * and any other value are replaced by the placeholder. For example, subType 6 with
     * [{"text":"ok"}] keeps mainType 1 and sets textContent to "ok", while subType 4 ends as
     * mainType 1, subType 3 with the placeholder text.
     */
    private void fillContentForMainType1() {
        switch (subType) {
            // Sub types 1 and 2 are matched as literals because no named constants exist for them,
            // unlike sub types 3 to 6.
            case 1:
                textContent = this.extractPlainText();
                break;
            case 2:
                textContent = this.extractPlainText();
                break;
            case SUB_TYPE_3:
                // 只取出纯文本的内容即可
                textContent = this.extractPlainText();
                break;
            case SUB_TYPE_4:
                buildUnknownContent();
                break;
            case SUB_TYPE_5:
                buildUnknownContent();
                break;
            case SUB_TYPE_6:
                textContent = this.extractPlainText();
                break;
            default:
                buildUnknownContent();
                break;
        }
    }

    /**
     * messageId holds -1 until this setter runs.
     */
    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public void setMainType(@MainType int mainType) {
        this.mainType = mainType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Any int is accepted here too; which sub types keep their text is decided in
     * fillContentForMainType1.
     */
    public void setSubType(@SubType int subType) {
        this.subType = subType;
    }

    public String getUrl() {
        return url;
    }

    public long getMessageId() {
        return messageId;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    /**
     * Setting contentJson does not refresh textContent; call dispatchContentByMainType afterwards
     * to derive it.
     */
    public void setContentJson(String contentJson) {
        this.contentJson = contentJson;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getContent() {
        return content;
    }

    public int getMainType() {
        return mainType;
    }

    public String getDisplayText() {
        return displayText;
    }

    public int getMessageStatus() {
        return messageStatus;
    }

    public String getContentJson() {
        return contentJson;
    }

    public int getSubType() {
        return subType;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public boolean isRead() {
        return isRead;
    }

    public boolean isIncoming() {
        return isIncoming;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setIncoming(boolean incoming) {
        isIncoming = incoming;
    }

    public void setMessageStatus(int status) {
        this.messageStatus = status;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public void setSenderId(String receiverId) {
        this.senderId = receiverId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTextContent() {
        return textContent;
    }

    public float getProgress() {
        return progress;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * The value is stored as given; nothing here checks it against the ATTACHMENT_STATUS
     * constants.
     */
    public void setAttachmentStatus(int status) {
        this.attachmentStatus = status;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public int getAttachmentStatus() {
        return attachmentStatus;
    }

    public String getLocalMediaPath() {
        return localMediaPath;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setLocalMediaPath(String localMediaPath) {
        this.localMediaPath = localMediaPath;
    }

    /**
     * progress is stored without clamping to any range.
     */
    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    // 服务端消息里的 fp / tp / sid，和解析时定的条目类型（4 自己，5 对方）
    public String fp, tp, sessionId;
    public int itemType;
    public void setFp(String fp) { this.fp = fp; }
    public void setTp(String tp) { this.tp = tp; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    /**
     * These four setters only assign. dispatchContentByMainType reads none of fp, tp, sessionId or
     * itemType.
     */
    public void setItemType(int itemType) { this.itemType = itemType; }

    /**
     * Main types 1 to 5 go to their own filler. Anything else, including the default 0 of an
     * mainType that was never set, becomes the placeholder.
     */
    public void dispatchContentByMainType() {
        switch (mainType) {
            case MAIN_TYPE_1:
                fillContentForMainType1();
                break;
            case MAIN_TYPE_2:
                fillContentForMainType2();
                break;
            case MAIN_TYPE_3:
                fillContentForMainType3();
                break;
            case MAIN_TYPE_4:
                fillContentForMainType4();
                break;
            case MAIN_TYPE_5:
                fillContentForMainType5();
                break;
            default:
                buildUnknownContent();
                break;
        }
    }

    /**
     * 消息大类型 注解
     */
    public @interface MainType {
    }

    /**
     * 消息小类型 注解
     */
    public @interface SubType {
    }

    /**
     * 消息状态 注解
     */
    public @interface MessageStatus {
    }

    /**
     * 附件状态
     */
    public static final int ATTACHMENT_STATUS_1 = 1;
    public static final int ATTACHMENT_STATUS_2 = 2;
    public static final int ATTACHMENT_STATUS_3 = 3;
    public static final int ATTACHMENT_STATUS_4 = 4;
    public static final int ATTACHMENT_STATUS_5 = 5;

    /**
     * Like the other annotations here it has no members, so attachmentStatus takes any int.
     */
    public @interface AttachmentStatus {
    }

    /**
     * These reuse the values 1 and 2, the same as ATTACHMENT_STATUS_1 and ATTACHMENT_STATUS_2, so
     * a stored int alone cannot show which set it came from.
     */
    public static final int ATTACHMENT_STATUS_EXTRA_1 = 1;
    public static final int ATTACHMENT_STATUS_EXTRA_2 = 2;

}
