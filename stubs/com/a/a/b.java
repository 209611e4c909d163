/*
 * Stand-in for the app's HTTP library: a cache entry (Volley's Cache.Entry). d is the time the
 * entry expires and e the time it should be refreshed, both in epoch milliseconds.
 */
package com.a.a;

import com.android.volley.Cache;

public class b extends Cache.Entry {
    public long d;
    public long e;
}
