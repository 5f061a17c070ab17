/*
 * Static factories for Glide transition options. Each one builds a fresh c and applies a single
 * setting: a transition by int key, by view-property animator or by transition factory, or no
 * transition at all.
 */
package com.sdk.p9;

import androidx.annotation.NonNull;

/**
 * 提供创建并配置新实例的静态工厂方法
 */
public final class c<TranscodeType>
        extends com.bumptech.glide.TransitionOptions<c<TranscodeType>, TranscodeType> {

    @NonNull
    public static <TranscodeType> c<TranscodeType>
        b(int key) {
        return new c<TranscodeType>().transition(key);
    }

    @NonNull
    public static <TranscodeType> c<TranscodeType>
        c() {
        // dontTransition yields options that turn the transition off instead of setting one.
        return new c<TranscodeType>().dontTransition();
    }

    @NonNull
    public static <TranscodeType> c<TranscodeType>
        b(@NonNull com.bumptech.glide.request.transition.ViewPropertyTransition.Animator options) {
        return new c<TranscodeType>().transition(options);
    }

    @NonNull
    public static <TranscodeType> c<TranscodeType>
        b(@NonNull com.bumptech.glide.request.transition.TransitionFactory<? super TranscodeType> listener) {
        return new c<TranscodeType>().transition(listener);
    }
}
