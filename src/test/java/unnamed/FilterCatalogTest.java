/*
 * Checks the sizes of FilterCatalog's filter lists, how many entries in each need a watched ad,
 * which lists are cached, and the config string FilterConfig builds from applied values. Five
 * lists are held in static FilterStore caches. clear() therefore runs before each test and again
 * after unlocking, so the builders read the lock state anew. locks() sums up each list as
 * size/locked count/first locked name.
 */
package unnamed;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.*;
import static unnamed.FilterType.*;

@RunWith(RobolectricTestRunner.class)
public class FilterCatalogTest {
    private final FilterCatalog.FilterFactory f = FilterCatalog.FilterFactory;

    @Before
    public void setUp() {
        clear();
    }

    /** Empties the builders' static caches, so the next build reads the lock state afresh. */
    public static void clear() {
        FilterCatalog.FilterStore s = FilterCatalog.FilterStore.INSTANCE;
        s.getDustFilters().clear();
        s.getGlitchFilters().clear();
        s.getGradientFilters().clear();
        s.getLightLeakFilters().clear();
        s.getLookupFilters().clear();
    }

    /**
     * Lists go in the order lookup, dust, gradient, light leak, glitch, contrast. "31/13/Sunny"
     * reads as 31 entries, 13 locked, and the first locked one named Sunny.
     */
    private String locks() {
        String r = "";
        for (List<FilterInfo> l : List.of(f.buildLookupFilters(), f.buildDustFilters(), f.buildGradientFilters(),
                f.buildLightLeakFilters(), f.buildGlitchFilters(), f.buildContrastFilters())) {
            int n = 0;
            String first = null;
            for (FilterInfo i : l) {
                // n++ == 0 holds only for the first locked entry, so first stays null when no
                // entry is locked.
                if (i.lockType == LockType.LOCK_WATCHADVIDEO && n++ == 0) first = i.name;
            }
            r += l.size() + "/" + n + "/" + first + " ";
        }
        return r;
    }

    @Test
    public void buildersEntriesCachesAndLocks() {
        assertEquals("31/13/Sunny 22/8/L14 61/28/G13 27/13/L14 13/4/TD8 9/0/null ", locks());
        List<FilterInfo> g = f.buildGradientFilters();
        assertEquals("G22 C21", g.get(42).name + " " + g.get(43).name);
        HashSet<String> names = new HashSet<>();
        for (FilterInfo i : g) names.add(i.name);
        // 61 distinct names for 61 entries means no name repeats.
        assertEquals(61, names.size());
        assertSame(g, f.buildGradientFilters());
        assertSame(f.buildLookupFilters(), f.buildLookupFilters());
        assertSame(f.buildDustFilters(), f.buildDustFilters());
        assertSame(f.buildLightLeakFilters(), f.buildLightLeakFilters());
        assertSame(f.buildGlitchFilters(), f.buildGlitchFilters());
        // The contrast builder returns a new list on each call, which is why clear() has no cache
        // of it to empty.
        assertNotSame(f.buildContrastFilters(), f.buildContrastFilters());
        List<FilterGroup> groups = f.buildMainFilters();
        assertEquals(5, groups.size());
        for (FilterGroup gr : groups) {
            // Each group's preview is the thumbnail of its filter at index 1.
            assertEquals(gr.filters.get(1).thumbnailPath, gr.previewPath);
            assertEquals(LockType.LOCK_WATCHADVIDEO, gr.lockType);
        }
        LockUtils.setAllUnlocked(RuntimeEnvironment.getApplication(), true);
        clear();
        // Sizes stay the same and every lock count drops to 0 once all is unlocked.
        assertEquals("31/0/null 22/0/null 61/0/null 27/0/null 13/0/null 9/0/null ", locks());
    }

    @Test
    public void configStringParts() {
        FilterConfig c = new FilterConfig();
        assertEquals("", c.buildConfigString());
        FilterType[] t = {BRIGHTNESS, LEVEL_Light, SHARPEN, HUE, SATURATION, Whitebalance_Temp, EXPOSURE, VIGNETTE, Gradient, FILTER_LOOKUP};
        float[] v = {0.1f, 0.9f, 2f, 0.5f, 1.5f, -0.3f, 0.2f, 0.3f, 0.5f, 0f};
        for (int i = 0; i < t.length; i++) c.applyValue(v[i], t[i], null);
        c.setGradient("g.jpg");
        c.setLookup("l.jpg");
        // Worked parts: level 0.9 becomes "0 0.9 1", hue 0.5 becomes "hsl 0.5 0 0", and gradient
        // 0.5 becomes blend strength 50. Vignette 0.3 appears as "0.7 0.9", and lookup at 0 adds
        // nothing even though l.jpg is set.
        String s = "@adjust brightness 0.1 @adjust level 0 0.9 1 @adjust sharpen 2 @adjust hsl 0.5 0 0 @adjust saturation 1.5"
                + " @adjust whitebalance -0.3 1 @adjust exposure 0.2 @blend overlay g.jpg 50 @vignette 0.7 0.9";
        assertEquals(s, c.buildConfigString());
        FilterConfig d = new FilterConfig();
        d.copyFrom(c);
        assertEquals(s, d.buildConfigString());
    }
}
