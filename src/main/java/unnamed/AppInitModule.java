package unnamed;

import android.content.Context;

/** The app's init step: loads the lock state. */
public class AppInitModule implements InitModule {
    @Override
    public void init(Context ctx) {
        LockUtils.init(ctx);
    }
}
