/*
 * Abstract Glide app module: subclasses must return a class set from b(), while c() supplies no
 * request-manager factory.
 */
package com.sdk.p9;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Set;

/**
 * Glide 模块基类，子类需提供类集合
 */
public abstract class b extends com.bumptech.glide.module.AppGlideModule {
    @Nullable
    public com.bumptech.glide.manager.RequestManagerRetriever.RequestManagerFactory c() {
        return null;
    }

    @NonNull
    public abstract Set<Class<?>> b();
}
