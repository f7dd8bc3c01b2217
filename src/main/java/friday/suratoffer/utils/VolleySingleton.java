/*
 * Lazily builds one Volley RequestQueue, plus an ImageLoader on top of it that keeps bitmaps in an
 * in-memory LRU cache. Both are tied to the application context rather than to any activity, so
 * requests and cached images outlive individual screens.
 */
package friday.suratoffer.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * One request queue and one image loader for the whole app, with the bitmaps kept in memory.
 */
public class VolleySingleton {
    private static VolleySingleton sInstance;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    private VolleySingleton() {
        // The application context keeps the queue from holding onto an activity; it requires
        // MyApplication to have been created first.
        mRequestQueue = Volley.newRequestQueue(MyApplication.getAppContext());
        mImageLoader = new ImageLoader(mRequestQueue, new ImageLoader.ImageCache() {
            // LruCache sizes each entry as one unless sizeOf is overridden, so this limit is an
            // entry count: for example, a 64 MB heap gives 67108864 / 1024 / 8 = 8192 bitmaps,
            // with the least recently used dropped first.
            private LruCache<String, Bitmap> cache = new LruCache<>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    public static VolleySingleton getInstance() {
        // Created on first use, and every later call gets the same queue and loader.
        if (sInstance == null) {
            sInstance = new VolleySingleton();
        }
        return sInstance;
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }
}
