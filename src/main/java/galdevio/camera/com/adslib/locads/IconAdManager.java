/*
 * Shows a rotating set of full-size ad containers inside a parent view supplied by the caller.
 * Every four seconds it fades the next container in and copies that container's tag text into an
 * optional label. handleConfigViewForCardView detaches the old containers and stores weak
 * references to the parent and the label. It then builds a local container, a second local
 * container when LockUtils does not report unlocked, and a native container, and starts a Timer
 * whose ticks are posted to the UI thread of BaseActivity.currentActivity. All state lives in a
 * lazily created singleton: adContainerList fixes the rotation order and nativeAdNum is the index
 * of the container on top.
 */
package galdevio.camera.com.adslib.locads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.IconNativeAdManager;
import unnamed.ExceptionReporter;
import unnamed.PropertyAnimator;
import unnamed.Animations;
import unnamed.NativeAdViewListener;
import unnamed.LockUtils;

import galdevio.camera.com.adslib.nativead.NativeAdView;
import galdevio.camera.com.commonlib.activity.BaseActivity;

/**
 * desc  : 带动画的广告显示
 */
public class IconAdManager {
    /**
     * Created on the first instance() call by an unsynchronized null check, then reused by every
     * later call.
     */
    public static IconAdManager iconAdManager;

    /**
     * Stays null when no rotation is running; cancelTimer and startOpenTimeTask both rely on that.
     */
    public Timer timer;
    /**
     * Weak references let the parent and the label be collected with their activity; once the
     * parent is gone, the next tick stops the timer.
     */
    public WeakReference<ViewGroup> containerviewWeakReference = null;     // 广告父容器
    public WeakReference<TextView> textviewWeakReference = null;


    public FrameLayout localAdContainer;
    public FrameLayout localAdContainer2;

    public FrameLayout nativeAdContainer;
    /**
     * Index in adContainerList of the container currently on top; each tick advances it modulo the
     * list size.
     */
    public int nativeAdNum = 0;


    /**
     * Rotation order is the order of creation, for example local, second local, native.
     */
    public ArrayList<FrameLayout> adContainerList = new ArrayList<>();

    public static IconAdManager instance() {
        if (iconAdManager == null) {
            iconAdManager = new IconAdManager();
        }
        return iconAdManager;
    }

    public boolean isScaleTransform = true;
    private void createLocalAdIcon() {
        try {
            // The tag carries the title string that the label shows while this container is on
            // top.
            localAdContainer = LocalConfig.instance().handleConfigViewForIcon(BaseActivity.currentActivity);
            localAdContainer.setTag(LocalConfig.instance().getLocalAdTitle(BaseActivity.currentActivity));

            if (containerviewWeakReference != null && containerviewWeakReference.get() != null) {
                // A container is listed only when it is also attached to the live parent, so every
                // listed container has a parent until it is detached.
                adContainerList.add(localAdContainer);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                containerviewWeakReference.get().addView(localAdContainer, params);
            }

            if (textviewWeakReference != null && textviewWeakReference.get() != null) {
                // The first container is visible at once, so its title goes to the label now; the
                // other containers set the label when they rotate in.
                textviewWeakReference.get().setText((String)localAdContainer.getTag());
            }
        } catch (Throwable t) {
            ExceptionReporter.report(t);
        }
    }

