package galdevio.camera.com.commonlib.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

/**
 * Base of every screen: tracks the foreground activity and keeps the Uri the screen was opened
 * with (null when it was opened without data).
 */
public class BaseActivity extends Activity {
    public static Activity currentActivity;
    protected Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentActivity = this;
        imageUri = getIntent().getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentActivity = this;
    }
}
