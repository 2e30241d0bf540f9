package unnamed;

import android.app.Activity;
import android.view.WindowManager;

/** Colours the status and navigation bars of an activity's window. */
public final class SystemBarTintUtils {
    private SystemBarTintUtils() {
    }

    public static void setStatusBarTintColor(Activity a, int color) {
        a.getWindow().setStatusBarColor(color);
    }

    public static void setNavigationBarTintColor(Activity a, int color) {
        a.getWindow().setNavigationBarColor(color);
    }

    /** The bar colours are drawn only while the window draws the system bar backgrounds. */
    public static void setTintEnabled(Activity a, boolean on) {
        if (on) {
            a.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            a.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        } else {
            a.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }
}
