/*
 * Returns a new empty byte array for every input; the argument is not read.
 */
package com.sdk.codec;

/**
 * 编码文本的解码器。本构建不解码任何内容：接口地址由服务器地址设置给出（见 com.sdk.http.HttpClient）。
 */
public class ByteCodec {

    public static byte[] decode(String encoded) {
        return new byte[0];
    }
}
