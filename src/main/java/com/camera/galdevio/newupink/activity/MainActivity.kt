/*
 * Builds the home screen, where each card's click handler first asks Dexter for the storage or
 * camera permissions it needs, and opens the photo selector, camera or other screen only when
 * every permission is granted. The storage cards all go through checkStoragePermission, which
 * passes its request code on to openPhotoSelector. The gallery code handleRequestCode sends the
 * picked photo straight to MainHandleActivity, while every other code returns the result here. A
 * shared native ad is loaded on each resume and shown in nativeadcontainer, either at once in
 * onCreate or later through the listener set there. The dialog field keeps the last permission
 * dialog so onPause can close it, and onDestroy destroys the ad manager singletons.
 */
package com.camera.galdevio.newupink.activity

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView

import com.camerafiltlt.dispo.R
import com.collagemag.activity.activity.SinglePhotoSelectorActivity
import com.collagemag.activity.activity.store.StoreActivity
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

import unnamed.AdManager
import unnamed.AdManagerHelper
import unnamed.BannerAdManager
import unnamed.EventBus
import unnamed.FilterDialog
import unnamed.InterstitialAdManager
import unnamed.LockUtils
import unnamed.MultiCollageHelper
import unnamed.NativeAdLibManager
import unnamed.NativeAdViewListener
import unnamed.PermissionUtils
import unnamed.PreferenceUtils
import unnamed.RewardedAdManager
import unnamed.ViewUtils

import com.camera.upink.newupink.activity.CameraActivity
import com.camera.upink.newupink.activity.MainHandleActivity

import galdevio.camera.com.adslib.locads.IconAdManager2
import galdevio.camera.com.adslib.locads.LocalConfig
import galdevio.camera.com.adslib.nativead.NativeAdView

class MainActivity : AppBaseActivity() {
    /**
     * Last permission dialog shown; each new denial or rationale replaces it, and onPause
     * dismisses it if it is still showing.
     */
    internal var dialog: FilterDialog? = null
    /**
     * True for two seconds after a first back press; only a second press inside that window
     * reaches super.onBackPressed.
     */
    internal var backPressedOnce = false

    // Request code that sends the picked photo to MainHandleActivity
    val handleRequestCode = 5672

    /**
     * Skips the request when the shared native ad is already loaded, so repeated onResume calls do
     * not start a new load each time.
     */
    private fun loadNativeAd() {
        if (!NativeAdLibManager.getInstance().isAdLoaded())
            NativeAdLibManager.getInstance().loadAd(this)
    }

    /**
     * For the gallery code 5672 the selector gets MainHandleActivity as its target, so the photo
     * goes there; any other code, such as 1212 or 1213, starts the selector for a result that
     * comes back here with that code.
     */
    private fun openPhotoSelector(callingActivityRequestCode: Int) {
        if (callingActivityRequestCode != handleRequestCode) {
            SinglePhotoSelectorActivity.startForResult(this, callingActivityRequestCode)
        } else {
            SinglePhotoSelectorActivity.startWithTarget(this, MainHandleActivity::class.java)
        }
    }

    /**
     * Both storage permissions must be granted before the selector opens with requestCode; a null
     * report counts as a denial.
     */
    private fun checkStoragePermission(requestCode: Int) {
        val updatedPermissions = ArrayList<String>()
            updatedPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            updatedPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)

