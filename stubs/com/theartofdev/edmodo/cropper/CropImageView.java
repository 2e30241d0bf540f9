// Stand-in for android-image-cropper's CropImageView (com.theartofdev.edmodo.cropper), with the members ImageCropActivity uses: really crops.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the image with its rotation and flips applied, and a frame for the crop window: the whole
 * image in free mode, else the largest centred window of the fixed aspect ratio.
 */
public class CropImageView extends View {

    /** Set-image-Uri-complete listener. */
    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    /** Crop-complete listener. */
    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /** Crop result (only its type is used by the caller). */
    public static class CropResult {
    }

    private final Paint framePaint = new Paint();
    private OnSetImageUriCompleteListener onSetImageUriComplete;
    private OnCropImageCompleteListener onCropImageComplete;
    private Bitmap source;
    private Bitmap shown;
    private int rotation;
    private boolean flipHorizontal, flipVertical;
    private boolean fixedAspectRatio;
    private int aspectX = 1, aspectY = 1;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        onSetImageUriComplete = listener;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        onCropImageComplete = listener;
    }

    public void setImageBitmap(Bitmap bmp) {
        source = bmp;
        update();
    }

    public void setFixedAspectRatio(boolean fixed) {
        fixedAspectRatio = fixed;
        invalidate();
    }

    /** Sets the aspect ratio x:y and turns fixed-ratio mode on. */
    public void setAspectRatio(int x, int y) {
        aspectX = x;
        aspectY = y;
        fixedAspectRatio = true;
        invalidate();
    }

    /** Sets the absolute rotation in degrees (0, 90, 180, 270). */
    public void setRotatedDegrees(int degrees) {
        rotation = ((degrees % 360) + 360) % 360;
        update();
    }

    /** Flips vertically. */
    public void flipImageVertically() {
        flipVertical = !flipVertical;
        update();
    }

    /** Flips horizontally. */
    public void flipImageHorizontally() {
        flipHorizontal = !flipHorizontal;
        update();
    }

    /** The rotated and flipped image cut to the crop window; null without an image. */
    public Bitmap getCroppedImage() {
        if (shown == null) {
            return null;
        }
        Rect r = cropWindow(shown.getWidth(), shown.getHeight());
        return Bitmap.createBitmap(shown, r.left, r.top, r.width(), r.height());
    }

    private void update() {
        if (source == null) {
            shown = null;
        } else {
            Matrix m = new Matrix();
            m.postRotate(rotation);
            m.postScale(flipHorizontal ? -1 : 1, flipVertical ? -1 : 1);
            shown = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true);
        }
        invalidate();
    }

    private Rect cropWindow(int w, int h) {
        if (!fixedAspectRatio) {
            return new Rect(0, 0, w, h);
        }
        int cw = w, ch = h;
        if ((long) w * aspectY > (long) h * aspectX) {
            cw = Math.max(1, Math.round((float) h * aspectX / aspectY));
        } else {
            ch = Math.max(1, Math.round((float) w * aspectY / aspectX));
        }
        int left = (w - cw) / 2, top = (h - ch) / 2;
        return new Rect(left, top, left + cw, top + ch);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shown == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        Matrix fit = new Matrix();
        fit.setRectToRect(new RectF(0, 0, shown.getWidth(), shown.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        canvas.drawBitmap(shown, fit, null);
        RectF frame = new RectF(cropWindow(shown.getWidth(), shown.getHeight()));
        fit.mapRect(frame);
        canvas.drawRect(frame, framePaint);
    }
}
