package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Saves pictures to share into the app's cache folder "share". */
public final class ShareUtils {
    /** Save result: whether the file was written, and its path. */
    public interface ShareCallback {
        void onSaved(boolean isSuccess, String imagePath);
    }

    private ShareUtils() {
    }

    /**
     * Writes bmp as a JPEG (quality 100 when highQuality, else 90) with a timestamp name and
     * reports the result on the UI thread. The fourth argument is not used.
     */
    public static void shareBitmap(Activity a, Bitmap bmp, boolean highQuality, Object unused, ShareCallback cb) {
        File dir = shareDir(a);
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".jpg");
        boolean ok = false;
        if (dir.isDirectory() || dir.mkdirs()) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                ok = bmp.compress(Bitmap.CompressFormat.JPEG, highQuality ? 100 : 90, out);
            } catch (IOException e) {
                ok = false;
            }
        }
        final boolean success = ok;
        final String path = file.getAbsolutePath();
        a.runOnUiThread(() -> cb.onSaved(success, path));
    }

    /** Deletes the saved share files. */
    public static void clearCache(Context ctx) {
        File[] files = shareDir(ctx).listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private static File shareDir(Context ctx) {
        File base = ctx.getExternalCacheDir();
        if (base == null) {
            base = ctx.getCacheDir();
        }
        return new File(base, "share");
    }
}
