package unnamed;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public final class PermissionRequester {
    private PermissionRequester() {
    }

    public static boolean shouldShowRationale(Activity a, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(a, permission);
    }

    public static void request(Activity a, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(a, permissions, requestCode);
    }
}
