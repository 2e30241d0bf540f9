// Stand-in for the ad library's main native-ad slot (home screen): loads a placeholder ad.
package unnamed;

import android.app.Activity;

public class NativeAdLibManager extends NativeAdSlot {
    private static NativeAdLibManager instance;
    private boolean enabled = true;

    public static synchronized NativeAdLibManager getInstance() {
        if (instance == null) {
            instance = new NativeAdLibManager();
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void loadAd(Activity activity) {
        if (enabled) {
            load(activity);
        }
    }
}
