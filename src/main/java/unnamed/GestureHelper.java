package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/** Feeds touch events to a {@link GestureDetector}. */
public class GestureHelper {
    private final GestureDetector detector;

    public GestureHelper(Context ctx, GestureDetector.OnGestureListener listener) {
        detector = new GestureDetector(ctx, listener);
    }

    public boolean onTouchEvent(MotionEvent e) {
        return detector.onTouchEvent(e);
    }
}
