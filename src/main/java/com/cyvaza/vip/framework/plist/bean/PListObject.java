package com.cyvaza.vip.framework.plist.bean;

/**
 * A value of a plist document (dict or string).
 */
public abstract class PListObject {
}
