package galdevio.camera.com.adslib.purchase;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.camera.galdevio.newupink.activity.AppConfigsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import galdevio.camera.com.commonlib.BaseApplication;
import unnamed.LockUtils;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AppPurchaseViewTest {
    @Test
    public void showsListAndPriceHidesAndUnlockButtonRunsPurchase() {
        AppConfigsActivity a = Robolectric.buildActivity(AppConfigsActivity.class).setup().get();
        AppPurchaseView v = new AppPurchaseView(a);
        ViewGroup row = (ViewGroup) v.getChildAt(0);
        TextView list = (TextView) row.getChildAt(0), unlock = (TextView) row.getChildAt(1);
        v.a("L14");
        assertEquals(View.VISIBLE, v.getVisibility());
        assertEquals("Locked: L14", list.getText().toString());
        assertEquals("Unlock all $4.99", unlock.getText().toString());
        v.b();
        assertEquals(View.GONE, v.getVisibility());
        v.a("L14");
        unlock.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof ProgressDialog);
        assertFalse(d.isShowing());
        assertFalse(LockUtils.isUnlocked(a));
        assertEquals(View.VISIBLE, v.getVisibility());
        BaseApplication.getInstance().getBilling().markPurchasedForTest("alllock");
        unlock.performClick();
        assertNull(a.progressDialog);
        assertTrue(LockUtils.isUnlocked(a));
        assertEquals(View.GONE, v.getVisibility());
    }
}
