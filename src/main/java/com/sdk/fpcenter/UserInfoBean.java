/*
 * Wraps a list of InfoDataBean rows, each describing one display line with an icon, title,
 * content, names and flags for an eye toggle and selection. The outer class only holds the list
 * and prints it; its toString concatenates the list, which calls each row's own toString. setData
 * keeps the caller's list itself, and data stays null until set.
 */
package com.sdk.fpcenter;

import java.util.List;

public class UserInfoBean {
    public List<InfoDataBean> data;

    public List<InfoDataBean> getData() {
        return data;
    }

    @Override
    public String toString() {
        // The prefix reads UserInfomationBean rather than the class name; a null list prints as
        // data=null.
        return "UserInfomationBean{" +
                "data=" + data +
                '}';
    }

    public void setData(List<InfoDataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so rows can be built without an outer UserInfoBean instance.
     */
    public static class InfoDataBean {
        public Integer icon;
        public String title;
        /**
         * showEye, openEye and select are separate flags that each start false; setting one never
         * changes another.
         */
        public boolean showEye;
        public String content;
        public boolean openEye;
        /**
         * openEyeIcon and closeEyeIcon are nullable Integers; no getter here picks between them by
         * openEye, so the caller chooses which to show.
         */
        public Integer openEyeIcon;
        public Integer closeEyeIcon;
        public boolean select;
        public String name;
        public String subName;

        public Integer getCloseEyeIcon() {
            return closeEyeIcon;
        }

        public void setSubName(String subName) {
            this.subName = subName;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSubName() {
            return subName;
        }

        public String getName() {
            return name;
        }

        public Integer getOpenEyeIcon() {
            return openEyeIcon;
        }

        public String getTitle() {
            return title;
        }

        public boolean isOpenEye() {
            return openEye;
        }

        public boolean isSelect() {
            return select;
        }

        public boolean isShowEye() {
            return showEye;
        }

        /**
         * Labels differ from the field names (Icon, isOpenEye, isSelect), and subName is not
         * printed at all.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "Icon=" + icon +
                    ", title='" + title + '\'' +
                    ", showEye=" + showEye +
                    ", content='" + content + '\'' +
                    ", isOpenEye=" + openEye +
                    ", openEyeIcon=" + openEyeIcon +
                    ", closeEyeIcon=" + closeEyeIcon +
                    ", isSelect=" + select +
                    ", name='" + name + '\'' +
                    '}';
        }

        public void setCloseEyeIcon(Integer closeEyeIcon) {
            this.closeEyeIcon = closeEyeIcon;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public void setOpenEyeIcon(Integer openEyeIcon) {
            this.openEyeIcon = openEyeIcon;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setOpenEye(boolean openEye) {
            this.openEye = openEye;
        }

        public void setIcon(Integer icon) {
            this.icon = icon;
        }

        public Integer getIcon() {
            return icon;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }

        public void setShowEye(boolean showEye) {
            this.showEye = showEye;
        }
    }
}