        Dexter.withActivity(this).withPermissions(updatedPermissions)
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                    if (report != null && report.areAllPermissionsGranted()) {

                        openPhotoSelector(requestCode)

                    } else {
                        // On denial the dialog and a short toast are shown, and no selector is
                        // opened.
                        dialog = PermissionUtils.showPermissionDialog(this@MainActivity)
                        Toast.makeText(this@MainActivity, "Permission Denied!", Toast.LENGTH_SHORT).show()
                    }
                }

                // The dialog explains the denial, and the request goes on to the system prompt.
                override fun onPermissionRationaleShouldBeShown(
                    permissions: List<PermissionRequest>,
                    token: PermissionToken
                ) {
                    dialog = PermissionUtils.showPermissionDialog(this@MainActivity)
                    token.continuePermissionRequest()
                }
            }).check()
    }

    override fun onBackPressed() {
        if (backPressedOnce) {
            super.onBackPressed()
        } else {
            Toast.makeText(this, org.wysaid.library.R.string.press_again_exit, Toast.LENGTH_SHORT).show()
            backPressedOnce = true
            // Clears the flag after 2000 ms, so two presses 1.5 s apart exit, while presses 3 s
            // apart only show the toast again.
            Handler().postDelayed({ backPressedOnce = false }, 2000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.camerafiltlt.dispo.R.layout.activity_main)

        findViewById<ImageButton>(R.id.mainsettingbutton).setOnClickListener { startActivity(Intent(this@MainActivity, AppConfigsActivity::class.java)) }


        findViewById<CardView>(R.id.stickerbutton).setOnClickListener {
            // 1213 is not the gallery code, so the picked photo is returned to this activity under
            // 1213.
            checkStoragePermission(1213)
        }
        // One shared listener instance serves this card and opens the multi-collage flow without
        // any permission check here.
        findViewById<CardView>(R.id.multicollagebutton).setOnClickListener(MultiCollageClickListener.instance)
        // The camera needs both camera and storage write permission; unlike
        // checkStoragePermission, a denial here shows only the dialog, with no toast.
        findViewById<CardView>(R.id.maincambutton).setOnClickListener {
            val updatedPermissions = ArrayList<String>()
            updatedPermissions.add(Manifest.permission.CAMERA)
            updatedPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)

            Dexter.withActivity(this@MainActivity).withPermissions(updatedPermissions)
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                        if (report != null && report.areAllPermissionsGranted()) {
                            startActivity(Intent(this@MainActivity, CameraActivity::class.java))
                        } else {
                            dialog = PermissionUtils.showPermissionDialog(this@MainActivity)
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        permissions: List<PermissionRequest>,
                        token: PermissionToken
                    ) {
                        dialog = PermissionUtils.showPermissionDialog(this@MainActivity)
                        token.continuePermissionRequest()
                    }
                }).check()
        }
        findViewById<CardView>(R.id.maingallerybutton).setOnClickListener { checkStoragePermission(handleRequestCode) }

        findViewById<CardView>(R.id.instaeditcontainer).setOnClickListener {
            // Writes false to the newfeaturetipview preference on every tap, before the permission
            // check runs.
            PreferenceUtils.putBoolean(this@MainActivity, "newfeaturetipview", false)
            checkStoragePermission(1212)
        }

        // When the native ad finishes loading, the background image is hidden and the ad is placed
        // in nativeadcontainer; failure, click and close do nothing.
        NativeAdLibManager.getInstance().setAdListener(object : NativeAdViewListener {
            override fun onViewAdLoaded(nativeAdView: NativeAdView) {
                ViewUtils.hideBackground(findViewById<ImageView>(R.id.root_bgimage))
                NativeAdLibManager.getInstance().showAd(findViewById<FrameLayout>(R.id.nativeadcontainer))
            }

            override fun onViewAdFailedToLoad(error: String?, nativeAdView: NativeAdView) { }

            override fun onViewAdClicked(nativeAdView: NativeAdView) { }

            override fun onViewAdClosed(nativeAdView: NativeAdView) { }
        })

        // Any Throwable thrown in this block is caught and dropped, so the store button and the ad
        // display below are still set up.
        try {
            LockUtils.init(this)
            // The unlock branch is never taken; the unlock and icon-ad views are always hidden
            if (false) {
                findViewById<ImageView>(R.id.unlockallbutton).setOnClickListener { queryPurchases() }

            } else {
                findViewById<TextView>(R.id.splashtextview).visibility = View.GONE
                findViewById<ImageView>(R.id.unlockallbutton).visibility = View.GONE
                findViewById<CardView>(R.id.logocontainer2).visibility = View.GONE
                findViewById<CardView>(R.id.logocontainer).visibility = View.GONE
                findViewById<TextView>(R.id.iconadstextview2).visibility = View.GONE
                findViewById<TextView>(R.id.iconadstextview).visibility = View.GONE
            }

            // The same iconadview is passed as both image arguments.
            LocalConfig.instance().handleConfigViewForCardView(this, findViewById<ImageView>(R.id.iconadview), findViewById<ImageView>(R.id.iconadview), findViewById<TextView>(R.id.iconadstextview))

            IconAdManager2.instance().handleConfigViewForCardView(findViewById<FrameLayout>(R.id.iconadcontainer2), findViewById<TextView>(R.id.iconadstextview2))

        } catch (e: Throwable) {   }

        AdManagerHelper.init(this, false)

        // Opens the store for a result under request code 1234.
        findViewById<CardView>(R.id.storebutton).setOnClickListener { StoreActivity.openForResult(this@MainActivity, 0, 1234) }

        // Handles an ad that finished loading before this screen existed, for example one started
        // by the splash screen; loads that finish later go through the listener above.
        if (NativeAdLibManager.getInstance().isAdLoaded()) {
            NativeAdLibManager.getInstance().showAd(findViewById<FrameLayout>(R.id.nativeadcontainer))
        }
    }

    /**
     * Destroys each ad manager singleton before the superclass teardown.
     */
    override fun onDestroy() {
        InterstitialAdManager.getInstance().destroy()
        NativeAdLibManager.getInstance().destroy()
        AdManager.getInstance().destroy()
        BannerAdManager.getInstance().destroy()
        RewardedAdManager.getInstance().destroy()

        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Clears EventBus on every pause, then closes the permission dialog if it is still on
        // screen.
        EventBus.clear()

        dialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Each return to this screen retries the native ad load when no ad is loaded.
        loadNativeAd()
    }

    /**
     * The private constructor and the companion instance give a single listener object; each click
     * calls MultiCollageHelper.open with null.
     */
    class MultiCollageClickListener private constructor() : View.OnClickListener {

        override fun onClick(v: View) {
            MultiCollageHelper.open(null)
        }

        companion object {

            val instance = MultiCollageClickListener()
        }
    }
}
