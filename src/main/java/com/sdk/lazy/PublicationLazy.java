/*
 * Final, empty subclass; all its behaviour is inherited from PublicationLazyBase.
 */
package com.sdk.lazy;

public final class PublicationLazy extends PublicationLazyBase
{

}
