// Stand-in for the ad library's banner slot: puts a placeholder banner in the container.
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

public class BannerAdManager {
    private static BannerAdManager instance;
    private TextView banner;

    public static synchronized BannerAdManager getInstance() {
        if (instance == null) {
            instance = new BannerAdManager();
        }
        return instance;
    }

    public void load(Activity activity, ViewGroup container) {
        destroy();
        banner = NativeAdSlot.placeholder(activity);
        container.addView(banner);
    }

    public void destroy() {
        if (banner != null && banner.getParent() != null) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
        banner = null;
    }
}
