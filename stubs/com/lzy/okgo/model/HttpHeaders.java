/*
 * Stand-in for OkGo 3.x's HttpHeaders, which the registry does not serve: header names and values
 * in insertion order. Null values are kept here and skipped when a request is built.
 */
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpHeaders {
    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        headersMap.put(key, value);
    }
}
