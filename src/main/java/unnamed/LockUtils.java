package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** Unlock state, kept in SharedPreferences. Nothing is unlocked until a purchase says so. */
public final class LockUtils {
    private static final String PREFS = "lockutils";
    private static final String ALL = "alllock";
    private static final String PRICE = "unlock_price";

    private LockUtils() {
    }

    private static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Loads the stored state. */
    public static void init(Context ctx) {
        if (ctx != null) {
            prefs(ctx);
        }
    }

    /** Whether everything is unlocked (the "alllock" purchase); false without a context. */
    public static boolean isUnlocked(Context ctx) {
        return ctx != null && prefs(ctx).getBoolean(ALL, false);
    }

    /** Whether one item is unlocked: everything is, or that key was unlocked in that group. */
    public static boolean isUnlocked(Context ctx, String key, String group) {
        if (isUnlocked(ctx)) {
            return true;
        }
        return ctx != null && key != null && group != null
                && prefs(ctx).getBoolean("unlock_" + group + "_" + key, false);
    }

    public static void setAllUnlocked(Context ctx, boolean unlocked) {
        prefs(ctx).edit().putBoolean(ALL, unlocked).apply();
    }

    /** The unlock-all price as shown by the store. */
    public static void saveUnlockPrice(Context ctx, String price) {
        prefs(ctx).edit().putString(PRICE, price).apply();
    }

    /** The saved price, "" if none. */
    public static String getUnlockPrice(Context ctx) {
        return ctx == null ? "" : prefs(ctx).getString(PRICE, "");
    }

    public static void setSkuPurchased(Context ctx, String sku, boolean purchased) {
        prefs(ctx).edit().putBoolean("sku_" + sku, purchased).apply();
    }
}
