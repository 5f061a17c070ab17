/*
 * Final, empty subclass; all its behaviour is inherited from NoneLazyBase.
 */
package com.sdk.lazy;

public final class NoneLazy extends NoneLazyBase
{

}
