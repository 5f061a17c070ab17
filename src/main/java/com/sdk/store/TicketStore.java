/*
 * Keeps the poll options in one shared TicketStore list and changes them through static helpers.
 * Options are appended as written text (addOptions) or as placeholders (addBlankOptions), replaced
 * by index (setOption), checked with isAllEdited and read back as strings with getOptions.
 */
package com.sdk.store;

import com.sdk.adapter.BaseLiveAdapterHolder;
import com.sdk.talk2.TalkOptionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The poll options (票) of the topic being written (FPReleaseTopicActivity, PicturePublishPage).
 * An option not yet written shows "请输入内容" and is not edited; a template option or one the
 * user wrote is edited.
 */
public class TicketStore extends BaseLiveAdapterHolder<TalkOptionBean, TicketStore> {

    private static final TicketStore INSTANCE = new TicketStore();

    public static TicketStore getInstance() {
        return INSTANCE;
    }

    public static void addOptions(List<String> contents) {
        for (String content : contents) {
            TalkOptionBean bean = new TalkOptionBean();
            bean.setContent(content);
            bean.setEdit(true);
            INSTANCE.add(bean);
        }
    }

    /**
     * Each placeholder has edit false, so isAllEdited stays false until setOption overwrites every
     * one of them.
     */
    public static void addBlankOptions(int count) {
        for (int i = 0; i < count; i++) {
            TalkOptionBean bean = new TalkOptionBean();
            bean.setContent("请输入内容");
            bean.setEdit(false);
            INSTANCE.add(bean);
        }
    }

    public static void setOption(int index, String content) {
        TalkOptionBean bean = INSTANCE.get(index);
        bean.setContent(content);
        bean.setEdit(true);
    }

    /**
     * An empty list counts as all edited and returns true.
     */
    public static boolean isAllEdited() {
        for (TalkOptionBean bean : INSTANCE.dataList) {
            if (!bean.isEdit()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Placeholder text is returned as it stands, so a list that fails isAllEdited still yields its
     * prompt strings.
     */
    public static List<String> getOptions() {
        List<String> contents = new ArrayList<>();
        for (TalkOptionBean bean : INSTANCE.dataList) {
            contents.add(bean.getContent());
        }
        return contents;
    }
}
