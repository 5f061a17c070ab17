/*
 * Declares a single method that hands back a Result on request.
 */
package com.sdk.callback2;

import com.sdk.result.Result;

public interface ResultProvider {
    Result getResult();
}
