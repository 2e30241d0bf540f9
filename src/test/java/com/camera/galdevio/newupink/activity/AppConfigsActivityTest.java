/*
 * Robolectric checks of the settings screen. Its rows must show the version, and each row must
 * open the expected system or browser screen for this package. The back button, the back key and
 * the toolbar's up arrow must each close it.
 */
package com.camera.galdevio.newupink.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.Toolbar;

import com.camerafiltlt.dispo.R;
import com.yarolegovich.mp.MaterialStandardPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppConfigsActivityTest {
    private static final String PKG = "com.camerafiltlt.dispo";

    private static AppConfigsActivity open() {
        return Robolectric.buildActivity(AppConfigsActivity.class).setup().get();
    }

    /**
     * Clicks a view and returns the next intent the activity started, or null if none; each call
     * takes that intent off the shadow's queue.
     */
    private static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void rowsShowVersionAndOpenTheirScreens() {
        AppConfigsActivity a = open();
        assertEquals("Current version: 1.0",
                ((MaterialStandardPreference) a.findViewById(R.id.currentversion)).getTitle().toString());
        // The notification and permission rows should build the same intents as PermissionUtils,
        // addressed to this package.
        Intent i = click(a, R.id.system_notifi);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, i.getAction());
        assertEquals(PKG, i.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        i = click(a, R.id.permissionbutton);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, i.getAction());
        assertEquals(Uri.parse("package:" + PKG), i.getData());
        // Robolectric records the intent without resolving it, so the market URI is seen here
        // rather than the web-store fallback.
        i = click(a, R.id.ratefivestarr);
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(Uri.parse("market://details?id=" + PKG), i.getData());
        i = click(a, R.id.privacy_policy);
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(Uri.parse("https://policy.example/privacy"), i.getData());
    }

    @Test
    public void backButtonBackKeyAndUpArrowClose() {
        AppConfigsActivity a = open();
        a.findViewById(org.wysaid.library.R.id.backbutton).performClick();
        assertTrue(a.isFinishing());
        a = open();
        // Sends a full down and up pair, because back handling acts when the key is released.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
        a = open();
        // Finds the platform action bar by its framework id; the test clicks its first child as
        // the up arrow.
        Toolbar bar = a.getWindow().getDecorView().findViewById(a.getResources().getIdentifier("action_bar", "id", "android"));
        bar.getChildAt(0).performClick();
        assertTrue(a.isFinishing());
    }
}
