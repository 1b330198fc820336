/*
 * Collects form fields and turns them into a URL-encoded body for AbHttpClient.post.
 */
package com.caltatix.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 表单请求参数, sent form-encoded by AbHttpClient.post in the order they were put.
 */
public class AbRequestParams {

    /**
     * Putting a key again replaces its value but keeps its first position.
     */
    private final Map<String, String> urlParams = new LinkedHashMap<String, String>();

    public void put(String key, String value) {
        urlParams.put(key, value);
    }

    /**
     * The parameters as an application/x-www-form-urlencoded body; a null value is sent empty.
     */
    String toFormBody() {
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : urlParams.entrySet()) {
                // & goes only between pairs, so an empty map gives an empty body.
                if (body.length() > 0) {
                    body.append('&');
                }
                String value = entry.getValue() == null ? "" : entry.getValue();
                // Keys and values are both encoded: the value a&b becomes a%26b, so an & inside a
                // value cannot split a pair.
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this is not expected to run.
            throw new IllegalStateException(e);
        }
        return body.toString();
    }
}
