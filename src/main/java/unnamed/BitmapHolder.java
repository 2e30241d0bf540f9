package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Hands the working picture between screens: the camera shot, the picked image once loaded,
 * and the crop result. getDefaultBitmap/setDefaultBitmap read and write the same field.
 */
public final class BitmapHolder {
    public static Bitmap bitmap;

    private static final BitmapHolder HOLDER = new BitmapHolder();

    private BitmapHolder() {
    }

    public static Bitmap getDefaultBitmap() {
        return bitmap;
    }

    public static void setDefaultBitmap(Bitmap b) {
        bitmap = b;
    }

    public static BitmapHolder getHolder(Context ctx) {
        return HOLDER;
    }
}
