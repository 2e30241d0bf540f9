/*
 * Converts dp to pixels with the context's display density.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static DisplayMetrics getMetrics(Context ctx) {
        return ctx.getResources().getDisplayMetrics();
    }

    /** 80 dp at density 3 gives 240 px. */
    public static int dpToPx(Context ctx, float dp) {
        // Adding 0.5 before truncating rounds to nearest: 10 dp at density 1.75 gives 17.5 + 0.5,
        // so 18 px.
        return (int) (dp * getMetrics(ctx).density + 0.5f);
    }
}