    private void createLocalAdIcon2() {
        try {
            localAdContainer2 = LocalConfig.instance().handleConfigViewForIcon2(BaseActivity.currentActivity);
            localAdContainer2.setTag(LocalConfig.instance().getLocalAdTitle2(BaseActivity.currentActivity));
            // Starts INVISIBLE so it stays hidden under the first container until the rotation
            // reaches it.
            localAdContainer2.setVisibility(View.INVISIBLE);

            if (containerviewWeakReference != null && containerviewWeakReference.get() != null) {
                adContainerList.add(localAdContainer2);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                containerviewWeakReference.get().addView(localAdContainer2, params);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
    private void createNativeAdIcon() {
        try {
            // Built by IconNativeAdManager and kept INVISIBLE until its turn in the rotation.
            nativeAdContainer = IconNativeAdManager.instance().createAdContainer(BaseActivity.currentActivity);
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
                // Here the label text comes from IconNativeAdManager's refresh rather than from
                // the tag.
                IconNativeAdManager.instance().refreshAdTitle();
            }
        } catch (Throwable t) {
            ExceptionReporter.report(t);
        }
    }

    private void showAdIconViewCircle(int num) {
        // Timer ticks run on the timer's own thread, so the view changes are posted to the UI
        // thread.
        BaseActivity.currentActivity.runOnUiThread(() -> {
            try {
                // The parent was never bound or has been collected, so the rotation stops for
                // good.
                if (containerviewWeakReference == null || containerviewWeakReference.get() == null) {
                    cancelTimer();
                    return;
                }
                TextView textView = null;
                if (textviewWeakReference != null && textviewWeakReference.get() != null) {
                    textView = textviewWeakReference.get();
                }

                // The list can shrink between ticks, after a rebind or onDestory; with num 2 and
                // only 2 containers, the switch is skipped.
                if (num < adContainerList.size()) {
                    // Wraps around: with 3 containers, num 2 gives nextNum 0.
                    int nextNum = (num + 1) % adContainerList.size();

                    FrameLayout oldView = adContainerList.get(num);
                    FrameLayout newView = adContainerList.get(nextNum);

                    if (oldView != null && newView != null) {
                        newView.setVisibility(View.VISIBLE);
                        // Both stay visible during the fade, so the new container appears over the
                        // old one rather than over an empty area.
                        oldView.setVisibility(View.VISIBLE);

                        // Moving the new container to the top makes it draw above the old one
                        // while its alpha rises.
                        newView.bringToFront();
                        PropertyAnimator animat = Animations.animate(new View[]{newView});
                        animat.alpha(new float[]{0.0F, 1.0F});
                        animat.setDuration(200L);
                        // The old container is hidden only after the 200 ms fade ends, which
                        // avoids a blank frame.
                        animat.addListener(() -> {
                            oldView.setVisibility(View.GONE);
                        });
                        animat.start();
                        if (textView != null) {
                            if (newView == nativeAdContainer) {
                                // The native ad title can change after the container is built, so
                                // it is read again each time the container comes up.
                                newView.setTag(IconNativeAdManager.instance().getAdTitle());
                            }
                            textView.setText((String)newView.getTag());
                        }
                    }
                }

                // Advances even when the switch above was skipped; with 3 containers the index
                // runs 0, 1, 2, 0.
                if (adContainerList != null && adContainerList.size() > 0)
                    nativeAdNum = (nativeAdNum + 1) % adContainerList.size();
            } catch (Throwable t) {
                ExceptionReporter.report(t);
                t.printStackTrace();
            }
        });
    }


    /**
     * Can be called repeatedly; a cancelled Timer cannot be scheduled again, so the field is
     * cleared to make the next start build a fresh one.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Rebinds the rotation to a new parent and label, then rebuilds all containers and restarts
     * the timer.
     */
    public void handleConfigViewForCardView(ViewGroup parentContainerView, TextView textView) {
        if (parentContainerView == null) {
            return;
        }
        try {
            // Each old container is detached from its parent before the list is emptied, so no
            // view stays in a previous parent.
            for (int index = adContainerList.size() - 1; index >= 0; index--) {
                FrameLayout oldAdView = adContainerList.get(index);
                if (oldAdView.getParent() != null) {
                    ((ViewGroup) oldAdView.getParent()).removeView(oldAdView);
                }
            }
            adContainerList.clear();
            // The references are set before the containers are built, because the create methods
            // attach a container only while the parent reference is alive.
            containerviewWeakReference = new WeakReference<>(parentContainerView);
            textviewWeakReference = new WeakReference<>(textView);

            createLocalAdIcon();
            if(!LockUtils.isUnlocked(BaseActivity.currentActivity)) {
                createLocalAdIcon2();
            }
            startCreateNativeAds();
            // The first switch comes after 500 ms and later ones every 4000 ms.
            startOpenTimeTask(500);
        } catch (Throwable t) {
            ExceptionReporter.report(t);
        }
    }

    /**
     * Same rebuild without a timer, so each container keeps the visibility it was created with.
     */
    public void handleConfigViewForCardViewNotOpenTimer(ViewGroup parentContainerView, TextView textView) {
        if (parentContainerView == null) {
            return;
        }
        try {
            for (int index = adContainerList.size() - 1; index >= 0; index--) {
                FrameLayout oldAdView = adContainerList.get(index);
                if (oldAdView.getParent() != null) {
                    ((ViewGroup) oldAdView.getParent()).removeView(oldAdView);
                }
            }
            adContainerList.clear();
            containerviewWeakReference = new WeakReference<>(parentContainerView);
            textviewWeakReference = new WeakReference<>(textView);

            // The local container is built only while no native ad is loaded.
            if(!IconNativeAdManager.instance().isAdLoaded()) {
                createLocalAdIcon();
            }
            startCreateNativeAds();
        } catch (Throwable t) {
            ExceptionReporter.report(t);
        }
    }

    public void onDestory() {
        try {
            // The timer is cancelled first so that no tick runs against the list while it is being
            // cleared.
            cancelTimer();
            IconNativeAdManager.instance().destroy();
            // After clearing, the containers are still reachable through their fields, and they
            // are detached below.
            adContainerList.clear();
            if (nativeAdContainer != null && nativeAdContainer.getParent() instanceof ViewGroup) {
                ((ViewGroup) nativeAdContainer.getParent()).removeView(nativeAdContainer);
                // Each field is set to null only inside its branch, that is, only when the
                // container had a ViewGroup parent.
                nativeAdContainer = null;
            }
            if (localAdContainer != null && localAdContainer.getParent() instanceof ViewGroup) {
                ((ViewGroup) localAdContainer.getParent()).removeView(localAdContainer);
                localAdContainer = null;
            }
            if (localAdContainer2 != null && localAdContainer2.getParent() instanceof ViewGroup) {
                ((ViewGroup) localAdContainer2.getParent()).removeView(localAdContainer2);
                localAdContainer2 = null;
            }
        } catch (Throwable t) {
            ExceptionReporter.report(t);
        }
    }


    // native  ad
    public void startCreateNativeAds() {
        // When unlocked, no native ad is requested.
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
        // An ad that is already loaded gets its container now; otherwise one is requested and the
        // container is built in onViewAdLoaded.
        if(IconNativeAdManager.instance().isAdLoaded()) {
            createNativeAdIcon();
        } else{
            IconNativeAdManager.instance().init(BaseActivity.currentActivity);
            IconNativeAdManager.instance().loadAd();
            IconNativeAdManager.instance().setAdListener(new NativeAdViewListener() {
                @Override
                public void onViewAdLoaded(NativeAdView adView) {
                    // Builds the container only when none exists, so repeated load callbacks add
                    // no duplicates.
                    if(nativeAdContainer == null) {
                        createNativeAdIcon();
                    }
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


    /**
     * 轮换广告
     */
    public void startOpenTimeTask(int delay) {
        // Cancelling first means repeated calls never leave two timers running.
        cancelTimer();
        if (LockUtils.isUnlocked(BaseActivity.currentActivity)) {
            return;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Reads nativeAdNum afresh on each tick, so the tick always starts from the
                // container currently on top.
                showAdIconViewCircle(nativeAdNum);
            }
        }, delay, 4000);
    }
}
