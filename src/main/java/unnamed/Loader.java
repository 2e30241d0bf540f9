/*
 * Caches list thumbnails from assets, keyed by path, in a lazily built singleton. Each image is
 * decoded in two passes: first for its bounds, then with a power-of-two sample size. Every method
 * locks the instance, so reset and loads never interleave. A failed load is cached as null, so a
 * missing asset is not reopened until reset.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/** Loads list thumbnails from assets and keeps them until reset() (called for each new image). */
public class Loader {
    private static final String ASSET_PREFIX = "file:///android_asset/";
    private static final int THUMB_SIZE = 160;
    private static Loader instance;
    private final Map<String, Bitmap> cache = new HashMap<>();

    public static synchronized Loader getInstance() {
        if (instance == null) {
            instance = new Loader();
        }
        return instance;
    }

    public synchronized void reset() {
        cache.clear();
    }

    /** Decodes an asset ("file:///android_asset/x" or "x") sampled down while both sides stay at least THUMB_SIZE px; null if missing. */
    public synchronized Bitmap loadThumbnail(Context context, String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        if (cache.containsKey(path)) {
            return cache.get(path);
        }
        // Both the asset URL form and a bare path open the same asset, but the cache key stays the
        // path as given.
        String asset = path.startsWith(ASSET_PREFIX) ? path.substring(ASSET_PREFIX.length()) : path;
        Bitmap bmp = null;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            try (InputStream in = context.getAssets().open(asset)) {
                BitmapFactory.decodeStream(in, null, opts);
            }
            int sample = 1;
            // Doubles the sample while one more halving keeps both sides at least 160 px. For
            // 1000x700 this gives 2 (500x350), then 4 (250x175), and stops there because 125 x 87
            // would fall below.
            while (opts.outWidth / (sample * 2) >= THUMB_SIZE && opts.outHeight / (sample * 2) >= THUMB_SIZE) {
                sample *= 2;
            }
            opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
            try (InputStream in = context.getAssets().open(asset)) {
                bmp = BitmapFactory.decodeStream(in, null, opts);
            }
        } catch (IOException e) {
            bmp = null;
        }
        cache.put(path, bmp);
        return bmp;
    }
}
