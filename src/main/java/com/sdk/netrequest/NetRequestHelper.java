/*
 * Base class for the request helpers: applyRequestConfig copies tag, headers, params and upload
 * files from an HttpError onto an OkGo request, and containsControlChars is a static character
 * check.
 */
package com.sdk.netrequest;

import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.base.BodyRequest;
import com.lzy.okgo.request.base.Request;
import com.sdk.http.HttpError;
import com.sdk.imagepicker.StringUtils;
import com.sdk.log.Logger;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class NetRequestHelper {

    public static boolean containsControlChars(String s) {
        boolean containsControlOrNonAscii = false;

        int i = 0;
        for (int len = s.length(); i < len; ++i) {
            char c = s.charAt(i);
            // && binds tighter than ||, so a match is any char up to 0x1F except tab, or any char
            // from 127 up; "a\tb" gives false, "a\nb" and "é" give true, an empty string false.
            if (c <= '\u001f' && c != 9 || c >= 127) {
                containsControlOrNonAscii = true;
                break;
            }
        }

        return containsControlOrNonAscii;
    }

    public void applyRequestConfig(Request request , HttpError error){

        Logger.log("MageRequest"  ,error.toString());

        // 设置Tag
        if (!StringUtils.isEmpty(error.getTag()))
            request.tag(error.getTag());

        if (error.getHeaders() != null && error.getHeaders().size() > 0) {
            HttpHeaders headers = new HttpHeaders();
            // Headers go into a fresh HttpHeaders through its headersMap; a null or empty map adds
            // none.
            headers.headersMap.putAll(error.getHeaders());
            request.headers(headers);
        }

        // 设置请求参数
        if (error.getParams() != null && error.getParams().size() > 0)
            request.params(error.getParams());

        // 设置请求体，只对BodyRequest有效
        if (request instanceof BodyRequest){
            BodyRequest bodyRequest = (BodyRequest) request;

            // 设置上传文件
            if (error.getUploadFiles() != null && error.getUploadFiles().size() > 0) {

                // Multipart is switched on once the upload map is non-empty, even if each list in
                // it is empty; only non-empty lists are added under their key.
                bodyRequest.isMultipart(true);

                for (Map.Entry entry : (Set<Map.Entry>) error.getUploadFiles().entrySet()) {
                    ArrayList fileArrayList = (ArrayList) entry.getValue();
                    if (fileArrayList != null && fileArrayList.size() != 0)
                        bodyRequest.addFileParams((String) entry.getKey(), fileArrayList);
                }

            }
        }



    }
}
