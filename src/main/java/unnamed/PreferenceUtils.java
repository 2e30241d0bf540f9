package unnamed;

import android.content.Context;

/** Plain app flags, in the SharedPreferences file "app_prefs". */
public final class PreferenceUtils {
    private static final String PREFS = "app_prefs";

    private PreferenceUtils() {
    }

    public static void putBoolean(Context ctx, String key, boolean value) {
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
