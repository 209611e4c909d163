/*
 * Subclass of k that takes the entry super.b builds from a network response and overwrites its
 * fields e and d with one timestamp seven days ahead of now. A null entry is returned as null.
 */
package com.braletia.cryptolalia.data.network;

import android.graphics.Bitmap;

import com.a.a.a.k;
import com.a.a.NetworkResponse;
import com.a.a.u;
import com.a.a.v;

public final class CachingImageRequest extends k
{
  public CachingImageRequest(String url, v listener, int maxWidth, int maxHeight, Bitmap.Config config, u errorListener)
  {
    super(url, listener, maxWidth, maxHeight, config, errorListener);
  }

  @Override
  public final com.a.a.b b(NetworkResponse networkResponse)
  {
    com.a.a.b entry = super.b(networkResponse);
    if (entry == null) {
      entry = null;
    } else {
      // cache the image for seven days
      entry.e = System.currentTimeMillis() + 604800000L;
      entry.d = entry.e;
    }
    return entry;
  }
}
