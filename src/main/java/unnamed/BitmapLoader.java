package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

/** Loads the editor's picture from a Uri, keeping it in {@link BitmapHolder}. */
public final class BitmapLoader {
    public interface Callback {
        void onLoaded(Bitmap bmp);
    }

    private BitmapLoader() {
    }

    /**
     * Delivers the held picture if there is one (e.g. a crop result); otherwise decodes the Uri
     * (longer side at most 2048), stores it in the holder so the crop screen can use it, and
     * delivers it, or null on failure. The callback runs on the UI thread.
     */
    public static void load(Uri uri, Activity a, BitmapHolder holder, Callback cb) {
        Bitmap bmp = BitmapHolder.bitmap;
        if (bmp == null) {
            bmp = decode(a, uri, 2048);
            BitmapHolder.bitmap = bmp;
        }
        final Bitmap result = bmp;
        a.runOnUiThread(() -> cb.onLoaded(result));
    }

    /** Decodes the image at uri, sampled down by powers of two until its longer side fits maxSide. */
    public static Bitmap decode(Context ctx, Uri uri, int maxSide) {
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            try (InputStream in = ctx.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, o);
            }
            int side = Math.max(o.outWidth, o.outHeight);
            o.inSampleSize = 1;
            while (side / o.inSampleSize > maxSide) {
                o.inSampleSize *= 2;
            }
            o.inJustDecodeBounds = false;
            try (InputStream in = ctx.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, o);
            }
        } catch (Exception e) {
            return null;
        }
    }
}
