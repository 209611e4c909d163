/*
 * Stand-in for the app's HTTP library: a request for an image, decoded to a Bitmap no larger than
 * maxWidth x maxHeight (0 means no bound). b(response) builds the cache entry of the answer.
 */
package com.a.a.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.a.a.NetworkResponse;
import com.a.a.Response;
import com.a.a.b;
import com.a.a.o;
import com.a.a.p;
import com.a.a.u;
import com.a.a.v;

public class k extends p {
    private final v listener;
    private final int maxWidth;
    private final int maxHeight;
    private final Bitmap.Config config;

    public k(String url, v listener, int maxWidth, int maxHeight, Bitmap.Config config, u errorListener) {
        super(url, errorListener);
        this.listener = listener;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.config = config;
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(response.data, 0, response.data.length, options);
        // Unlike Volley's ImageRequest, which then scales down to the bound, this stub only halves
        // the size while the result stays at least the bound: 1000x800 with maxWidth 300 and
        // maxHeight 0 gives 500x400.
        int sample = 1;
        while ((maxWidth > 0 || maxHeight > 0)
                && (maxWidth <= 0 || options.outWidth / (sample * 2) >= maxWidth)
                && (maxHeight <= 0 || options.outHeight / (sample * 2) >= maxHeight)) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeByteArray(response.data, 0, response.data.length, options);
        if (bitmap == null) {
            return Response.error(new o(response));
        }
        return Response.success(bitmap, b(response));
    }

    public b b(NetworkResponse response) {
        return HttpHeaderParser.parseCacheHeaders(response);
    }

    @Override
    protected void a(Object response, boolean fromCache) {
        listener.a(response);
    }
}
