package com.sdk.ma.k;

/** Factory of request managers (Glide's RequestManagerFactory, obfuscated; returned by com.sdk.p9.b.c()). */
public interface b {
}
