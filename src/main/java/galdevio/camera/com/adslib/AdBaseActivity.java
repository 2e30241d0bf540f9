package galdevio.camera.com.adslib;

import galdevio.camera.com.commonlib.activity.BaseActivity;

/**
 * Base of the ad-aware screens. The progress dialog is the app's own (AppBaseActivity overrides
 * both methods); here they show nothing.
 */
public class AdBaseActivity extends BaseActivity {

    public void showProgressDialog(String message) {
    }

    public void hideProgressDialog() {
    }
}
