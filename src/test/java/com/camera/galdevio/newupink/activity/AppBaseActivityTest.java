package com.camera.galdevio.newupink.activity;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.camera.upink.newupink.activity.MainHandleActivity;
import com.camerafiltlt.dispo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import galdevio.camera.com.adslib.purchase.AppPurchaseView;
import galdevio.camera.com.commonlib.BaseApplication;
import unnamed.LockUtils;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AppBaseActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void inventoryAndPurchaseUnlockOnlyWhenPaid() {
        LockUtils.setAllUnlocked(app, true);
        MainHandleActivity editor = Robolectric.buildActivity(MainHandleActivity.class).setup().get();
        assertFalse(LockUtils.isUnlocked(app));
        assertEquals("$4.99", LockUtils.getUnlockPrice(app));

        AppPurchaseView view = editor.findViewById(R.id.apppurchaseview);
        ViewGroup row = (ViewGroup) view.getChildAt(0);
        TextView list = (TextView) row.getChildAt(0), unlock = (TextView) row.getChildAt(1);
        view.a("L14");
        assertEquals("Locked: L14", list.getText().toString());
        assertEquals("Unlock all $4.99", unlock.getText().toString());
        unlock.performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        assertFalse(progress.isShowing());
        assertFalse(LockUtils.isUnlocked(app));
        assertEquals(View.VISIBLE, view.getVisibility());

        BaseApplication.getInstance().getBilling().markPurchasedForTest("alllock");
        unlock.performClick();
        assertNull(editor.progressDialog);
        assertTrue(LockUtils.isUnlocked(app));
        assertEquals(View.GONE, view.getVisibility());

        LockUtils.setAllUnlocked(app, false);
        Robolectric.buildActivity(AppConfigsActivity.class).setup();
        assertTrue(LockUtils.isUnlocked(app));
    }
}
