// Stand-in for the ad SDK's native-ad slot (base of NativeAdLibManager and IconNativeAdManager): "loads" a placeholder ad view and reports it on the main looper.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import galdevio.camera.com.adslib.nativead.NativeAdView;

public abstract class NativeAdSlot {
    static final String TITLE = "Ad";
    protected Activity activity;
    protected NativeAdView adView;
    protected UnifiedNativeAdView unifiedView;
    private NativeAdViewListener listener;
    private boolean loading;

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void setAdListener(NativeAdViewListener listener) {
        this.listener = listener;
    }

    public boolean isAdLoaded() {
        return adView != null;
    }

    /** Loads once; the result is posted, so a listener set right after the call still hears it. */
    protected void load(Context context) {
        if (adView != null || loading || context == null) {
            return;
        }
        loading = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!loading) {
                return; // destroyed meanwhile
            }
            loading = false;
            unifiedView = new UnifiedNativeAdView(context);
            unifiedView.addView(placeholder(context));
            adView = new NativeAdView(context);
            adView.addView(unifiedView);
            onAdViewCreated(unifiedView);
            if (listener != null) {
                listener.onViewAdLoaded(adView);
            }
        });
    }

    protected void onAdViewCreated(UnifiedNativeAdView view) {
    }

    /** Moves the loaded ad view into the container. */
    public void showAd(ViewGroup container) {
        if (adView == null || adView.getParent() == container) {
            return;
        }
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        container.addView(adView);
    }

    public void destroy() {
        loading = false;
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
        unifiedView = null;
        listener = null;
    }

    /** The plain "Ad" label every placeholder ad shows. */
    static TextView placeholder(Context context) {
        TextView t = new TextView(context);
        t.setText(TITLE);
        t.setGravity(Gravity.CENTER);
        t.setTextColor(Color.DKGRAY);
        t.setBackgroundColor(Color.LTGRAY);
        t.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        return t;
    }
}
