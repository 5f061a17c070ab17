package com.sdk.p9;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Set;

/**
 * Glide 模块基类，子类需提供类集合
 */
public abstract class b extends com.sdk.na.a_2 {
    /**
     * Returns null by default; subclasses override to supply one.
     */
    @Nullable
    public com.sdk.ma.k.b c() {
        return null;
    }

    @NonNull
    public abstract Set<Class<?>> b();
}
