/*
 * Robolectric tests exercise the camera screen on a 360×780 dp xxhdpi device, reading its
 * package-visible fields directly. They cover the permission request and rationale, preview layout
 * sizes, filter and beauty config strings, flash, timer, grid, square mode, tap-to-focus and
 * tap-to-shoot, and capture with or without a countdown. Each test calls start() to build and set
 * up a fresh activity, then idles the main looper after every click so posted UI work has run
 * before the asserts. Capture hands its picture to the editor through the static BitmapHolder and
 * MainHandleActivity's static filter config, which reset() clears before each test.
 */
package com.camera.upink.newupink.activity;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.camera.galdevio.newupink.activity.AppConfigsActivity;
import com.camerafiltlt.dispo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.BitmapHolder;
import unnamed.CameraConstants;
import unnamed.FilterCatalog;
import unnamed.FilterConfig;
import unnamed.FilterDialog;
import unnamed.FilterInfo;
import unnamed.InstagramFilterInfo;
import unnamed.LookupFilterInfo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * xxhdpi is 3 px per dp, so the 360×780 dp screen is 1080×2340 px, the root size
 * previewLaidOutAndLookupListApplies expects.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class CameraActivityTest {
    private Application app;
    private ActivityController<CameraActivity> ctl;
    private CameraActivity a;

    @Before
    public void reset() {
        app = RuntimeEnvironment.getApplication();
        // Both statics outlive any one activity; clearing them keeps a capture from an earlier
        // test from satisfying a later assertion.
        BitmapHolder.bitmap = null;
        MainHandleActivity.setFilterConfig(new FilterConfig());
    }

    /**
     * With grant false the activity has no camera permission at creation; the closing idle lets
     * layout and posted setup finish.
     */
    private void start(boolean grant) {
        if (grant) shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ctl = Robolectric.buildActivity(CameraActivity.class, new Intent(app, CameraActivity.class)).setup();
        a = ctl.get();
        idle();
    }

    private void idle() {
        // Runs every task currently due on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(View v) {
        v.performClick();
        idle();
    }

    private void click(int id) {
        click(a.findViewById(id));
    }

    private int icon(ImageButton b) {
        // Robolectric records which resource a drawable was created from, so icons are compared by
        // resource id.
        return shadowOf(b.getDrawable()).getCreatedFromResId();
    }

    private String config() {
        return a.cameraView.getFilterConfig();
    }

    private String started() {
        Intent i = shadowOf(app).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    private void tap(float x, float y) {
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a single tap.
        a.cameraView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        a.cameraView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private void await(BooleanSupplier c) throws InterruptedException {
        // Polls up to 100 times with 50 ms real sleeps, about 5 s in all, idling the looper each
        // round so work posted from other threads gets run; the final assert fails the test if the
        // condition never held.
        for (int i = 0; i < 100 && !c.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(c.getAsBoolean());
    }

    // top and bottom of the grid's vertical lines
    private float[] grid() {
        float[] r = new float[2];
        // A Canvas subclass catches the grid's drawLine calls; a line whose x ends are equal is
        // vertical, and the last such line drawn sets the result.
        a.gridLines.draw(new Canvas() {
            @Override
            public void drawLine(float x0, float y0, float x1, float y1, Paint p) {
                if (x0 == x1) { r[0] = y0; r[1] = y1; }
            }
        });
        return r;
    }

    private void masks(int vis) {
        assertEquals(vis, a.topMaskView.getVisibility());
        assertEquals(vis, a.bottomMaskView.getVisibility());
    }

    private int height(View v) {
        return v.getLayoutParams().height;
    }

    @Test
    public void withoutCameraRequestsIt_settingsAndBack() {
        start(false);
        PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        // The screen must ask for CAMERA alone under request code 233, and its init mask stays
        // visible without the permission.
        assertEquals(233, req.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, req.requestedPermissions);
        assertEquals(View.VISIBLE, a.initMaskView.getVisibility());
        click(a.settingButton);
        assertEquals(AppConfigsActivity.class.getName(), started());
        // The back button finishes the screen even with no preview running.
        click(a.backButton);
        assertTrue(a.isFinishing());
    }

    @Test
    public void rationaleShowsDialogAndGrantStartsPreview() {
        // With a rationale due, the screen shows its dialog instead of asking at once, so no
        // request is recorded.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        start(false);
        assertNull(shadowOf(a).getLastRequestedPermission());
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof FilterDialog && d.isShowing());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Granting behind the dialog and then pausing must dismiss it; on resume the screen has
        // the permission and hides the init mask.
        ctl.pause();
        assertFalse(d.isShowing());
        ctl.resume();
        idle();
        assertEquals(View.GONE, a.initMaskView.getVisibility());
    }

    @Test
    public void previewLaidOutAndLookupListApplies() {
        start(true);
        assertNull(shadowOf(a).getLastRequestedPermission());
        // 1440 is 1080 × 4/3 for the preview, the capture area takes the remaining 2340 − 1440 =
        // 900, and the masks of 150 and 210 add up to 1440 − 1080 = 360.
        assertEquals(1080, a.rootView.getWidth());
        assertEquals(2340, a.rootView.getHeight());
        assertEquals(1440, height(a.cameraContainer));
        assertEquals(900, height(a.captureContainer));
        assertEquals(150, height(a.topMaskView));
        assertEquals(210, height(a.bottomMaskView));
        // Outside square mode the grid's vertical lines span the whole 1440 px preview.
        assertArrayEquals(new float[]{0, 1440}, grid(), 0);
        assertEquals(View.GONE, a.initMaskView.getVisibility());
        // Alpha 0 as well as GONE shows the mask's fade-out has finished, not just been hidden.
        assertEquals(0f, a.initMaskView.getAlpha(), 0);

        click(a.moreButton);
        click(R.id.lookupfilterbutton);
        List<FilterInfo> list = FilterCatalog.FilterFactory.buildLookupFilters();
        assertEquals(list.size(), a.lookupList.getAdapter().getItemCount());
        // Position 1 is an InstagramFilterInfo and position 7 a lookup table, so picking ig, lut,
        // ig checks that each pick replaces the other kind instead of adding to it.
        int ig = 1, lut = 7;
        assertTrue(list.get(ig) instanceof InstagramFilterInfo);
        assertEquals("lookup/lookup_1.jpg", ((LookupFilterInfo) list.get(lut)).lookupPath);
        String igConfig = list.get(ig).getPrefix().trim();
        for (int pos : new int[]{ig, lut, ig}) {
            a.lookupList.scrollToPosition(pos);
            idle();
            click(a.lookupList.findViewHolderForAdapterPosition(pos).itemView);
            // An Instagram pick applies its own trimmed prefix; a lookup pick applies its table
            // through @adjust newlut.
            assertEquals(pos == ig ? igConfig : "@adjust newlut lookup/lookup_1.jpg 1", config());
        }
        // Pause and resume must bring back the last pick, here the Instagram filter.
        ctl.pause().resume();
        idle();
        assertEquals(igConfig, config());

        // The beauty part is appended after the filter part, and a later filter pick must keep it
        // at the end.
        String beauty = " @beautify face 0.6 720 1280";
        click(R.id.selfiefaceNum2);
        assertEquals(igConfig + beauty, config());
        a.lookupList.scrollToPosition(lut);
        idle();
        click(a.lookupList.findViewHolderForAdapterPosition(lut).itemView);
        assertEquals("@adjust newlut lookup/lookup_1.jpg 1" + beauty, config());
    }

    @Test
    public void flashTimerGridAndSwitch() {
        start(true);
        assertEquals("off", a.cameraView.getFlashLightMode());
        // Each click toggles flash between off and torch and swaps the icon to match.
        click(a.flashButton);
        assertEquals("torch", a.cameraView.getFlashLightMode());
        assertEquals(R.drawable.more_flash_on, icon(a.flashButton));
        click(a.flashButton);
        assertEquals("off", a.cameraView.getFlashLightMode());
        assertEquals(R.drawable.more_flash_off, icon(a.flashButton));

        // Four clicks walk the delay through 2, 5, 10 and back to 0, each with its own icon, read
        // back through CameraConstants.getDelayTime.
        int[] delays = {2, 5, 10, 0};
        int[] icons = {R.drawable.more_timer_2, R.drawable.more_timer_5, R.drawable.more_timer_10, R.drawable.more_timer_off};
        for (int i = 0; i < 4; i++) {
            click(a.delayButton);
            assertEquals(delays[i], CameraConstants.getDelayTime(a));
            assertEquals(icons[i], icon(a.delayButton));
        }

        // The level button toggles the grid and its own selected state together.
        click(a.levelButton);
        assertEquals(View.VISIBLE, a.gridLines.getVisibility());
        assertTrue(a.levelButton.isSelected());
        click(a.levelButton);
        assertEquals(View.GONE, a.gridLines.getVisibility());
        assertFalse(a.levelButton.isSelected());

        // isCameraForward starts true and one switch click turns it false.
        assertTrue(a.cameraView.isCameraForward());
        click(a.switchCameraButton);
        assertFalse(a.cameraView.isCameraForward());
    }

    @Test
    public void squareModeAndSelfiePanel() {
        start(true);
        // Square mode shows both masks and moves the grid's vertical span to 150–1260; a second
        // click restores the full mode.
        click(a.previewButton);
        masks(View.VISIBLE);
        assertTrue(a.cameraView.isSquarePicture());
        assertArrayEquals(new float[]{150, 1260}, grid(), 0);
        click(a.previewButton);
        masks(View.GONE);
        assertFalse(a.cameraView.isSquarePicture());
        assertArrayEquals(new float[]{0, 1440}, grid(), 0);

        // The selfie and more panels replace each other: opening one hides the other.
        click(a.selfieSettingButton);
        assertEquals(View.VISIBLE, a.selfieLevelContainer.getVisibility());
        click(a.moreButton);
        assertEquals(View.GONE, a.selfieLevelContainer.getVisibility());
        assertEquals(View.VISIBLE, a.moreFuncContainer.getVisibility());
        click(a.selfieSettingButton);
        assertEquals(View.GONE, a.moreFuncContainer.getVisibility());
        int[] ids = {R.id.selfiefaceNum1, R.id.selfiefaceNum2, R.id.selfiefaceNum3, R.id.selfiefaceNum0};
        // Levels 1 to 3 add face beautify at 0.3, 0.6 and 0.9 and level 0 removes it, leaving an
        // empty config since this test picks no filter.
        String[] want = {" @beautify face 0.3 720 1280", " @beautify face 0.6 720 1280", " @beautify face 0.9 720 1280", ""};
        for (int i = 0; i < 4; i++) {
            click(ids[i]);
            assertEquals(want[i], config());
            assertTrue(a.findViewById(ids[i]).isSelected());
        }
    }

    @Test
    public void tapFocusesOrShoots() {
        start(true);
        // With the more panel open, a tap must both close it and start a focus at the touch point.
        click(a.moreButton);
        tap(540, 720);
        assertEquals(View.GONE, a.moreFuncContainer.getVisibility());
        assertEquals(View.VISIBLE, a.focusImage.getVisibility());
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) a.focusImage.getLayoutParams();
        // The focus ring is centred on the tap: at (540, 720) its margins are the point minus half
        // the ring's size.
        assertEquals(540 - a.focusImage.getWidth() / 2, lp.leftMargin);
        assertEquals(720 - a.focusImage.getHeight() / 2, lp.topMargin);
        // Message 100 carries a focus id; the stale id − 1 leaves the ring up and only the current
        // id hides it.
        int id = a.focusImage.focusId;
        a.uiHandler.dispatchMessage(Message.obtain(a.uiHandler, 100, id - 1));
        assertEquals(View.VISIBLE, a.focusImage.getVisibility());
        a.uiHandler.dispatchMessage(Message.obtain(a.uiHandler, 100, id));
        assertEquals(View.INVISIBLE, a.focusImage.getVisibility());
        idle();
        // A plain tap must not start the editor.
        assertNull(started());

        // performClick without idle, so the hint text is seen before its posted hide runs.
        a.touchTakeSettingButton.performClick();
        assertTrue(a.touchTakeSettingButton.isSelected());
        assertEquals(View.VISIBLE, a.touchScreenExpandText.getVisibility());
        idle();
        assertEquals(View.GONE, a.touchScreenExpandText.getVisibility());
        // With touch-to-shoot on, the same tap captures and opens the editor.
        tap(540, 720);
        idle();
        assertEquals(MainHandleActivity.class.getName(), started());
    }

    @Test
    public void captureAtOnceOrAfterCountdown() throws Exception {
        start(true);
        // A lookup is set so the copy handed to the editor has a non-empty config to compare.
        a.currentFilterConfig.setLookup("lookup/lookup_3.jpg");
        click(a.captureButton);
        assertEquals(View.VISIBLE, a.captureWaitContainer.getVisibility());
        // An immediate capture puts a 1440×1920 bitmap in BitmapHolder and gives the editor an
        // equal but separate FilterConfig object.
        assertEquals(1440, BitmapHolder.bitmap.getWidth());
        assertEquals(1920, BitmapHolder.bitmap.getHeight());
        FilterConfig copy = MainHandleActivity.getFilterConfig();
        assertNotSame(a.currentFilterConfig, copy);
        assertEquals(a.currentFilterConfig.buildConfigString(), copy.buildConfigString());
        assertEquals(MainHandleActivity.class.getName(), started());

        BitmapHolder.bitmap = null;
        // One delay click sets the delay to 2; no idle follows the capture click, so the no-touch
        // cover is seen before the countdown moves.
        click(a.delayButton);
        a.captureButton.performClick();
        assertEquals(View.VISIBLE, a.captureNoTouchContainer.getVisibility());
        // The countdown shows 1 before anything is captured; after the shot the text is back at 2
        // and the cover is gone.
        await(() -> "1".contentEquals(a.delayTimeText.getText()));
        assertNull(BitmapHolder.bitmap);
        assertNull(started());
        await(() -> BitmapHolder.bitmap != null);
        assertEquals("2", a.delayTimeText.getText().toString());
        assertEquals(View.GONE, a.captureNoTouchContainer.getVisibility());
        assertEquals(MainHandleActivity.class.getName(), started());

        BitmapHolder.bitmap = null;
        // Destroying the screen mid-countdown must stop it: after waiting past the remaining time,
        // nothing was captured or started.
        a.captureButton.performClick();
        await(() -> "1".contentEquals(a.delayTimeText.getText()));
        ctl.pause().stop().destroy();
        Thread.sleep(1500);
        idle();
        assertNull(BitmapHolder.bitmap);
        assertNull(started());
    }
}
