package com.sdk.na;

/** Base of an app's generated image-loading module (Glide's AppGlideModule, obfuscated; used by com.sdk.p9.b). */
public abstract class a_2 {
}
