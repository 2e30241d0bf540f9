// Stand-in for the ad library's facade: the banner goes to BannerAdManager; no interstitial is ever shown.
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

public class AdManager {
    private static AdManager instance;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void showInterstitial(Activity activity) {
    }

    public void loadBanner(Activity activity, ViewGroup container) {
        BannerAdManager.getInstance().load(activity, container);
    }

    public void destroy() {
        BannerAdManager.getInstance().destroy();
    }
}
