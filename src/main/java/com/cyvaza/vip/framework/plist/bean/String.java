/*
 * Holds the text of one plist string element; inside this class the simple name String means
 * itself, so java.lang.String is written out in full.
 */
package com.cyvaza.vip.framework.plist.bean;

/**
 * A plist &lt;string&gt;.
 */
public class String extends PListObject {

    public java.lang.String value;

    public String(java.lang.String value) {
        this.value = value;
    }

    public java.lang.String getValue() {
        return value;
    }
}
