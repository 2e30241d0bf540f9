// Stand-in for the ad library's interstitial slot: nothing is loaded or shown.
package unnamed;

import android.app.Activity;

public class InterstitialAdManager {
    private static InterstitialAdManager instance;

    public static synchronized InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    public void init(Activity activity) {
    }

    public void preload(Activity activity) {
    }

    public void destroy() {
    }
}
