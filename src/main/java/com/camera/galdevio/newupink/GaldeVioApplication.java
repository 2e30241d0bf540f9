/*
 * Application subclass that runs two setup steps in order. In attachBaseContext it calls the
 * superclass first and then BaseContextInstaller.install. In onCreate it first registers a
 * CGENativeLibrary image-loading callback, then builds an InitConfig holding a single
 * AppInitModule and passes it to AppInitializer.init. The callback is registered before the
 * initializer runs, so it is in place before any module is initialized.
 */
package com.camera.galdevio.newupink;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.wysaid.nativePort.CGENativeLibrary;

import unnamed.AppInitModule;
import unnamed.AppInitializer;
import unnamed.BaseContextInstaller;
import unnamed.InitConfig;
import unnamed.WaterMark;

import galdevio.camera.com.commonlib.BaseApplication;

public class GaldeVioApplication extends BaseApplication {

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Runs after super.attachBaseContext, so the application already has its base context when
        // install receives it.
        BaseContextInstaller.install(this);
    }

    // Lets the native filter engine load its images from the app's assets, and the watermark
    // images the config draws.
    public final void initImageLoader() {
        CGENativeLibrary.setLoadImageCallback(new CGENativeLibrary.LoadImageCallback() {
            @Override
            public Bitmap loadImage(String name, Object arg) {
                // Watermark lookup comes first: any name that WaterMark.find resolves is returned
                // without touching the assets.
                Bitmap watermark = WaterMark.find(name);
                if (watermark != null) {
                    return watermark;
                }
                AssetManager am = getAssets();

                InputStream open;
                try {
                    // The name is opened as a path inside the assets; a name with no matching
                    // asset makes the engine get null.
                    open = am.open(name);
                } catch (IOException e) {
                    return null;
                }
                // The stream is closed after decoding, and a failure to close is ignored, so the
                // decoded bitmap is still returned.
                Bitmap bmp = BitmapFactory.decodeStream(open);
                try {
                    open.close();
                } catch (IOException ignored) {
                }
                return bmp;
            }

            @Override
            public void loadImageOK(Bitmap bmp, Object arg) {
            }

            @Override
            public String loadText(String str) {
                return "";
            }
        }, null);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Registering the callback before AppInitializer.init means images requested while modules
        // start can already be loaded.
        initImageLoader();


        InitConfig.Builder builder = InitConfig.builder(this);

        builder.addModule(new AppInitModule());

        AppInitializer.init(builder.build());

    }
}
