// Stand-in for the GPUImage-plus native bridge (org.wysaid): keeps the image-loader callback the app installs; no native engine.
package org.wysaid.nativePort;

import android.graphics.Bitmap;

public class CGENativeLibrary {

    public interface LoadImageCallback {
        Bitmap loadImage(String name, Object arg);

        void loadImageOK(Bitmap bmp, Object arg);

        String loadText(String str);
    }

    static LoadImageCallback loadImageCallback;
    static Object loadImageArg;

    public static void setLoadImageCallback(LoadImageCallback callback, Object arg) {
        loadImageCallback = callback;
        loadImageArg = arg;
    }

    /** The engine asks this callback for the images a filter config names. */
    public static LoadImageCallback getLoadImageCallback() {
        return loadImageCallback;
    }
}
