package com.braletia.cryptolalia.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.a.a.aa;
import com.a.a.r;
import com.a.a.u;
import com.a.a.v;
import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.data.network.CachingImageRequest;
import com.braletia.cryptolalia.image.BitmapProcessor;
import com.braletia.cryptolalia.image.ImageContainer;
import com.braletia.cryptolalia.image.ImageLoadListener;

/**
 * Loads images over the image queue. Processed bitmaps are kept in memory under key + url, so a
 * second load of the same image answers at once; the queue keeps the downloads on disk.
 */
public final class CacheManager {
    private final r queue;
    private final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            return bitmap.getRowBytes() * bitmap.getHeight();
        }
    };

    public CacheManager(r queue) {
        this.queue = queue;
    }

    /**
     * Returns a container whose bitmap is set when the image is in memory. Otherwise the image is
     * requested, and listener hears later with the bitmap, or with none when the load failed.
     */
    public ImageContainer loadBitmap(String url, Bitmap defaultBitmap, final ImageLoadListener<ImageContainer> listener,
                                     final BitmapProcessor processor, String key) {
        final String cacheKey = key + url;
        final ImageContainer container = new ImageContainer(url, memory.get(cacheKey));
        if (container.getBitmap() != null) {
            return container;
        }
        int maxSize = CLApp.getInstance().getMaxScreenSize();
        CachingImageRequest request = new CachingImageRequest(url, new v() {
            @Override
            public void a(Object response) {
                Bitmap bitmap = (Bitmap) response;
                if (processor != null) {
                    bitmap = processor.process(bitmap);
                }
                memory.put(cacheKey, bitmap);
                container.setBitmap(bitmap);
                listener.onImageLoaded(container);
            }
        }, maxSize, maxSize, Bitmap.Config.ARGB_8888, new u() {
            @Override
            public void a(aa error) {
                listener.onImageLoaded(container);
            }
        });
        container.setRequest(request);
        queue.a(request);
        return container;
    }
}
