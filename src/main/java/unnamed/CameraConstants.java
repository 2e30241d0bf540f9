package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/** Camera settings (SharedPreferences) and the editor's list of locked picks in use. */
public final class CameraConstants {
    private static final String PREFS = "camera_settings";
    /** Locked picks awaiting unlock, one per list: category -> name. */
    private static final Map<String, String> PENDING = new LinkedHashMap<>();

    private CameraConstants() {
    }

    private static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void put(Context ctx, String key, boolean value) {
        prefs(ctx).edit().putBoolean(key, value).apply();
    }

    private static void put(Context ctx, String key, int value) {
        prefs(ctx).edit().putInt(key, value).apply();
    }

    /** Picture orientation in degrees (0 = as the sensor gives it). */
    public static int getPictureOrientation(Context ctx) {
        return prefs(ctx).getInt("picture_orientation", 0);
    }

    /** Orientation mode (0 = follow the device). */
    public static int getPictureOrientationMode(Context ctx) {
        return prefs(ctx).getInt("picture_orientation_mode", 0);
    }

    public static boolean isTouchTakeEnabled(Context ctx) {
        return prefs(ctx).getBoolean("touch_take", false);
    }

    public static void setTouchTakeEnabled(Context ctx, boolean on) {
        put(ctx, "touch_take", on);
    }

    /** Self-timer seconds: 0, 2, 5 or 10. */
    public static int getDelayTime(Context ctx) {
        return prefs(ctx).getInt("delay_time", 0);
    }

    public static void setDelayTime(Context ctx, int seconds) {
        put(ctx, "delay_time", seconds);
    }

    public static boolean isSquareMode(Context ctx) {
        return prefs(ctx).getBoolean("square_mode", false);
    }

    public static void setSquareMode(Context ctx, boolean on) {
        put(ctx, "square_mode", on);
    }

    public static boolean isGridEnabled(Context ctx) {
        return prefs(ctx).getBoolean("grid", false);
    }

    public static void setGridEnabled(Context ctx, boolean on) {
        put(ctx, "grid", on);
    }

    /** Beauty level 0..3. */
    public static int getSelfieLevel(Context ctx) {
        return prefs(ctx).getInt("selfie_level", 0);
    }

    public static void setSelfieLevel(Context ctx, int level) {
        put(ctx, "selfie_level", level);
    }

    public static boolean isShutterSoundEnabled(Context ctx) {
        return prefs(ctx).getBoolean("shutter_sound", true);
    }

    public static boolean isFrontMirror(Context ctx) {
        return prefs(ctx).getBoolean("front_mirror", true);
    }

    /** Picture height: the stored one (1920 by default), at least the 3:4 height of the view. */
    public static int getPreferPictureHeight(Context ctx, int viewWidth) {
        return Math.max(prefs(ctx).getInt("picture_height", 1920), (int) (viewWidth / 0.75f));
    }

    /**
     * Records whether this pick is a locked item still to unlock (pending) or not. A pick replaces
     * the one in use from its list (category), so a free pick drops that list's pending item.
     */
    public static void setLockState(FilterInfo info, boolean locked) {
        if (info == null) {
            return;
        }
        String key = String.valueOf(info.category);
        if (locked) {
            PENDING.put(key, info.name);
        } else {
            PENDING.remove(key);
        }
    }

    public static boolean hasNearStr() {
        return !PENDING.isEmpty();
    }

    /** The pending names, joined with ", ". */
    public static String getNearStrList() {
        return String.join(", ", PENDING.values());
    }

    public static void clearPending() {
        PENDING.clear();
    }

    /** Now, formatted with the SimpleDateFormat pattern. */
    public static String formatDate(Context ctx, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
