package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Runs the init chain: the application registers and runs it, and the splash screen runs it again
 * once its animation has ended.
 */
public final class AppInitializer {
    private static InitConfig config;

    private AppInitializer() {
    }

    public static synchronized void init(InitConfig cfg) {
        config = cfg;
        run(cfg.context);
    }

    public static synchronized void init(Activity a) {
        if (config != null) {
            run(a);
        }
    }

    private static void run(Context ctx) {
        for (InitModule m : config.modules) {
            m.init(ctx);
        }
    }
}
