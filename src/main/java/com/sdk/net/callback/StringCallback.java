/*
 * Reads a response as a String through the StringConverter made at construction, closing the
 * response in finally so it is released even if conversion throws.
 */
package com.sdk.net.callback;

import com.sdk.convert.StringConverter;

import okhttp3.Response;

public abstract class StringCallback extends AbstractRequestCallback<String>
{

    public StringConverter stringConverter;

    public StringCallback()
    {
        stringConverter = new StringConverter();
    }

    @Override
    public String convert(Response response) throws Throwable
    {
        try
        {
            return stringConverter.convert(response);
        }
        finally
        {
            response.close();
        }
    }
}
