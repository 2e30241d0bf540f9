/*
 * Drives IconAdManager through its rotation over three containers: two house icons, then the
 * native one. It also checks how IconAdManager2 fills the home screen's icon slot. reset clears
 * both static singletons and destroys the native manager, so each test starts from new instances.
 * stop cancels the timer so no rotation outlives the test. The rotation advances on real elapsed
 * time, so shown sleeps and drains the main looper instead of only moving its clock.
 */
package galdevio.camera.com.adslib.locads;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.camera.galdevio.newupink.activity.AppConfigsActivity;
import com.camera.galdevio.newupink.activity.MainActivity;
import com.camerafiltlt.dispo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import unnamed.IconNativeAdManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IconAdManagerTest {
    private final ShadowLooper main = shadowOf(Looper.getMainLooper());

    @Before
    public void reset() {
        IconAdManager.iconAdManager = null;
        IconAdManager2.iconAdManager = null;
        IconNativeAdManager.instance().destroy();
    }

    @After
    public void stop() {
        IconAdManager.instance().cancelTimer();
    }

    private void shown(IconAdManager m, int i, TextView tv, String title) throws InterruptedException {
        // Polls up to 300 times at 10 ms each, about 3 s, until the wanted index is current.
        for (int n = 0; n < 300 && m.nativeAdNum != i; n++) {
            Thread.sleep(10);
            main.idle();
        }
        assertEquals(i, m.nativeAdNum);
        assertEquals(View.VISIBLE, m.adContainerList.get(i).getVisibility());
        assertEquals(title, tv.getText().toString());
        main.idleFor(Duration.ofMillis(250));
        // (i + 2) % 3 is the container shown before i in the cycle; for example, i = 0 gives 2.
        // That container must be hidden 250 ms after the switch.
        assertEquals(View.GONE, m.adContainerList.get((i + 2) % 3).getVisibility());
    }

    @Test
    public void rotatesLocalAndNativeIconsAndRebuildsOnNewParent() throws Exception {
        Activity a = Robolectric.buildActivity(AppConfigsActivity.class).setup().get();
        FrameLayout p = new FrameLayout(a), p2 = new FrameLayout(a), p3 = new FrameLayout(a);
        View keep = new View(a);
        p.addView(keep);
        TextView tv = new TextView(a);
        IconAdManager m = IconAdManager.instance();
        long t0 = System.nanoTime();
        m.handleConfigViewForCardView(p, tv);
        // The title comes from the first house ad at once, before any looper work runs.
        assertEquals("Photo Collage", tv.getText().toString());
        main.idle();
        // The parent's own view plus the three containers.
        assertEquals(4, p.getChildCount());
        assertSame(m.nativeAdContainer, m.adContainerList.get(2));
        shown(m, 1, tv, "Photo Editor");
        // At least 450 ms of real time must pass before the first switch.
        assertTrue(System.nanoTime() - t0 >= 450_000_000L);
        m.startOpenTimeTask(0);
        shown(m, 2, tv, "Ad");
        m.startOpenTimeTask(0);
        shown(m, 0, tv, "Photo Collage");

        m.handleConfigViewForCardView(p2, tv);
        m.cancelTimer();
        assertEquals(1, p.getChildCount());
        assertSame(keep, p.getChildAt(0));
        assertEquals(3, p2.getChildCount());
        // With the timer cancelled, 700 ms of real time must leave the index at 0.
        Thread.sleep(700);
        main.idle();
        assertEquals(0, m.nativeAdNum);

        // This variant moves only the native container to the new parent, empties the previous
        // parent and starts no timer.
        m.handleConfigViewForCardViewNotOpenTimer(p3, tv);
        assertEquals(0, p2.getChildCount());
        assertEquals(1, p3.getChildCount());
        assertSame(m.nativeAdContainer, p3.getChildAt(0));
        assertNull(m.timer);
    }

    @Test
    public void homeIconSlotFadesNativeOverLocal() {
        Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup p = a.findViewById(R.id.iconadcontainer2);
        IconAdManager2 m = IconAdManager2.instance();
        assertEquals(2, p.getChildCount());
        assertSame(m.localAdContainer, p.getChildAt(0));
        assertSame(m.nativeAdContainer, p.getChildAt(1));
        assertEquals(View.GONE, m.localAdContainer.getVisibility());
        assertEquals(1f, m.nativeAdContainer.getAlpha(), 0f);
        assertEquals("Ad", ((TextView) a.findViewById(R.id.iconadstextview2)).getText().toString());

        View keep = new View(a);
        // Calling again on the same parent with a foreign view at index 0 keeps that view first
        // and re-adds the two containers without duplicates.
        p.addView(keep, 0);
        m.handleConfigViewForCardView(p, a.findViewById(R.id.iconadstextview2));
        assertEquals(3, p.getChildCount());
        assertSame(keep, p.getChildAt(0));
    }
}
