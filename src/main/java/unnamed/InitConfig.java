/*
 * Collects init modules in the order added and pairs them with one context into the config that
 * AppInitializer iterates.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** The init chain: a context and the modules to run in order. */
public final class InitConfig {
    final Context context;
    final List<InitModule> modules;

    private InitConfig(Context context, List<InitModule> modules) {
        this.context = context;
        this.modules = modules;
    }

    public static Builder builder(Context ctx) {
        // The application context is kept rather than the caller's, so a statically held config
        // does not keep an Activity alive.
        return new Builder(ctx.getApplicationContext());
    }

    public static final class Builder {
        private final Context context;
        private final List<InitModule> modules = new ArrayList<>();

        Builder(Context context) {
            this.context = context;
        }

        public Builder addModule(InitModule m) {
            modules.add(m);
            return this;
        }

        public InitConfig build() {
            return new InitConfig(context, modules);
        }
    }
}
