/*
 * Robolectric checks of app start-up. The manifest's application must register itself as the
 * shared context before the filter catalogue and the CGE image loader use it. The splash screen
 * must show its logo and then hand over to the home screen on time.
 */
package com.camera.galdevio.newupink;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.camera.galdevio.newupink.activity.MainActivity;
import com.camera.galdevio.newupink.activity.SplashScreenActivity;
import com.camerafiltlt.dispo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import galdevio.camera.com.commonlib.BaseApplication;
import org.wysaid.nativePort.CGENativeLibrary;
import unnamed.FilterCatalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void applicationFromManifestInstallsItsContextBeforeTheCatalogReadsIt() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof GaldeVioApplication);
        assertSame(app, BaseApplication.getInstance());
        assertSame(app, BaseApplication.c);
        assertFalse(FilterCatalog.FilterFactory.buildLookupFilters().isEmpty());
        // The image callback the app installed in the CGE library should serve a bundled lookup
        // asset (this one 64 px wide) and return null for a name with no asset.
        CGENativeLibrary.LoadImageCallback images = CGENativeLibrary.getLoadImageCallback();
        assertEquals(64, images.loadImage("lookup/lookup_1.jpg", null).getWidth());
        assertNull(images.loadImage("lookup/missing.jpg", null));
    }

    @Test
    public void splashFadesTheLogoInAndOpensHomeAt1200ms() {
        Application app = RuntimeEnvironment.getApplication();
        long start = SystemClock.uptimeMillis();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Idles the main looper to 1100 ms after the activity was built, when the fade is done but
        // the 1200 ms hand-over has not fired. Subtracting the current uptime keeps the target
        // absolute even if setup took time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 1100 - SystemClock.uptimeMillis()));
        assertEquals(1f, splash.findViewById(R.id.logoimageview).getAlpha(), 0.001f);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        // Another 100 ms reaches 1200 ms, when MainActivity should start and the splash should
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
