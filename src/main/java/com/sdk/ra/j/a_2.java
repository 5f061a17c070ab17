package com.sdk.ra.j;

/** A property animation run on the target view (Glide's ViewPropertyTransition.Animator, obfuscated; used by com.sdk.p9.k). */
public interface a_2 {
}
