package com.sdk.document;

import com.cyvaza.vip.framework.plist.bean.PListObject;

/**
 * A parsed plist: its root object.
 */
public class PlistDocument {

    public PListObject root;

    public PListObject getRoot() {
        return root;
    }

    public void setRoot(PListObject root) {
        this.root = root;
    }
}
