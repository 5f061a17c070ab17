/*
 * Final, empty subclass; all its behaviour is inherited from SynchronizedLazyBase.
 */
package com.sdk.lazy;

public final class SynchronizedLazy extends SynchronizedLazyBase
{

}
