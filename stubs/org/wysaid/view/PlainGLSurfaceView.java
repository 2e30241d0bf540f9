// Part of the GPUImage-plus stand-in (org.wysaid): a GLSurfaceView that never sets a renderer or starts a GL thread.
package org.wysaid.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

/**
 * GLSurfaceView's own onResume/onPause and surface callbacks call into its GL thread, which exists
 * only after setRenderer; so they are replaced here and never reach super.
 */
public abstract class PlainGLSurfaceView extends GLSurfaceView {

    public PlainGLSurfaceView(Context context) {
        super(context);
    }

    public PlainGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void surfaceRedrawNeededAsync(SurfaceHolder holder, Runnable finishDrawing) {
        finishDrawing.run();
    }
}
