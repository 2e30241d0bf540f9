/*
 * Shows one local ad container in a parent view and, once a native ad is available, fades a native
 * container in over it and hides the local one, with no timed rotation.
 * handleConfigViewForCardView detaches the previous containers and rebinds weak references to the
 * parent and an optional label. It then builds the local container from LocalConfig's second icon
 * settings and starts native ad creation, which builds the native container at once or in the load
 * callback. State lives in a lazily created singleton; onDestory destroys the native ad and
 * detaches the listed containers.
 */
package galdevio.camera.com.adslib.locads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.IconNativeAdManager;
import unnamed.ExceptionReporter;
import unnamed.PropertyAnimator;
import unnamed.Animations;
import unnamed.NativeAdViewListener;
import unnamed.LockUtils;

import galdevio.camera.com.adslib.nativead.NativeAdView;
import galdevio.camera.com.commonlib.activity.BaseActivity;

public class IconAdManager2 {

    /**
     * Created on the first instance() call by an unsynchronized null check.
     */
    public static IconAdManager2 iconAdManager;

    /**
     * The parent is held weakly; each create step attaches its container only while the parent is
     * still alive.
     */
    public WeakReference<ViewGroup> containerviewWeakReference = null;     // 广告父容器
    public WeakReference<TextView> textviewWeakReference = null;


    public FrameLayout localAdContainer;
    public FrameLayout nativeAdContainer;

    /**
     * Holds the containers attached to the parent, in creation order, so that removeAdViews can
     * detach them later.
     */
    public ArrayList<FrameLayout> adContainerList = new ArrayList<>();

    public static IconAdManager2 instance() {
        if (iconAdManager == null) {
            iconAdManager = new IconAdManager2();
        }
        return iconAdManager;
    }


    private void createLocalAdIcon() {
        try {
            // Uses the second local icon configuration and title, the same ones IconAdManager uses
            // for its second container.
            localAdContainer = LocalConfig.instance().handleConfigViewForIcon2(BaseActivity.currentActivity);
            localAdContainer.setTag(LocalConfig.instance().getLocalAdTitle2(BaseActivity.currentActivity));

            if (containerviewWeakReference != null && containerviewWeakReference.get() != null) {
                adContainerList.add(localAdContainer);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                containerviewWeakReference.get().addView(localAdContainer, params);
            }

            if (textviewWeakReference != null && textviewWeakReference.get() != null) {
                // The local container is visible at once, so its title goes straight into the
                // label.
                textviewWeakReference.get().setText((String)localAdContainer.getTag());
            }
        } catch (Throwable t) {
            ExceptionReporter.report(t);
        }
    }

    private void createNativeAdIcon() {
        try {
            nativeAdContainer = IconNativeAdManager.instance().createAdContainer(BaseActivity.currentActivity);
            // Kept INVISIBLE until it is attached and the fade begins.
            nativeAdContainer.setVisibility(View.INVISIBLE);
            nativeAdContainer.setTag(IconNativeAdManager.instance().getAdTitle());
            if (containerviewWeakReference != null && containerviewWeakReference.get() != null) {
                adContainerList.add(nativeAdContainer);

                // 添加到自定义容器
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                containerviewWeakReference.get().addView(nativeAdContainer, params);
            }


            if (textviewWeakReference != null && textviewWeakReference.get() != null) {
                // The native title replaces the local title in the label while the fade starts.
                textviewWeakReference.get().setText((String)nativeAdContainer.getTag());
            }
            nativeAdContainer.setVisibility(View.VISIBLE);
            // Fades the native container from alpha 0 to 1 over 200 ms; the local container stays
            // listed and attached but is hidden when the fade ends.
            PropertyAnimator animat = Animations.animate(new View[]{nativeAdContainer});
            animat.alpha(new float[]{0.0F, 1.0F});
            animat.setDuration(200L);
            animat.addListener(() -> {
                localAdContainer.setVisibility(View.GONE);
            });
            animat.start();
        } catch (Throwable t) {
            ExceptionReporter.report(t);
        }
    }

    public void handleConfigViewForCardView(ViewGroup parentContainerView, TextView textView) {
        if (parentContainerView == null) {
            return;
        }
        try {
            // removeAdViews detaches the views but leaves the list alone, so the list is cleared
            // on the next line.
            removeAdViews();
            adContainerList.clear();
            // Rebinding comes before the create calls, because each of them checks the parent
            // reference before attaching.
            containerviewWeakReference = new WeakReference<>(parentContainerView);
            textviewWeakReference = new WeakReference<>(textView);

            createLocalAdIcon();
            startCreateNativeAds();
        } catch (Throwable t) {
            ExceptionReporter.report(t);
        }
    }

    public void onDestory() {
        // The added views leave their parent before the list and the native reference are reset.
        IconNativeAdManager.instance().destroy();
        // Detaching must happen before the list is cleared, because removeAdViews finds the views
        // only through the list.
        removeAdViews();
        adContainerList.clear();
        nativeAdContainer = null;
    }

    /** Takes every listed container out of its parent; the list itself is left as it is. */
    private void removeAdViews() {
        for (FrameLayout oldAdView : adContainerList) {
            if (oldAdView.getParent() != null) {
                ((ViewGroup) oldAdView.getParent()).removeView(oldAdView);
            }
        }
    }


    // native  ad
    public void startCreateNativeAds() {
        // When unlocked, only the local container is shown.
        if(LockUtils.isUnlocked(BaseActivity.currentActivity))
            return;
        IconNativeAdManager.instance().init(BaseActivity.currentActivity);
        // Binds the label as the headline view of a UnifiedNativeAdView, so the ad's headline is
        // tied to that label.
        IconNativeAdManager.instance().setAdViewCallback((view, title) -> {
            try {
                if (textviewWeakReference != null && textviewWeakReference.get() != null  && view instanceof UnifiedNativeAdView) {
                    ((UnifiedNativeAdView) view).setHeadlineView(textviewWeakReference.get());
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        });
        // An ad that is already loaded gets its container now; otherwise the ad is requested and
        // the container is built in the callback.
        if(IconNativeAdManager.instance().isAdLoaded()) {
            createNativeAdIcon();
        } else {
            IconNativeAdManager.instance().init(BaseActivity.currentActivity);
            IconNativeAdManager.instance().loadAd();
            IconNativeAdManager.instance().setAdListener(new NativeAdViewListener() {
                @Override
                public void onViewAdLoaded(NativeAdView adView) {
                    // Builds a native container on each load callback without checking
                    // nativeAdContainer first.
                    createNativeAdIcon();
                }

                @Override
                public void onViewAdFailedToLoad(String errorCode, NativeAdView adView) {
                }

                @Override
                public void onViewAdClicked(NativeAdView adView) {
                }

                @Override
                public void onViewAdClosed(NativeAdView adView) {
                }
            });
        }
    }
}
