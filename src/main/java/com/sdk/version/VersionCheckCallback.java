/*
 * onStart and onFailure are optional no-ops, while onVersionLoaded must be implemented and
 * receives null when current.
 */
package com.sdk.version;

import com.sdk.profile2.ProfileOption;

/**
 * 验证是否存在新版
 */

public abstract class VersionCheckCallback
{
    public void onStart()
    {

    }

    /**
     * 当版本信息加载完毕，调用此方法
     *
     * @param option  版本信息，如果=null，表示为最新版
     **/
    public abstract void onVersionLoaded(ProfileOption option);

    public void onFailure(String error)
    {

    }
}
