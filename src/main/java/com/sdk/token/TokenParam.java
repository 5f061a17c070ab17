/*
 * Describes whether a request carries a token parameter, and its name and value. The flag has
 * three states (null, false, true), and only true makes checkTokenParam demand a name and a value.
 */
package com.sdk.token;

import syvelio.mage.exceptions.MageRuntimeException;

import com.sdk.imagepicker.StringUtils;

/**
 * 请求的Token参数
 */
public class TokenParam
{
    // 这个请求是否包含Token参数
    public Boolean tokenParamExist = null;

    public void setTokenParamExist(boolean tokenParamExist)
    {
        this.tokenParamExist = tokenParamExist;
    }

    // 这个请求里面包含的token
    public String tokenParamKey;

    public String tokenParamValue;

    public TokenParam()
    {
    }

    public String getTokenParamValue()
    {
        return tokenParamValue;
    }

    public boolean isTokenParamExist()
    {
        // An unset flag (null) counts as absent.
        return tokenParamExist != null && tokenParamExist;
    }

    /**
     * Returns false when the flag is null or false. When it is true, it throws if the key is
     * empty, then throws if the value is empty, and returns true only when both are non-empty.
     */
    public boolean checkTokenParam()
    {
        if (tokenParamExist == null || !tokenParamExist)
            return false;

        if (!StringUtils.isEmpty(tokenParamKey))
        {
            if (StringUtils.isEmpty(tokenParamValue))
                throw new MageRuntimeException("tokenParamExist 为 true 时必须设置 tokenValue ！！");
        } else
        {
            throw new MageRuntimeException("tokenParamExist 为 true 时必须设置 tokenParamKey ！！");
        }

        return true;
    }


    public String getTokenParamKey()
    {
        return tokenParamKey;
    }

    public void setTokenParamValue(String tokenParamValue)
    {
        this.tokenParamValue = tokenParamValue;
    }

    public void setTokenParamKey(String tokenParamKey)
    {
        this.tokenParamKey = tokenParamKey;
    }
}
