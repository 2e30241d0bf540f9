// Stand-in for the GPUImage-plus camera preview (org.wysaid): no camera or GL; keeps its settings, answers focus and delivers a plain frame.
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import org.wysaid.camera.CameraInstance;

public class CameraGLSurfaceView extends PlainGLSurfaceView {

    public interface TakePictureCallback {
        void takePictureOK(Bitmap bmp);
    }

    public interface OnCreateCallback {
        void createOver();
    }

    public interface ReleaseOKCallback {
        void releaseOK();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnCreateCallback onCreateCallback;
    private String flashLightMode = "off";
    private String filterConfig = "";
    private float filterIntensity = 1.0f;
    private boolean cameraForward;
    private boolean fitFullView;
    private boolean squarePicture;
    private int squareTopOffset;
    private int maxPreviewWidth, maxPreviewHeight;
    private int recordWidth, recordHeight;
    private int pictureWidth, pictureHeight;
    private int pictureOrientation, pictureOrientationMode;

    public CameraGLSurfaceView(Context context) {
        super(context);
    }

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCreateCallback(OnCreateCallback callback) {
        onCreateCallback = callback;
    }

    /** The preview surface comes back on resume; like a real one it is ready after layout (View.post). */
    @Override
    public void onResume() {
        post(() -> {
            if (onCreateCallback != null) {
                onCreateCallback.createOver();
            }
        });
    }

    public void release(ReleaseOKCallback callback) {
        if (callback != null) {
            callback.releaseOK();
        }
    }

    public CameraInstance cameraInstance() {
        return CameraInstance.getInstance();
    }

    public void switchCamera() {
        cameraForward = !cameraForward;
    }

    public void presetCameraForward(boolean forward) {
        cameraForward = forward;
    }

    public boolean isCameraForward() {
        return cameraForward;
    }

    public void setFlashLightMode(String mode) {
        flashLightMode = mode;
    }

    public String getFlashLightMode() {
        return flashLightMode;
    }

    public void setFilterWithConfig(String config) {
        filterConfig = config;
    }

    public String getFilterConfig() {
        return filterConfig;
    }

    public void setFilterIntensity(float intensity) {
        filterIntensity = intensity;
    }

    public void setFitFullView(boolean fit) {
        fitFullView = fit;
    }

    public void setMaxPreviewSize(int w, int h) {
        maxPreviewWidth = w;
        maxPreviewHeight = h;
    }

    public void presetRecordingSize(int w, int h) {
        recordWidth = w;
        recordHeight = h;
    }

    public void setPreferPictureSize(int w, int h) {
        pictureWidth = w;
        pictureHeight = h;
    }

    public void setIsSquarePicture(boolean square, int topOffset) {
        squarePicture = square;
        squareTopOffset = topOffset;
    }

    public boolean isSquarePicture() {
        return squarePicture;
    }

    public void setUserChangePictureOriention(int orientation, int mode) {
        pictureOrientation = orientation;
        pictureOrientationMode = mode;
    }

    /** Focus succeeds after a short focus run (posted, so the tapped focus ring is seen first). */
    public void focusAtPoint(float x, float y, Camera.AutoFocusCallback callback) {
        mainHandler.postDelayed(() -> callback.onAutoFocus(true, null), 300);
    }

    /**
     * Delivers a plain grey frame of the preferred picture size (720 x 1280 when none was set),
     * square in square mode, on the main thread. The config, intensity and mirror flag have no
     * renderer to act on.
     */
    public void takePicture(TakePictureCallback callback, Camera.ShutterCallback shutter,
                            String config, float intensity, boolean isFrontMirror) {
        int w = pictureWidth > 0 ? pictureWidth : 720;
        int h = pictureHeight > 0 ? pictureHeight : 1280;
        if (squarePicture) {
            h = w = Math.min(w, h);
        }
        final int fw = w, fh = h;
        mainHandler.post(() -> {
            if (shutter != null) {
                shutter.onShutter();
            }
            Bitmap frame = Bitmap.createBitmap(fw, fh, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.DKGRAY);
            callback.takePictureOK(frame);
        });
    }
}
