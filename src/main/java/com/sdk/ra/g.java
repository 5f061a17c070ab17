package com.sdk.ra;

/** Factory of the transition shown when a load finishes (Glide's TransitionFactory, obfuscated; used by com.sdk.p9.k). */
public interface g<R> {
}
