package com.camera.galdevio.newupink.activity;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import galdevio.camera.com.commonlib.BaseApplication;
import unnamed.FilterCatalog;
import unnamed.FilterGroup;
import unnamed.FilterInfo;
import unnamed.LockUtils;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AppBaseActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private boolean open() {
        return LockUtils.isUnlocked(Robolectric.buildActivity(AppConfigsActivity.class).setup().get());
    }

    @After
    public void clearCatalog() {
        FilterCatalog.FilterStore s = FilterCatalog.FilterStore.INSTANCE;
        s.getDustFilters().clear();
        s.getGradientFilters().clear();
        s.getLightLeakFilters().clear();
        s.getLookupFilters().clear();
        s.getGlitchFilters().clear();
    }

    private int lockedInCatalog() {
        clearCatalog();
        int n = 0;
        for (FilterGroup g : FilterCatalog.FilterFactory.buildMainFilters())
            for (FilterInfo f : g.filters) if (f.lockType != null) n++;
        return n;
    }

    @Test
    public void inventoryStoresLockStateAndPriceAndPaidSkuClearsCatalogLocks() {
        LockUtils.setAllUnlocked(app, true);
        assertFalse(open());
        assertEquals("$4.99", LockUtils.getUnlockPrice(app));
        assertTrue(lockedInCatalog() > 0);
        BaseApplication.getInstance().getBilling().markPurchasedForTest("alllock");
        assertTrue(open());
        assertEquals(0, lockedInCatalog());
    }
}
