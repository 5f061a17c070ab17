package com.sdk.p9;

import androidx.annotation.NonNull;

/**
 * 提供创建并配置新实例的静态工厂方法
 */
public final class c<TranscodeType>
        extends k<c<TranscodeType>, TranscodeType> {

    /**
     * Every factory starts from a new instance and applies exactly one setting before returning
     * it.
     */
    @NonNull
    public static <TranscodeType> c<TranscodeType>
        b(int key) {
        return new c<TranscodeType>().a(key);
    }

    @NonNull
    public static <TranscodeType> c<TranscodeType>
        c() {
        return new c<TranscodeType>().a();
    }

    @NonNull
    public static <TranscodeType> c<TranscodeType>
        b(@NonNull com.sdk.ra.j.a_2 options) {
        return new c<TranscodeType>().a(options);
    }

    @NonNull
    public static <TranscodeType> c<TranscodeType>
        b(@NonNull com.sdk.ra.g<? super TranscodeType> listener) {
        return new c<TranscodeType>().a(listener);
    }
}
