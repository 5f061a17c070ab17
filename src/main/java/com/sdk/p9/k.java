package com.sdk.p9;

/**
 * Transition options of a load (Glide's TransitionOptions, obfuscated like the rest of this
 * package): a() shows no transition, a(int) a view animation, a(animator) a property animation,
 * a(factory) the factory's transition. Each call replaces the earlier choice.
 */
public abstract class k<CHILD extends k<CHILD, TranscodeType>, TranscodeType> {
    private int viewAnimationId;
    private com.sdk.ra.j.a_2 animator;
    private com.sdk.ra.g<? super TranscodeType> transitionFactory;

    public final CHILD a() {
        viewAnimationId = 0;
        animator = null;
        transitionFactory = null;
        return self();
    }

    public final CHILD a(int viewAnimationId) {
        a();
        this.viewAnimationId = viewAnimationId;
        return self();
    }

    public final CHILD a(com.sdk.ra.j.a_2 animator) {
        a();
        this.animator = animator;
        return self();
    }

    public final CHILD a(com.sdk.ra.g<? super TranscodeType> transitionFactory) {
        a();
        this.transitionFactory = transitionFactory;
        return self();
    }

    @SuppressWarnings("unchecked")
    private CHILD self() {
        return (CHILD) this;
    }
}
