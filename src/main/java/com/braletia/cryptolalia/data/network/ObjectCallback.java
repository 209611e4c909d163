/*
 * Hook for ObjectRequest: parse an object from JSON, then receive it.
 */
package com.braletia.cryptolalia.data.network;

public interface ObjectCallback {
    Object parseObject(String url, String json);
    void deliverObject(Object object);
}
