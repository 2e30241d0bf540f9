// Stand-in for the ad library's native-ad listener: the four events a native slot reports.
package unnamed;

import galdevio.camera.com.adslib.nativead.NativeAdView;

public interface NativeAdViewListener {
    void onViewAdLoaded(NativeAdView view);

    void onViewAdFailedToLoad(String error, NativeAdView view);

    void onViewAdClicked(NativeAdView view);

    void onViewAdClosed(NativeAdView view);
}
