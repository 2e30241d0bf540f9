package unnamed;

import android.view.View;
import android.widget.ImageView;

public final class ViewUtils {
    private ViewUtils() {
    }

    public static void show(View v) {
        v.setVisibility(View.VISIBLE);
    }

    public static void hide(View v) {
        v.setVisibility(View.GONE);
    }

    /** Hides the home background image once a native ad takes its place. */
    public static void hideBackground(ImageView v) {
        v.setVisibility(View.GONE);
    }
}
