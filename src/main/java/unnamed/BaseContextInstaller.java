package unnamed;

import android.app.Application;

import galdevio.camera.com.commonlib.BaseApplication;

public final class BaseContextInstaller {
    private BaseContextInstaller() {
    }

    /** Records the application as the shared context (BaseApplication.c); call after attachBaseContext. */
    public static void install(Application app) {
        BaseApplication.c = app;
    }
}
