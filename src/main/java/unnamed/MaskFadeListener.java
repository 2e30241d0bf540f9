package unnamed;

import android.view.View;

import com.camera.upink.newupink.activity.CameraActivity;

/** Hides the camera's init mask when its fade-out ends, so the fade runs only once. */
public class MaskFadeListener implements AnimatorStopListener {
    private final CameraActivity activity;

    public MaskFadeListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStop() {
        activity.initMaskView.setVisibility(View.GONE);
    }
}
