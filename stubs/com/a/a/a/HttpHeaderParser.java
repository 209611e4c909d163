/*
 * Stand-in for the app's HTTP library: reads the cache headers of a response into a cache entry,
 * or null when the response may not be cached (Volley 1.0.19's HttpHeaderParser does the work).
 */
package com.a.a.a;

import com.a.a.NetworkResponse;
import com.a.a.b;
import com.android.volley.Cache;

public class HttpHeaderParser {
    public static b parseCacheHeaders(NetworkResponse response) {
        Cache.Entry parsed = com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(response);
        if (parsed == null) {
            return null;
        }
        b entry = new b();
        entry.data = parsed.data;
        entry.etag = parsed.etag;
        entry.serverDate = parsed.serverDate;
        entry.lastModified = parsed.lastModified;
        entry.responseHeaders = parsed.responseHeaders;
        entry.d = parsed.ttl;
        entry.e = parsed.softTtl;
        return entry;
    }
}
