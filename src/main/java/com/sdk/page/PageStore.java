package com.sdk.page;

import syvelio.mage.pages.beans.Page;

import java.util.ArrayList;

/**
 * All pages (and sub pages) read from the module XML, in registration order; each finder returns
 * the first match.
 */
public class PageStore {

    public static PageStore instance;

    public static PageStore getInstance() {
        if (instance == null)
            instance = new PageStore();
        return instance;
    }

    public ArrayList<Page> pages = new ArrayList<>();

    public void addPage(Page page) {
        pages.add(page);
    }

    /**
     * Finds a page by its id or one of its Compat aliases.
     */
    public Page getPage(String pageIdOrAlias) {
        for (Page page : pages) {
            if (page.matches(pageIdOrAlias))
                return page;
        }
        return null;
    }

    public Page getPageByClassName(String className) {
        for (Page page : pages) {
            if (className.equals(page.getClassFullName()))
                return page;
        }
        return null;
    }
}
