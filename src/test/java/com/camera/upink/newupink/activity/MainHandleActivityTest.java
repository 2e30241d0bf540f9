/*
 * Robolectric tests with native graphics drive the photo editor: loading a picked file or a held
 * bitmap, the crop round trip, bottom-bar panels, filter picks and the strength slider, random
 * looks, watermarks, and the locked-filter gate on sharing. Each test opens a fresh editor with
 * open(), then works it through bar() for the bottom bar, pick() for list items and slide() for
 * the seek bar, idling the main looper after each step. Results are checked mostly as the config
 * string on the GL view. The picture comes from the intent's URI or, with none, from the static
 * BitmapHolder, and confirmed crops come back the same way, so reset() clears that and the other
 * shared statics before each test.
 */
package com.camera.upink.newupink.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.galdevio.newupink.activity.ImageCropActivity;
import com.camera.galdevio.newupink.activity.MainActivityTest;
import com.camerafiltlt.dispo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.wysaid.nativePort.CGENativeLibrary;
import org.wysaid.view.ImageGLSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.BitmapHolder;
import unnamed.CameraConstants;
import unnamed.FilterCatalogTest;
import unnamed.FilterConfig;
import unnamed.LookupAdapter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics give real Bitmap pixels, compression and scaling, which the size and pixel
 * checks below rely on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainHandleActivityTest {
    private Application app;
    private ActivityController<MainHandleActivity> ctl;
    private MainHandleActivity a;

    @Before
    public void reset() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // FileProvider keeps its roots for the whole process, but each test has its own cache dir.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // Clearing the map makes the next getUriForFile rebuild its roots from this test's cache
        // dir.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        BitmapHolder.bitmap = null;
        MainHandleActivity.setFilterConfig(new FilterConfig());
        // These statics also live across tests; clearing them keeps each test from seeing
        // another's picks or state.
        CameraConstants.clearPending();
        FilterCatalogTest.clear();
    }

    private void open(Uri uri) {
        // setup() runs the full create-start-resume path; the 50 ms idle lets posted work finish
        // before the asserts.
        ctl = Robolectric.buildActivity(MainHandleActivity.class, new Intent(app, MainHandleActivity.class).setData(uri)).setup();
        a = ctl.get();
        idle(50);
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private <T extends View> T view(int id) {
        return a.findViewById(id);
    }

    private boolean shown(int id) {
        return view(id).getVisibility() == View.VISIBLE;
    }

    private ImageGLSurfaceView gl() {
        return view(R.id.filterglview);
    }

    private String cfg() {
        return gl().getFilterConfig();
    }

    private String size(Bitmap b) {
        return b.getWidth() + "x" + b.getHeight();
    }

    private static void click(View view) {
        view.performClick();
        idle(50);
    }

    private void bar(int i) {
        bar(a, i);
    }

    /** Taps the editor's bottom-bar function i. */
    public static void bar(Activity editor, int i) {
        // Child 0 of the scroll view is the bar's row and its children are the functions in order;
        // the tests use 0 lookup, 1 light leak, 2 dust, 3 gradient, 4 threed, 5 adjust, 6
        // watermark, 7 crop and 8 reset.
        click(((ViewGroup) ((ViewGroup) editor.findViewById(R.id.funcScrollView)).getChildAt(0)).getChildAt(i));
    }

    /**
     * Long-presses bar function i; the tests do this before slide() so the seek bar acts on that
     * function's part.
     */
    private void hold(int i) {
        ((ViewGroup) ((ViewGroup) view(R.id.funcScrollView)).getChildAt(0)).getChildAt(i).performLongClick();
        idle(50);
    }

    private void pick(int list, int pos) {
        pick(a, list, pos);
    }

    /** Taps item pos of the editor's list, as a user does. */
    public static void pick(Activity editor, int list, int pos) {
        RecyclerView rv = editor.findViewById(list);
        // Scrolling first makes the RecyclerView lay out the item, since
        // findViewHolderForAdapterPosition returns null for positions not laid out.
        rv.scrollToPosition(pos);
        idle(50);
        click(rv.findViewHolderForAdapterPosition(pos).itemView);
        // The longer idle gives the pick's posted work time to reach the GL config.
        idle(250);
    }

    private void touch(View view, int action, float x) {
        long t = SystemClock.uptimeMillis();
        // y is fixed at 5; only x matters for the seek bar and the image box.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 5, 0));
        idle(0);
    }

    private void slide(float frac) {
        View s = view(R.id.filterSeekBar);
        // The test treats the track as inset 10 dp on each side, so frac maps onto the width
        // between the insets: 0 is the left end, 0.5 the middle, 1 the right end.
        float pad = 10 * app.getResources().getDisplayMetrics().density;
        float x = pad + frac * (s.getWidth() - 2 * pad);
        touch(s, MotionEvent.ACTION_DOWN, x);
        touch(s, MotionEvent.ACTION_UP, x);
    }

    private String thumb(int list) throws Exception {
        // LookupAdapter keeps its thumbnail in a private field, read here by reflection to check
        // its size.
        Field f = LookupAdapter.class.getDeclaredField("image");
        f.setAccessible(true);
        return size((Bitmap) f.get(((RecyclerView) view(list)).getAdapter()));
    }

    private String ratio() {
        return ((ConstraintLayout.LayoutParams) view(R.id.imagecontainer).getLayoutParams()).dimensionRatio;
    }

    private ImageCropActivity crop() {
        // Function 7 must start ImageCropActivity; the editor is paused as it would be behind the
        // crop screen, and back() resumes it so the result shows.
        bar(7);
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(ImageCropActivity.class.getName(), i.getComponent().getClassName());
        ctl.pause();
        return Robolectric.buildActivity(ImageCropActivity.class, i).setup().get();
    }

    private String cut(Activity c, int id) {
        c.findViewById(id).performClick();
        // The button acts on the current image and the crop is read back at once, so each aspect
        // size is taken from the whole 300×400 picture.
        return size(((ImageCropActivity) c).cropImageView.getCroppedImage());
    }

    private void back() {
        ctl.resume();
        idle(50);
    }

    @Test
    public void pickedImageShowsAndCropComesBack() throws Exception {
        // A red pixel at (0, 0) marks the corner so the flips can be traced.
        Bitmap src = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        src.setPixel(0, 0, Color.RED);
        File f = new File(app.getCacheDir(), "share/picked.png");
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            src.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The authority must match the app's FileProvider, so the editor reads the file through a
        // content URI.
        open(FileProvider.getUriForFile(app, "com.camerafiltlt.dispo.fileprovider", f));
        assertEquals("300x400", gl().getImageWidth() + "x" + gl().getImageheight());
        assertEquals("300x400", size(BitmapHolder.bitmap));
        assertEquals("300:400", ratio());
        // Thumbnails scale the shorter side to 200 and truncate the other: 400 × 200 / 300 =
        // 266.67 gives 200×266.
        assertEquals("200x266", thumb(R.id.lookupListView));
        assertEquals("200x266", thumb(R.id.threedListView));
        ViewGroup box = view(R.id.imagecontainer);
        // Holding a finger on the image puts the original view at index 1; lifting puts the GL
        // view back there.
        touch(box, MotionEvent.ACTION_DOWN, 5);
        assertTrue(shown(R.id.originImageView));
        assertSame(view(R.id.originImageView), box.getChildAt(1));
        touch(box, MotionEvent.ACTION_UP, 5);
        assertSame(gl(), box.getChildAt(1));

        ImageCropActivity c = crop();
        // Aspect crops of 300×400: 1:1 gives 300×300, two-three gives 400 × 2/3 = 266.67 rounded
        // to 267, nine-sixteen 400 × 9/16 = 225, sixteen-nine 300 × 9/16 = 168.75 rounded to 169.
        assertEquals("300x400", cut(c, R.id.freebutton));
        assertEquals("300x300", cut(c, R.id.oneonebutton));
        assertEquals("267x400", cut(c, R.id.twothreebutton));
        assertEquals("300x200", cut(c, R.id.threetwobutton));
        assertEquals("225x400", cut(c, R.id.ninesixteenbutton));
        assertEquals("300x169", cut(c, R.id.sixteenninebutton));
        c.findViewById(R.id.freebutton).performClick();
        int[] turns = {90, 180, 270, 0};
        // Each rotate adds 90, wrapping to 0 after four, and odd quarter turns swap the cropped
        // width and height.
        for (int t : turns) {
            assertEquals(t % 180 == 0 ? "300x400" : "400x300", cut(c, R.id.rotatebutton));
            assertEquals(t, c.rotation);
        }
        // A horizontal flip moves the red corner to (299, 0), and the vertical flip then takes it
        // to (299, 399).
        cut(c, R.id.horizonflipbutton);
        assertEquals(Color.RED, c.cropImageView.getCroppedImage().getPixel(299, 0));
        cut(c, R.id.vertivalflipbutton);
        assertEquals(Color.RED, c.cropImageView.getCroppedImage().getPixel(299, 399));
        cut(c, R.id.threetwobutton);
        // Confirming writes the last 3:2 crop, 300×200, into BitmapHolder, finishes the crop
        // screen and sets the editor's first-load flag.
        c.findViewById(R.id.surebutton).performClick();
        assertTrue(c.isFinishing());
        assertTrue(MainHandleActivity.getFirstLoad());
        assertEquals("300x200", size(BitmapHolder.bitmap));
        // Only after resume do the GL view and container ratio show the cropped 300×200.
        back();
        assertEquals(300, gl().getImageWidth());
        assertEquals(200, gl().getImageheight());
        assertEquals("300:200", ratio());
    }

    @Test
    public void cameraPictureShowsCropCloseKeepsItCameraFinishes() throws Exception {
        Bitmap cam = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        // With no URI the editor takes this 400×300 bitmap from BitmapHolder.
        BitmapHolder.bitmap = cam;
        open(null);
        assertEquals("400:300", ratio());
        assertEquals(400, gl().getImageWidth());
        assertEquals("266x200", thumb(R.id.threedListView));
        ImageCropActivity c = crop();
        cut(c, R.id.oneonebutton);
        // Close leaves the very same bitmap object in place, while sure below replaces it with the
        // 300×300 crop.
        c.findViewById(R.id.closebutton).performClick();
        assertTrue(c.isFinishing());
        assertSame(cam, BitmapHolder.bitmap);
        back();
        assertEquals(400, gl().getImageWidth());
        c = crop();
        cut(c, R.id.oneonebutton);
        c.findViewById(R.id.surebutton).performClick();
        back();
        assertEquals("300:300", ratio());
        assertEquals(300, gl().getImageWidth());
        // The camera button finishes the editor.
        click(view(R.id.cameraButton));
        assertTrue(a.isFinishing());
    }

    @Test
    public void bottomBarShowsOneListAtATimeNoneResets() {
        open(null);
        // ids follow the bar order, so bar(i) must show list i alone; list 0 is already open when
        // the editor starts, and only the adjust panel, 5, shows the seek bar.
        int[] ids = {R.id.lookupListView, R.id.lightleakListViewContainer, R.id.dustListView,
                R.id.gradientListViewContainer, R.id.threedListView, R.id.adjustListView, R.id.watermarkcontainerview};
        for (int i = 0; i < ids.length; i++) {
            if (i > 0) bar(i);
            assertTrue(shown(R.id.filterlistviewcontainer));
            for (int j = 0; j < ids.length; j++) assertEquals(i + "/" + j, i == j, shown(ids[j]));
            assertEquals(i == 5, shown(R.id.filterSeekBar));
        }
        // bar(6) taps the watermark panel that is already open and closes the container; bar(3)
        // twice then opens and closes, and a third opens again.
        bar(6);
        assertFalse(shown(R.id.filterlistviewcontainer));
        bar(3);
        bar(3);
        assertFalse(shown(R.id.filterlistviewcontainer));
        bar(3);
        assertTrue(shown(R.id.filterlistviewcontainer));
        pick(R.id.gradientListViewContainer, 1);
        assertEquals("@blend overlay gradient/gradient_1.jpg 100", cfg());
        FilterConfig before = MainHandleActivity.getFilterConfig();
        // Function 8 swaps in a new FilterConfig, empties the GL config and closes the lists.
        bar(8);
        assertNotSame(before, MainHandleActivity.getFilterConfig());
        assertEquals("", cfg());
        assertFalse(shown(R.id.filterlistviewcontainer));
    }

    @Test
    public void picksSetTheirPartAndSliderSetsValue() {
        open(null);
        // Lookup 7 applies at strength 1; after holding function 0, the slider at its midpoint
        // sets 0.5 and shows it with two decimals.
        pick(R.id.lookupListView, 7);
        assertEquals("@adjust newlut lookup/lookup_1.jpg 1", cfg());
        hold(0);
        slide(0.5f);
        assertEquals("@adjust newlut lookup/lookup_1.jpg 0.5", cfg());
        assertEquals("0.50", ((TextView) view(R.id.showProgressTextView)).getText().toString());
        pick(R.id.lookupListView, 1);
        assertEquals("@adjust contrast 1.15 @adjust saturation 1.35", cfg());
        // For the Instagram pick the slider scales each adjustment's distance from 1: 1 + 0.15 ×
        // 0.3 = 1.045 and 1 + 0.35 × 0.3 = 1.105.
        slide(0.3f);
        assertEquals("@adjust contrast 1.045 @adjust saturation 1.105", cfg());
        // The next lookup pick is expected at the 0.5 strength set earlier, not the 1 seen on the
        // first pick.
        pick(R.id.lookupListView, 8);
        assertEquals("@adjust newlut lookup/lookup_2.jpg 0.5", cfg());
        bar(1);
        pick(R.id.lightleakListViewContainer, 1);
        bar(2);
        pick(R.id.dustListView, 1);
        // Light leak, dust and threed picks are appended in that order after the lookup part, the
        // threed one at 0.5 until function 4 is held and the slider moves it to 0.8.
        bar(4);
        pick(R.id.threedListView, 1);
        assertTrue(cfg().endsWith(" @blend screen lightleak/lightleak_1.webp 100 @blend screen dust/dust_1.webp 100 @special 0 0.5"));
        hold(4);
        slide(0.8f);
        assertTrue(cfg().endsWith("@special 0 0.8"));
        bar(5);
        pick(R.id.adjustListView, 0);
        assertTrue(shown(R.id.filterSeekBar));
        // On the adjust panel the slider at 0.75 shows 1.25 for contrast; the level item then
        // hides the value text while the slider still sets its part.
        slide(0.75f);
        assertEquals("1.25", ((TextView) view(R.id.showProgressTextView)).getText().toString());
        assertTrue(cfg().contains("0.5 @adjust contrast 1.25 @blend"));
        pick(R.id.adjustListView, 2);
        slide(0.5f);
        assertFalse(shown(R.id.showProgressTextView));
        assertTrue(cfg().contains("@adjust contrast 1.25 @adjust level 0.25 1 1 @blend"));
    }

    @Test
    public void randomLooksAndWatermarkApply() {
        open(null);
        // A gradient is picked first so the random looks can be checked for dropping it: no look
        // across the 40 tries may contain an overlay blend.
        bar(3);
        pick(R.id.gradientListViewContainer, 1);
        String seen = "";
        for (int i = 0; i < 40; i++) {
            FilterConfig before = MainHandleActivity.getFilterConfig();
            click(view(R.id.randomButton));
            // Each random tap must install a new FilterConfig whose string the GL view shows
            // exactly.
            assertNotSame(before, MainHandleActivity.getFilterConfig());
            assertEquals(MainHandleActivity.getFilterConfig().buildConfigString(), cfg());
            seen += cfg() + ";";
        }
        assertFalse(seen.contains("overlay"));
        // Across the 40 looks each of these parts is expected to appear at least once.
        for (String part : new String[]{"@special 4 0.5", "@vignette 0.6 0.9", "lightleak_", " 85", "@blend mix watermark_", "@adjust newlut"}) {
            assertTrue(part, seen.contains(part));
        }
        bar(8);
        bar(6);
        // After a reset the watermark panel is opened and the third item of its third child is
        // chosen.
        click(((ViewGroup) ((ViewGroup) view(R.id.watermarkcontainerview)).getChildAt(2)).getChildAt(2));
        // The whole config must be a single mix blend at 100, and the image loader must return
        // that watermark at the picture's own size.
        Matcher m = Pattern.compile("@blend mix (\\S+) 100").matcher(cfg());
        assertTrue(cfg(), m.matches());
        assertEquals(gl().getImageWidth() + "x" + gl().getImageheight(), size(CGENativeLibrary.getLoadImageCallback().loadImage(m.group(1), null)));
    }

    @Test
    public void lockedPickRefusesShareFreePickShares() {
        BitmapHolder.bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        open(null);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Lookup 18 is a locked pick, so the purchase view appears; its first child's first child
        // is the text naming the locked picks.
        pick(R.id.lookupListView, 18);
        assertTrue(cfg().startsWith("@adjust exposure 0.15"));
        assertTrue(shown(R.id.apppurchaseview));
        View list = ((ViewGroup) ((ViewGroup) view(R.id.apppurchaseview)).getChildAt(0)).getChildAt(0);
        bar(1);
        // Adding locked light leak 14 extends the text; a share is then refused with a toast and
        // starts nothing.
        pick(R.id.lightleakListViewContainer, 14);
        assertEquals("Locked: Sunny, L14", ((TextView) list).getText().toString());
        click(view(R.id.shareButton));
        idle(500);
        assertEquals("Please unlock all filters~", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        // Replacing the light leak with a free one drops it from the text, and a free lookup hides
        // the purchase view entirely.
        pick(R.id.lightleakListViewContainer, 1);
        assertEquals("Locked: Sunny", ((TextView) list).getText().toString());
        bar(0);
        pick(R.id.lookupListView, 1);
        assertFalse(shown(R.id.apppurchaseview));
        // With nothing locked the share writes the picture and starts PhotoShareActivity with its
        // path, and the file must not be empty.
        click(view(R.id.shareButton));
        idle(500);
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(PhotoShareActivity.class.getName(), i.getComponent().getClassName());
        File f = new File(i.getStringExtra("imagePath"));
        assertTrue(f.length() > 0);
        PhotoShareActivity p = Robolectric.buildActivity(PhotoShareActivity.class, i).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) p.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("300x400", size(((android.graphics.drawable.BitmapDrawable) ((ImageView) root.getChildAt(0)).getDrawable()).getBitmap()));
        ((ViewGroup) root.getChildAt(1)).getChildAt(1).performClick();
        // The share screen's second row, second button starts a chooser whose EXTRA_INTENT is an
        // ACTION_SEND carrying the file's FileProvider URI.
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(FileProvider.getUriForFile(app, "com.camerafiltlt.dispo.fileprovider", f), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareAfterRationaleStillAsks() {
        BitmapHolder.bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        open(null);
        // Storage is not granted here and a rationale is due, yet the share still goes through
        // Dexter and, once answer() grants it, reaches PhotoShareActivity.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        click(view(R.id.shareButton));
        MainActivityTest.answer(PackageManager.PERMISSION_GRANTED);
        idle(500);
        assertEquals(PhotoShareActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
