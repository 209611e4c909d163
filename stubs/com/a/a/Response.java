/*
 * Stand-in for the app's HTTP library: the parsed result of a request, or its error.
 */
package com.a.a;

public final class Response {
    public final Object result;
    public final b cacheEntry;
    public final aa error;

    private Response(Object result, b cacheEntry, aa error) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = error;
    }

    public static Response success(Object result, b cacheEntry) {
        return new Response(result, cacheEntry, null);
    }

    public static Response error(aa error) {
        return new Response(null, null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }
}
