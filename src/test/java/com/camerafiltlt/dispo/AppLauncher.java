/*
 * Resolves the launcher activity through the package manager, builds it with Robolectric, then
 * moves the main looper's clock so the splash's delayed work runs. Robolectric only records an
 * activity that another activity starts, so the test reads the intent the splash started and
 * builds that screen itself. The two idleFor calls add up to 1300 ms. If the splash has not
 * started its next screen by then, getNextStartedActivity gives null and the home lookup fails.
 */
package com.camerafiltlt.dispo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric as a launcher would: the Application from the manifest's
 * android:name, the MAIN/LAUNCHER activity, the splash run to its end; writes a PNG of each screen
 * under target/screens. Run: mvn -B test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        Class<? extends Activity> splashClass = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so its decor view
        // is attached and laid out before save measures it.
        Activity splash = Robolectric.buildActivity(splashClass, main).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        save(splash, "splash");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        Intent next = shadowOf(app).getNextStartedActivity();
        Class<? extends Activity> homeClass = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(homeClass, next).setup().get();
        // idle() runs only the tasks already due and does not move the clock.
        shadowOf(Looper.getMainLooper()).idle();
        save(home, "home");
    }

    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so the window must already be laid out.
        // NATIVE graphics mode makes draw produce real pixels.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + new File(dir, name + ".png").getAbsolutePath());
    }
}
