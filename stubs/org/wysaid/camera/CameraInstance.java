// Stand-in for the GPUImage-plus camera device (org.wysaid): no camera is opened; it keeps the focus mode it is given.
package org.wysaid.camera;

public class CameraInstance {
    private static final CameraInstance INSTANCE = new CameraInstance();

    private String focusMode = "continuous-video";

    public static CameraInstance getInstance() {
        return INSTANCE;
    }

    // No device is open, so there is nothing to stop.
    public void stopCamera() {
    }

    public void setFocusMode(String mode) {
        focusMode = mode;
    }
}
