/*
 * Holds a command string and a Page, with getters, setters and a three-line toString.
 */
package com.sdk.pageinfo;

import syvelio.mage.pages.beans.Page;

public class PageRequestInfo {

    public String command;

    public Page page;

    public String getCommand() {
        return command;
    }

    public Page getPage() {
        return page;
    }

    @Override
    public String toString() {
        // A null page prints null for both id and class, e.g. cmd-->open, pageId-->null,
        // class-->null on separate lines.
        String out = "";
        out += ("cmd-->" + command) + "\n";
        out += ("pageId-->" + (page == null ? null : page.getPageId())) + "\n";
        out += ("class-->" + (page == null ? null : page.getClassFullName()));
        return out;
    }

    public void setCommand(String command) {
        this.command = command;
    }


    public void setPage(Page page) {
        this.page = page;
    }

    public PageRequestInfo(){

    }
}
