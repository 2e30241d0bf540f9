package galdevio.camera.com.commonlib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Focus ring of the camera. startFocus shows it with a new focusId and, after FOCUS_TIME ms, posts
 * message 100 (obj = that focusId) so the owner hides it with finishFocus. The owner places it.
 * Without a drawable it draws a white ring of RING_DP.
 */
public class AnimationImageView extends ImageView {
    private static final int MSG_FINISH_FOCUS = 100;
    private static final long FOCUS_TIME = 1000;
    private static final int RING_DP = 70;

    public int focusId;
    private Handler mMainHandler;
    private Animation mAnimation;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AnimationImageView(Context context) {
        this(context, null);
    }

    public AnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setmMainHandler(Handler handler) {
        mMainHandler = handler;
    }

    public void setmAnimation(Animation animation) {
        mAnimation = animation;
    }

    /** Starts hidden, with no focus running. */
    public void initFocus() {
        focusId = 0;
        clearAnimation();
        setVisibility(INVISIBLE);
    }

    public void startFocus(MotionEvent event) {
        focusId++;
        setVisibility(VISIBLE);
        if (mAnimation != null) {
            clearAnimation();
            startAnimation(mAnimation);
        }
        if (mMainHandler != null) {
            Message msg = Message.obtain(mMainHandler, MSG_FINISH_FOCUS, Integer.valueOf(focusId));
            mMainHandler.sendMessageDelayed(msg, FOCUS_TIME);
        }
    }

    public void finishFocus() {
        clearAnimation();
        setVisibility(INVISIBLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getDrawable() != null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int size = (int) (RING_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() == null) {
            float r = Math.min(getWidth(), getHeight()) / 2f - ringPaint.getStrokeWidth();
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, ringPaint);
        }
    }
}
