package galdevio.camera.com.commonlib;

import android.app.Application;
import android.content.Context;

import unnamed.Billing;

/**
 * Base application: keeps the instance and its context statically reachable and holds the one
 * billing service shared by every screen's checkout.
 */
public class BaseApplication extends Application {
    /** The application context, installed by BaseContextInstaller before onCreate (FilterCatalog reads it). */
    public static Context c;
    private static BaseApplication instance;
    private Billing billing;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
    }

    /** Created on first use, then shared by all activities. */
    public synchronized Billing getBilling() {
        if (billing == null) {
            billing = new Billing();
        }
        return billing;
    }
}
