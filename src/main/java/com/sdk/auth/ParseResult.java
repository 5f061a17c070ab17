/*
 * isSuccess reports the valid flag; code is separate and stays 0 until setCode is called.
 */
package com.sdk.auth;

/**
 * 回复检查结果：是否有效，无效时的原因码（100 短Token过期，101 长Token过期）
 */
public class ParseResult {

    public boolean valid;
    public int code;

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public boolean isSuccess() {
        return valid;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
