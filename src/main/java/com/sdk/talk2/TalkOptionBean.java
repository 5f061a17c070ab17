/*
 * Holds one topic option's text and whether it is being edited or viewed; toString reports both.
 */
package com.sdk.talk2;

/**
 * 话题options
 */
public class TalkOptionBean {
    /**
     *  编辑还是查看状态
     */
    private boolean isEdit;

    private String content;

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public boolean isEdit() {
        return isEdit;
    }

    @Override
    public String toString() {
        return "FPTalkOptionBean{" +
                "isEdit=" + isEdit +
                ", content='" + content + '\'' +
                '}';
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
