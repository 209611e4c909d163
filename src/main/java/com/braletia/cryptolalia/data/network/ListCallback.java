/*
 * Two-step hook for ListRequest: parse a list from JSON, then receive it.
 */
package com.braletia.cryptolalia.data.network;

import java.util.List;

public interface ListCallback {
    List parseList(String url, String json);
    void deliverList(List list);
}
