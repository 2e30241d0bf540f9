// Stand-in for the collage library's multi-collage entry (unnamed.MultiCollageHelper): opens the plain collage screen.
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.collagemag.activity.activity.MultiCollageActivity;

import galdevio.camera.com.commonlib.activity.BaseActivity;

public class MultiCollageHelper {

    /** The caller passes null, so the foreground activity is used when no Context is given. */
    public static void open(Object context) {
        Context ctx = context instanceof Context ? (Context) context : BaseActivity.currentActivity;
        if (ctx != null) {
            ctx.startActivity(new Intent(ctx, MultiCollageActivity.class));
        }
    }
}
