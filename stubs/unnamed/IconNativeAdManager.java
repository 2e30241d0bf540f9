// Stand-in for the ad library's small "icon" native-ad slot: loads a placeholder ad and hands its view out for binding.
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class IconNativeAdManager extends NativeAdSlot {
    private static IconNativeAdManager instance;
    private AdViewCallback adViewCallback;

    /** Gets the ad's content view (a UnifiedNativeAdView) and its title, to bind asset views. */
    public interface AdViewCallback {
        void onAdView(View view, String title);
    }

    public static synchronized IconNativeAdManager instance() {
        if (instance == null) {
            instance = new IconNativeAdManager();
        }
        return instance;
    }

    /** Loads with the activity given to init. */
    public void loadAd() {
        load(activity);
    }

    /** Called at once when an ad is already loaded, else when one loads. */
    public void setAdViewCallback(AdViewCallback callback) {
        adViewCallback = callback;
        if (callback != null && unifiedView != null) {
            callback.onAdView(unifiedView, getAdTitle());
        }
    }

    @Override
    protected void onAdViewCreated(UnifiedNativeAdView view) {
        if (adViewCallback != null) {
            adViewCallback.onAdView(view, TITLE);
        }
    }

    /** A new container holding the loaded ad view (empty when none is loaded). */
    public FrameLayout createAdContainer(Activity activity) {
        FrameLayout container = new FrameLayout(activity);
        showAd(container);
        return container;
    }

    public String getAdTitle() {
        return adView == null ? "" : TITLE;
    }

    /** Writes the title into the bound headline view. */
    public void refreshAdTitle() {
        View headline = unifiedView == null ? null : unifiedView.getHeadlineView();
        if (headline instanceof TextView) {
            ((TextView) headline).setText(getAdTitle());
        }
    }
}
