/*
 * Pulls parameters out of a URI into a new HashMap, from the query string and from key/value pairs
 * in the path.
 */
package com.solronex.utils;

import android.net.Uri;

import java.util.HashMap;
import java.util.List;

/**
 * 从scheme地址中取参数
 */
public final class IntentUtils {

    private IntentUtils() {
    }

    /** 查询串中的参数 */
    public static HashMap<String, String> getQueryParams(Uri uri) {
        HashMap<String, String> map = new HashMap<String, String>();
        // Opaque URIs such as mailto: throw on query access, so they, like null, yield an empty
        // map.
        if (uri == null || uri.isOpaque()) {
            return map;
        }
        for (String name : uri.getQueryParameterNames()) {
            // For a repeated name, getQueryParameter gives the first value.
            map.put(name, uri.getQueryParameter(name));
        }
        return map;
    }

    /** 路径中成对的“/键/值”与查询串中的参数（同名时查询串优先） */
    public static HashMap<String, String> getPathParameterMap(Uri uri) {
        HashMap<String, String> map = new HashMap<String, String>();
        if (uri == null) {
            return map;
        }
        List<String> segments = uri.getPathSegments();
        // A trailing unpaired segment is dropped: /a/1/b/2/c?b=3 gives a=1 and b=3, the query
        // value replacing b=2.
        for (int i = 0; i + 1 < segments.size(); i += 2) {
            map.put(segments.get(i), segments.get(i + 1));
        }
        map.putAll(getQueryParams(uri));
        return map;
    }
}
