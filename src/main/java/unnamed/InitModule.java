package unnamed;

import android.content.Context;

/** One step of the app's init chain, run by {@link AppInitializer}. */
public interface InitModule {
    void init(Context ctx);
}
