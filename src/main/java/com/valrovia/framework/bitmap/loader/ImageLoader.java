/*
 * Singleton image loader shared through getInstance. display looks up a key of address plus
 * requested size in an LRU cache. On a miss it records the key as the view's latest request,
 * clears the view and queues the load on three daemon threads. The result returns through a
 * main-thread Handler, which caches it and sets it only if the view still waits for that same key.
 * The cache and the pending map are used from the main thread and from Handler posts to it.
 */
package com.valrovia.framework.bitmap.loader;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.valrovia.framework.util.Logger;
import com.valrovia.framework.util.PathUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The image loader: puts the image at a URL (http/https, fetched on a background thread through
 * the JVM's proxy settings) or at a local file path into an ImageView, on the main thread. Images
 * are kept in a memory cache of an eighth of the app's memory class. A view that is given another
 * address before its image arrives is cleared at once and never gets the earlier image. The
 * loading threads are daemons, so they never keep the process alive.
 */
public class ImageLoader {
    private static ImageLoader instance;

    private final LruCache<String, Bitmap> cache;
    /**
     * Latest key requested for each view. The keys are weak, so a view that is no longer
     * referenced elsewhere drops out of the map.
     */
    private final Map<ImageView, String> pending = new WeakHashMap<ImageView, String>();
    /**
     * At most three loads run at once; later ones wait in the executor's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "ImageLoader");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageLoader(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Cache budget in bytes. getMemoryClass is in megabytes, so a memory class of 64 gives an
        // 8 MB cache.
        cache = new LruCache<String, Bitmap>(manager.getMemoryClass() * 1024 * 1024 / 8) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Each entry weighs its bitmap's byte count, in the same unit as the budget.
                return value.getByteCount();
            }
        };
    }

    /**
     * Keeps the application context rather than the caller's, so an activity passed here is not
     * held by the singleton. The method is synchronized so two threads cannot build two loaders.
     */
    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context.getApplicationContext());
        }
        return instance;
    }

    /** Shows the image at its own size. */
    public void display(String url, ImageView imageView) {
        display(url, imageView, 0, 0);
    }

    /**
     * Shows the image scaled down to fit width x height (0 x 0: its own size). Call on the main
     * thread.
     */
    public void display(final String url, final ImageView imageView, final int width, final int height) {
        // The size is part of the key, so one address requested at two sizes is cached twice, for
        // example a.png@0x0 and a.png@100x100.
        final String key = url + "@" + width + "x" + height;
        Bitmap cached = cache.get(key);
        if (cached != null) {
            // Dropping the pending entry stops an earlier load still in flight for this view from
            // overwriting this image when it lands.
            pending.remove(imageView);
            imageView.setImageBitmap(cached);
            return;
        }
        pending.put(imageView, key);
        // Clears the image left in a recycled view while this one loads.
        imageView.setImageDrawable(null);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread; the result is null on failure.
                final Bitmap bitmap = load(url, width, height);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed load is not cached, so the next display call tries again.
                        if (bitmap != null) {
                            cache.put(key, bitmap);
                        }
                        // If another display call for this view has replaced the key since this
                        // load was queued, the result is only cached. A null result that still
                        // matches clears the view and the entry.
                        if (key.equals(pending.get(imageView))) {
                            pending.remove(imageView);
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private Bitmap load(String url, int width, int height) {
        try {
            byte[] data;
            // Only these two prefixes go over the network; any other string is read as a file
            // path.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try {
                    data = PathUtils.readBytes(connection.getInputStream());
                } finally {
                    connection.disconnect();
                }
            } else {
                data = PathUtils.readBytes(new FileInputStream(url));
            }
            return decode(data, width, height);
        } catch (IOException e) {
            // Any IOException, including a missing file, is logged with its address, and null is
            // returned.
            Logger.error(url + ": " + e.toString());
            return null;
        }
    }

    /** Decodes with the largest power-of-two subsampling that stays above the size, then fits it. */
    private static Bitmap decode(byte[] data, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Subsampling happens only when both sizes are given; a zero in either one decodes at the
        // image's own size.
        if (width > 0 && height > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sample = 1;
            // Doubles the sample while the next halving still meets both sizes. Example: 2000x1500
            // into 300x300 passes at 1000x750 and 500x375, fails at 250, so the sample is 4 and
            // the decode is 500x375.
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // Returns the decode unchanged when it failed, no size was given, or it already fits the
        // box; smaller images are never scaled up.
        if (bitmap == null || width <= 0 || height <= 0
                || (bitmap.getWidth() <= width && bitmap.getHeight() <= height)) {
            return bitmap;
        }
        // Scales so both sides fit while keeping the ratio: 500x375 into 300x300 gives fit 0.6 and
        // 300x225. Math.max(1, ...) keeps either side from rounding to 0.
        float fit = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * fit)),
                Math.max(1, Math.round(bitmap.getHeight() * fit)), true);
    }
}
