/*
 * Final, empty subclass; all its behaviour is inherited from InitializedLazyBase.
 */
package com.sdk.lazy;

public final class InitializedLazy extends InitializedLazyBase
{

}
