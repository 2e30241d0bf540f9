// Stand-in for the ad library's app-open ad: nothing is loaded or shown.
package unnamed;

import android.app.Activity;

public class StartupAdManager {
    private static StartupAdManager instance;

    public static synchronized StartupAdManager getInstance() {
        if (instance == null) {
            instance = new StartupAdManager();
        }
        return instance;
    }

    public void reset() {
    }

    public void load(Activity activity) {
    }
}
