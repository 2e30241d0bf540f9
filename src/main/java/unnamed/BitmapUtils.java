package unnamed;

import android.graphics.Bitmap;

public final class BitmapUtils {
    private BitmapUtils() {
    }

    /** A scaled copy. Note the order: height, then width. */
    public static Bitmap resize(Bitmap bmp, boolean filter, int height, int width) {
        if (bmp == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(bmp, width, height, filter);
    }
}
