/*
 * Shows the splash logo with a 300 ms fade-and-scale animation, and once the animation stops it
 * starts app setup: the config download, then, 200 ms later, app init, native and interstitial ad
 * loading, a startup ad reload and updates to the config and store data. Separately, a 1200 ms
 * timer opens MainActivity and finishes this screen whether or not setup is done.
 */
package com.camera.galdevio.newupink.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView

import com.camerafiltlt.dispo.R

import unnamed.AnimatorStopListener
import unnamed.AppInitializer
import unnamed.ConfigDataManager
import unnamed.InterstitialAdManager
import unnamed.NativeAdLibManager
import unnamed.StartupAdManager
import unnamed.StoreDataManager
import unnamed.Animations
import unnamed.PropertyAnimator

import galdevio.camera.com.adslib.locads.LocalConfig

class SplashScreenActivity : AppBaseActivity() {

    /**
     * Carries only the navigation timer, so onDestroy can cancel it without touching the setup
     * work.
     */
    private val handler = Handler()

    /**
     * The config download starts at once; the rest runs 200 ms later on a separate Handler that
     * onDestroy does not cancel, so it still runs if the splash closes first.
     */
    internal fun initializeApp() {

        LocalConfig.instance().downloadConfig(this)

        Handler().postDelayed({
            AppInitializer.init(this@SplashScreenActivity)

            NativeAdLibManager.getInstance().init(this@SplashScreenActivity)
            NativeAdLibManager.getInstance().setEnabled(true)
            NativeAdLibManager.getInstance().loadAd(this@SplashScreenActivity)

            InterstitialAdManager.getInstance().init(this@SplashScreenActivity)
            InterstitialAdManager.getInstance().preload(this@SplashScreenActivity)

            // Resets the startup ad manager before loading again, so each splash starts a fresh
            // load.
            StartupAdManager.getInstance().reset()
            StartupAdManager.getInstance().load(this@SplashScreenActivity)


            ConfigDataManager.getInstance().update()

            StoreDataManager.getInstance().update()
        }, 200)

    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(com.camerafiltlt.dispo.R.layout.activity_splash_screen)

        val logoView: View = findViewById<ImageView>(R.id.logoimageview)
        // Starts at alpha 0 so the logo stays hidden until the animation fades it in.
        logoView.setAlpha(0.0f)
        // Posting defers the animation until the view has been attached and laid out.
        findViewById<ImageView>(R.id.logoimageview).post(Runnable {
            val ani: PropertyAnimator = Animations.animate(arrayOf<View>(findViewById<ImageView>(R.id.logoimageview)))
            ani.alpha(floatArrayOf(0.0f, 1.0f))
            ani.scale(0.2f, 1.0f)
            ani.setDuration(300)
            ani.addListener(object : AnimatorStopListener {
                override fun onStop() {
                    initializeApp()
                }
            })
            ani.start()
        })

        // This timer runs independently of the animation, until the splash is destroyed. finish()
        // takes the splash screen off the back stack.
        handler.postDelayed({
            startActivity(Intent(this@SplashScreenActivity, MainActivity::class.java))
            finish()
        }, 1200)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops all pending callbacks on this handler, so leaving before 1200 ms stops
        // MainActivity from being started.
        handler.removeCallbacksAndMessages(null)
    }
}
