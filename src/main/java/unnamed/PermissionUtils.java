/*
 * Sends the user to this app's system settings screens, either directly or through a dialog whose
 * button opens the permission page. Both open methods start their intent from the foreground
 * activity when there is one, else from the application context. They do nothing when neither is
 * set.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import galdevio.camera.com.commonlib.BaseApplication;
import galdevio.camera.com.commonlib.activity.BaseActivity;

public final class PermissionUtils {
    private PermissionUtils() {
    }

    /** Shows (and returns, for a later dismiss) a dialog that leads to the app's permission settings. */
    public static FilterDialog showPermissionDialog(Activity a) {
        FilterDialog d = new FilterDialog(a,
                "This feature needs a permission you have denied. Please allow it in the app settings.",
                "Open settings", PermissionUtils::openPermissionSettings);
        // The dialog is returned even when the activity is finishing and it was never shown, so
        // callers must expect an unshown dialog.
        if (!a.isFinishing()) {
            d.show();
        }
        return d;
    }

    public static void openNotificationSettings() {
        Context ctx = context();
        if (ctx == null) {
            return;
        }
        Intent i = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        i.putExtra(Settings.EXTRA_APP_PACKAGE, ctx.getPackageName());
        start(ctx, i);
    }

    public static void openPermissionSettings() {
        Context ctx = context();
        if (ctx == null) {
            return;
        }
        // The "package:<name>" data URI picks this app's details page.
        start(ctx, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", ctx.getPackageName(), null)));
    }

    /** The foreground activity, else the application context. */
    private static Context context() {
        return BaseActivity.currentActivity != null ? BaseActivity.currentActivity : BaseApplication.c;
    }

    private static void start(Context ctx, Intent i) {
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, which is
        // the case when only the application context is available.
        if (!(ctx instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(i);
    }
}
