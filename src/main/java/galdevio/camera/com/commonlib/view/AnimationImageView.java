package galdevio.camera.com.commonlib.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Focus ring of the camera. startFocus shows it with a new focusId and, after FOCUS_TIME ms, posts
 * message 100 (obj = that focusId) so the owner hides it with finishFocus. The owner places it.
 */
public class AnimationImageView extends ImageView {
    public static final int MSG_FINISH_FOCUS = 100;
    private static final long FOCUS_TIME = 1000;

    public int focusId;
    private Handler mMainHandler;
    private Animation mAnimation;

    public AnimationImageView(Context context) {
        this(context, null);
    }

    public AnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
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

}
