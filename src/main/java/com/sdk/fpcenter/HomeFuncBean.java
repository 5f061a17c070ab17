/*
 * Describes one function button by an icon number, a label and a page id, with accessors and a
 * toString for logging.
 */
package com.sdk.fpcenter;

public class HomeFuncBean {
    /**
     * Integer rather than int, so it can be null; unboxing a null value from here into an int
     * throws NullPointerException.
     */
    public Integer funcIcon; //功能按钮图标
    public String funcName; //功能按钮文字
    public String pageId;

    public Integer getFuncIcon() {
        return funcIcon;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getPageId() {
        return pageId;
    }

    @Override
    public String toString() {
        return "FPCenterHomeFuncBean{" +
                "funcIcon=" + funcIcon +
                ", funcName='" + funcName + '\'' +
                ", pageId='" + pageId + '\'' +
                '}';
    }

    public void setFuncIcon(Integer funcIcon) {
        this.funcIcon = funcIcon;
    }

    public String getFuncName() {
        return funcName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }
}
