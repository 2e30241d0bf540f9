/*
 * Starts a PropertyAnimator over the given views.
 */
package unnamed;

import android.view.View;

public final class Animations {
    private Animations() {
    }

    public static PropertyAnimator animate(View[] views) {
        return new PropertyAnimator(views);
    }
}
