/*
 * Robolectric tests drive the home screen's buttons and check which activity each one starts and
 * with what request code. They also cover the permission flow when Dexter's request is granted,
 * denied or preceded by a rationale, the double-back exit, and the native ad slot. Permission
 * answers go through answer(), which replays the pending Dexter activity's request with one result
 * for every permission; the editor tests in another package reuse it. Main-looper time is moved on
 * by hand with idle(), so posted or delayed work runs only when a test idles far enough.
 */
package com.camera.galdevio.newupink.activity;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import com.camera.upink.newupink.activity.CameraActivity;
import com.camera.upink.newupink.activity.MainHandleActivity;
import com.camerafiltlt.dispo.R;
import com.collagemag.activity.activity.MultiCollageActivity;
import com.collagemag.activity.activity.SinglePhotoSelectorActivity;
import com.collagemag.activity.activity.store.StoreActivity;
import com.karumi.dexter.DexterActivity;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.FilterDialog;
import unnamed.NativeAdLibManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Uri pic = Uri.parse("content://media/external/images/1");

    @Before
    public void reset() {
        // The ad manager is a singleton that outlives each activity, so it is torn down before
        // every test and no test starts with ad state left by an earlier one.
        NativeAdLibManager.getInstance().destroy();
    }

    /**
     * Moves the main looper's clock on by ms and runs every task due by then; idle(0) runs only
     * what is already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Clicks the view, lets its posted work run, then pops the next activity the screen started,
     * or null if it started none. A plain startActivity also shows up here, with request code -1,
     * since Activity.startActivity forwards to startActivityForResult with -1.
     */
    private static IntentForResult click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle(0);
        return shadowOf(a).getNextStartedActivityForResult();
    }

    private static void assertOpens(IntentForResult s, Class<?> c, int code) {
        assertEquals(c.getName(), s.intent.getComponent().getClassName());
        assertEquals(code, s.requestCode);
    }

    /** Answers the pending Dexter request with result for each permission it asks. */
    public static void answer(int result) {
        // The Dexter activity is built from the exact intent the app queued, so it sees the same
        // permission list the screen asked for.
        Application app = RuntimeEnvironment.getApplication();
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), i.getComponent().getClassName());
        Activity d = Robolectric.buildActivity(DexterActivity.class, i).setup().get();
        String[] p = shadowOf(d).getLastRequestedPermission().requestedPermissions;
        int[] r = new int[p.length];
        Arrays.fill(r, result);
        // Granting in the shadow app as well makes later permission checks agree with the
        // delivered result; a denial leaves the app's grants as they were.
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(app).grantPermissions(p);
        // Drops anything still queued, so the caller's next getNextStartedActivity sees only what
        // this answer triggers.
        shadowOf(app).clearNextStartedActivities();
        d.onRequestPermissionsResult(shadowOf(d).getLastRequestedPermission().requestCode, p, r);
        idle(0);
    }

    private static void assertDialogShowing() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog must be a FilterDialog and still on screen; a dismissed one fails
        // here.
        assertTrue(d instanceof FilterDialog && d.isShowing());
    }

    /** The selector opened by s picks pic; returns the selector. */
    private Activity pick(IntentForResult s) {
        // The selector is built from the intent the home screen recorded, and it is expected to
        // hand off at once to the system content picker for images.
        Activity sel = Robolectric.buildActivity(SinglePhotoSelectorActivity.class, s.intent).setup().get();
        IntentForResult get = shadowOf(sel).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, get.intent.getAction());
        assertEquals("image/*", get.intent.getType());
        // Delivering pic as a RESULT_OK answer plays the user's choice; the selector must then
        // finish.
        shadowOf(sel).receiveResult(get.intent, Activity.RESULT_OK, new Intent().setData(pic));
        assertTrue(sel.isFinishing());
        return sel;
    }

    @Test
    public void buttonsOpenTheirScreensWithPermissionsGranted() {
        // All three permissions are granted up front, so each button goes straight to its screen
        // without a Dexter request.
        shadowOf(app).grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // -1 marks a plain startActivity; of these four buttons only the store one is expected to
        // ask for a result, with code 1234.
        assertOpens(click(home, R.id.mainsettingbutton), AppConfigsActivity.class, -1);
        assertOpens(click(home, R.id.maincambutton), CameraActivity.class, -1);
        assertOpens(click(home, R.id.multicollagebutton), MultiCollageActivity.class, -1);
        assertOpens(click(home, R.id.storebutton), StoreActivity.class, 1234);

        IntentForResult s = click(home, R.id.maingallerybutton);
        assertOpens(s, SinglePhotoSelectorActivity.class, -1);
        // Opened with code -1, the selector starts the editor itself with the picked URI as its
        // data, and the editor keeps that URI in its imageUri field.
        Intent edit = shadowOf(pick(s)).getNextStartedActivity();
        assertEquals(MainHandleActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(pic, edit.getData());
        Activity editor = Robolectric.buildActivity(MainHandleActivity.class, edit).create().get();
        assertEquals(pic, ReflectionHelpers.getField(editor, "imageUri"));

        // Opened with code 1213, the same selector instead returns the URI as its own RESULT_OK
        // result.
        assertOpens(s = click(home, R.id.stickerbutton), SinglePhotoSelectorActivity.class, 1213);
        Activity sel = pick(s);
        assertEquals(Activity.RESULT_OK, shadowOf(sel).getResultCode());
        assertEquals(pic, shadowOf(sel).getResultIntent().getData());

        // With the new-feature tip flag set, the insta-edit entry opens the selector with code
        // 1212 and must write the flag back as false; reading with default true proves the false
        // was stored.
        app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit().putBoolean("newfeaturetipview", true).commit();
        assertOpens(click(home, R.id.instaeditcontainer), SinglePhotoSelectorActivity.class, 1212);
        assertFalse(app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getBoolean("newfeaturetipview", true));
    }

    @Test
    public void denialShowsPermissionDialogAndPauseDismissesIt() {
        // The controller is kept so the test can pause the activity later; nothing is granted, so
        // each button leads to a Dexter request.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        Activity home = c.get();
        home.findViewById(R.id.maincambutton).performClick();
        // A denied camera answer must show the permission dialog and start nothing.
        answer(PackageManager.PERMISSION_DENIED);
        assertDialogShowing();
        assertNull(shadowOf(home).getNextStartedActivity());
        ShadowDialog.getLatestDialog().dismiss();

        home.findViewById(R.id.maingallerybutton).performClick();
        answer(PackageManager.PERMISSION_DENIED);
        assertDialogShowing();
        // The gallery denial is also expected to post this toast.
        assertEquals("Permission Denied!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        // Pausing the home screen must take the dialog off screen.
        c.pause();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rationaleShowsDialogAndStillAsks() {
        for (String p : new String[]{CAMERA, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}) {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
        }
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.maincambutton).performClick();
        // Even with a rationale due the request still goes out; granting it starts the camera, and
        // the rationale dialog is expected to be up as well.
        answer(PackageManager.PERMISSION_GRANTED);
        assertEquals(CameraActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertDialogShowing();
        ShadowDialog.getLatestDialog().dismiss();

        home.findViewById(R.id.maingallerybutton).performClick();
        answer(PackageManager.PERMISSION_GRANTED);
        assertOpens(shadowOf(home).getNextStartedActivityForResult(), SinglePhotoSelectorActivity.class, -1);
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        String again = app.getString(org.wysaid.library.R.string.press_again_exit);
        // The first press only toasts and keeps the screen open.
        home.onBackPressed();
        assertEquals(again, ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // After a full 2000 ms the exit window has passed, so this press counts as a new first
        // press and toasts again.
        idle(2000);
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        // 1900 ms after the last press, this one falls inside the window and finishes the
        // activity.
        idle(1900);
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void nativeAdReplacesBackground() {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // idle(0) runs posted work; after it the ad view must be the only child of its container
        // and the background image hidden.
        idle(0);
        assertEquals(android.view.View.GONE, home.findViewById(R.id.root_bgimage).getVisibility());
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.nativeadcontainer)).getChildCount());
    }
}
