/*
 * Pairs a fragment class name with an arguments Bundle that starts empty.
 */
package com.sdk.fragment;

import android.os.Bundle;

/**
 * 分页模板里一页 Fragment 的描述：类名和创建时的参数
 */
public class FragmentInfo {

    public String className;

    public Bundle arguments = new Bundle();

    public FragmentInfo(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    /**
     * 把这一页的参数放进创建 Fragment 用的 Bundle
     */
    public void putArguments(Bundle bundle) {
        // putAll overwrites keys the target bundle already holds.
        bundle.putAll(arguments);
    }
}
