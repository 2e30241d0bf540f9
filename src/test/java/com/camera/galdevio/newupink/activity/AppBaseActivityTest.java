/*
 * Robolectric test of the editor's unlock flow. A stored unlock flag is cleared when billing shows
 * no purchase. A locked light-leak pick shows the purchase bar. Buying "alllock" through the test
 * billing hook hides the bar and lets sharing go ahead. Finally, the settings screen sets the
 * unlocked flag again from billing.
 */
package com.camera.galdevio.newupink.activity;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.camera.upink.newupink.activity.MainHandleActivity;
import com.camera.upink.newupink.activity.PhotoShareActivity;
import com.camerafiltlt.dispo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import galdevio.camera.com.adslib.purchase.AppPurchaseView;
import galdevio.camera.com.commonlib.BaseApplication;
import unnamed.CameraConstants;
import unnamed.LockUtils;

import static com.camera.upink.newupink.activity.MainHandleActivityTest.bar;
import static com.camera.upink.newupink.activity.MainHandleActivityTest.idle;
import static com.camera.upink.newupink.activity.MainHandleActivityTest.pick;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppBaseActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void inventoryAndPurchaseUnlockOnlyWhenPaid() {
        // Sets the flag first, so only the editor's start-up inventory check can reset it to false
        // and save the store price.
        LockUtils.setAllUnlocked(app, true);
        CameraConstants.clearPending();
        MainHandleActivity editor = Robolectric.buildActivity(MainHandleActivity.class).setup().get();
        idle(50);
        assertFalse(LockUtils.isUnlocked(app));
        assertEquals("$4.99", LockUtils.getUnlockPrice(app));

        AppPurchaseView view = editor.findViewById(R.id.apppurchaseview);
        ViewGroup row = (ViewGroup) view.getChildAt(0);
        TextView list = (TextView) row.getChildAt(0), unlock = (TextView) row.getChildAt(1);
        bar(editor, 1);
        // Picks item 14 of the light-leak list on bar tab 1; it is locked, so the purchase view
        // names it.
        pick(editor, R.id.lightleakListViewContainer, 14);
        assertEquals("Locked: L14", list.getText().toString());
        assertEquals("Unlock all $4.99", unlock.getText().toString());
        // Without a purchase, the click leaves a progress dialog that is already closed again and
        // unlocks nothing.
        unlock.performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        assertFalse(progress.isShowing());
        assertFalse(LockUtils.isUnlocked(app));
        assertEquals(View.VISIBLE, view.getVisibility());

        // Marks the purchase in the test billing, so the same click now finishes at once: no
        // progress dialog is kept and the bar hides.
        BaseApplication.getInstance().getBilling().markPurchasedForTest("alllock");
        unlock.performClick();
        assertNull(editor.progressDialog);
        assertTrue(LockUtils.isUnlocked(app));
        assertEquals(View.GONE, view.getVisibility());
        bar(editor, 0);
        pick(editor, R.id.lookupListView, 1);
        assertEquals(View.GONE, view.getVisibility());
        // Grants storage permissions before sharing, which should then open PhotoShareActivity
        // within 500 ms of idling.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        editor.findViewById(R.id.shareButton).performClick();
        idle(500);
        assertEquals(PhotoShareActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Clearing the flag and then opening the settings screen checks that the screen sets the
        // flag again from the recorded purchase.
        LockUtils.setAllUnlocked(app, false);
        Robolectric.buildActivity(AppConfigsActivity.class).setup();
        assertTrue(LockUtils.isUnlocked(app));
    }
}
