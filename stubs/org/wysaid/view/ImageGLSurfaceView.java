// Stand-in for the GPUImage-plus image view (org.wysaid): no GL; keeps the image and filter config it is given and hands the image back.
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

public class ImageGLSurfaceView extends PlainGLSurfaceView {

    public enum DisplayMode {
        DISPLAY_SCALE_TO_FILL, DISPLAY_ASPECT_FILL, DISPLAY_ASPECT_FIT
    }

    public interface OnSurfaceCreatedCallback {
        void surfaceCreated();
    }

    public interface QueryResultBitmapCallback {
        void get(Bitmap bmp);
    }

    private OnSurfaceCreatedCallback surfaceCreatedCallback;
    private Bitmap image;
    private String filterConfig = "";
    private DisplayMode displayMode = DisplayMode.DISPLAY_SCALE_TO_FILL;

    public ImageGLSurfaceView(Context context) {
        super(context);
    }

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The surface is "created" when the view is attached (after its first layout) and again on
     * each resume while attached, as a paused GL surface is re-created. Both are posted.
     */
    public void setSurfaceCreatedCallback(OnSurfaceCreatedCallback callback) {
        surfaceCreatedCallback = callback;
        if (isAttachedToWindow()) {
            post(this::fireSurfaceCreated);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(this::fireSurfaceCreated);
    }

    @Override
    public void onResume() {
        if (isAttachedToWindow()) {
            post(this::fireSurfaceCreated);
        }
    }

    private void fireSurfaceCreated() {
        if (surfaceCreatedCallback != null) {
            surfaceCreatedCallback.surfaceCreated();
        }
    }

    public void setImageBitmap(Bitmap bmp) {
        image = bmp;
    }

    public int getImageWidth() {
        return image == null ? 0 : image.getWidth();
    }

    public int getImageheight() {
        return image == null ? 0 : image.getHeight();
    }

    public void setFilterWithConfig(String config) {
        filterConfig = config;
    }

    public String getFilterConfig() {
        return filterConfig;
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
    }

    /** Hands back a copy of the held image (no renderer applies the config); nothing held, no answer. */
    public void getResultBitmap(QueryResultBitmapCallback callback) {
        if (image != null) {
            callback.get(image.copy(Bitmap.Config.ARGB_8888, false));
        }
    }
}
