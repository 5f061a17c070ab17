// Stand-in for OkGo's com.lzy.okgo.model.HttpHeaders (request headers).
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpHeaders {
    public LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();
}
