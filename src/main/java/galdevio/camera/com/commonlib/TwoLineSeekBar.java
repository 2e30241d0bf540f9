package galdevio.camera.com.commonlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Slider with a centre point: a grey track, a bright line from the centre to the thumb, a mark at
 * the centre and a round thumb. Values are snapped to the step.
 */
public class TwoLineSeekBar extends View {

    /** Drag callbacks: onSeekStarted() when a drag starts, onSeekChanged(value, max) on each change while dragging, onSeekStopped(value, max) on release. */
    public interface OnSeekChangeListener {
        void onSeekStopped(float value, float max);

        void onSeekChanged(float value, float max);

        void onSeekStarted();
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp;
    private OnSeekChangeListener listener;
    private float min, max, center, step, value;

    public TwoLineSeekBar(Context context) {
        this(context, null);
    }

    public TwoLineSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = context.getResources().getDisplayMetrics().density;
        trackPaint.setColor(Color.GRAY);
        trackPaint.setStrokeWidth(2 * dp);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(3 * dp);
        thumbPaint.setColor(Color.WHITE);
        reset();
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    /** Back to the default range 0..1 (centre 0, step 0.01) with the value at the centre. */
    public void reset() {
        setRange(0f, 1f, 0f, 0.01f);
    }

    /** Sets the range; the value goes to the centre. */
    public void setRange(float min, float max, float center, float step) {
        this.min = min;
        this.max = max;
        this.center = center;
        this.step = step;
        value = snap(center);
        invalidate();
    }

    /** Places the value (snapped into the range) without calling the listener. */
    public void setValue(float v) {
        value = snap(v);
        invalidate();
    }

    public float getValue() {
        return value;
    }

    private float snap(float v) {
        v = Math.max(min, Math.min(max, v));
        if (step > 0) {
            v = Math.min(max, min + Math.round((v - min) / step) * step);
        }
        // Drop float noise (0.87000006 -> 0.87), so the value prints as the step suggests.
        return (float) (Math.round(v * 10000.0) / 10000.0);
    }

    private float left() {
        return getPaddingLeft() + 10 * dp;
    }

    private float right() {
        return getWidth() - getPaddingRight() - 10 * dp;
    }

    private float xOf(float v) {
        return max == min ? left() : left() + (v - min) / (max - min) * (right() - left());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (200 * dp), widthMeasureSpec), resolveSize((int) (36 * dp), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float cx = xOf(center);
        float vx = xOf(value);
        canvas.drawLine(left(), y, right(), y, trackPaint);
        canvas.drawLine(cx, y, vx, y, linePaint);
        canvas.drawLine(cx, y - 6 * dp, cx, y + 6 * dp, trackPaint);
        canvas.drawCircle(vx, y, 9 * dp, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onSeekStarted();
                }
                moveTo(event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                break;
            case MotionEvent.ACTION_UP:
                moveTo(event.getX());
                if (listener != null) {
                    listener.onSeekStopped(value, max);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onSeekStopped(value, max);
                }
                break;
        }
        return true;
    }

    private void moveTo(float x) {
        float width = right() - left();
        float v = snap(width <= 0 ? min : min + (x - left()) / width * (max - min));
        if (v != value) {
            value = v;
            invalidate();
            if (listener != null) {
                listener.onSeekChanged(value, max);
            }
        }
    }
}
