package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Runs the init chain once. The application registers and runs it; the splash screen's call
 * runs it if it has not run yet (e.g. a registered chain that was never started).
 */
public final class AppInitializer {
    private static InitConfig config;
    private static boolean done;

    private AppInitializer() {
    }

    public static synchronized void init(InitConfig cfg) {
        config = cfg;
        done = false;
        run(cfg.context);
    }

    public static synchronized void init(Activity a) {
        if (!done && config != null) {
            run(a.getApplicationContext());
        }
    }

    private static void run(Context ctx) {
        done = true;
        for (InitModule m : config.modules) {
            m.init(ctx);
        }
    }
}
