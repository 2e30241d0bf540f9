// Stand-in for the ad library's rewarded-unlock gate: never ready, shows no ad, so no locked pick is passed.
package unnamed;

import android.app.Activity;
import android.content.Context;

public class AdManagerHelper {
    private static int count;

    public static void init(Activity activity, boolean preload) {
    }

    /** How many rewarded ads were asked for. */
    public static int getCount(Context context) {
        return count;
    }

    /** Counts the request; there is no ad to show. */
    public static void show(Activity activity) {
        count++;
    }

    public static boolean isReady(Context context) {
        return false;
    }
}
