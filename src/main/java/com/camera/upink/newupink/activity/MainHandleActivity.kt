/*
 * Runs the photo editing screen: a picked image is drawn in an ImageGLSurfaceView and restyled by
 * a shared FilterConfig, whose config string is pushed to the view after each change. Bottom-bar
 * taps arrive in onFuncSelected, which records curFuncType and shows the matching list. Taps in
 * those lists arrive in onFilterSelected, which writes the choice into the config, re-renders and
 * records the lock state. The seek bar then edits the parameter chosen by curFuncType, or by
 * curAdjustType under ADJUST. The image is loaded only once the GL surface exists, and the first
 * bitmap after onCreate also sets the frame ratio and the list thumbnails.
 */
package com.camera.upink.newupink.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.camera.upink.newupink.view.BlendFilterExtraFunctionView
import com.camera.upink.newupink.view.BottomFuncScrollView
import com.camera.upink.newupink.view.watermark.WaterMarkDateContainerView
import com.camerafiltlt.dispo.R
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

import java.io.File
import java.util.Random

import kotlinx.android.synthetic.main.activity_mainhandle.*

import org.wysaid.view.ImageGLSurfaceView

import unnamed.WaterMarkDelegate
import unnamed.BitmapHolder
import unnamed.BitmapUtils
import unnamed.BitmapLoader
import unnamed.CameraConstants
import unnamed.ShareUtils
import unnamed.ThreeDFilterInfo
import unnamed.AdjustAdapter
import unnamed.ViewUtils
import unnamed.FilterAdapter
import unnamed.PermissionUtils
import unnamed.LookupAdapter
import unnamed.FilterDialog
import unnamed.FilterConfig
import unnamed.SettingsManager
import unnamed.LockUtils
import unnamed.FilterPanelListener

import com.camera.galdevio.newupink.activity.AppBaseActivity
import com.camera.galdevio.newupink.activity.ImageCropActivity

import galdevio.camera.com.adslib.purchase.AppPurchaseView
import galdevio.camera.com.commonlib.CenterLinearManager
import galdevio.camera.com.commonlib.TwoLineSeekBar

/**
 * Receives bottom-bar callbacks through onFuncSelected and toggleFilterControls, and list taps
 * through onFilterSelected; all three read and write the same curFuncType, curAdjustType and
 * companion filterConfig.
 */
class MainHandleActivity : AppBaseActivity(), BottomFuncScrollView.BottomBarCallBack, FilterPanelListener {

    /**
     * Kept only so that onDestroy can dismiss a permission dialog that is still showing.
     */
    private var permissionDialog: FilterDialog? = null
    /**
     * Each adapter is created once in setupListViews and is lateinit, so nothing may touch it
     * before onCreate has run setupListViews.
     */
    private lateinit var lookupAdapter: LookupAdapter
    private lateinit var gradientAdapter: FilterAdapter
    /**
     * Uses LookupAdapter rather than FilterAdapter, so updateThumbnails can give it the image
     * thumbnail together with lookupAdapter.
     */
    private lateinit var threedAdapter:LookupAdapter
    private lateinit var lightLeakAdapter: FilterAdapter
    private lateinit var dustAdapter: FilterAdapter
    private lateinit var adjustAdapter: AdjustAdapter
    /**
     * True when the current colour filter is a LookupFilterInfo and false for an
     * InstagramFilterInfo; applyFilterValue reads it to route slider values under FILTER_LOOKUP.
     */
    private var isLookupFilter = false
    /**
     * The last item tapped in any list, set by onFilterSelected before applyCurrentFilter and the
     * lock checks read it.
     */
    private var curFilterInfo: unnamed.FilterInfo? = null
    /**
     * FILTER_NOSEL means no bottom function is open; reset sets it back, and onFuncSelected
     * compares against it to detect a second tap on the same button.
     */
    private var curFuncType: unnamed.FilterType = unnamed.FilterType.FILTER_NOSEL
    /**
     * Meaningful only while curFuncType is ADJUST; it picks which adjustment parameter the seek
     * bar edits.
     */
    private var curAdjustType: unnamed.FilterType = unnamed.FilterType.FILTER_NOSEL

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before any bitmap arrives, so the first setPreviewImage call after this creation
        // runs the one-time ratio, thumbnail and original-image setup.
        firstLoad = true
        unnamed.Loader.getInstance().reset()
        setContentView(com.camerafiltlt.dispo.R.layout.activity_mainhandle)

        // The list container starts hidden; the onFuncSelected call below shows it again through
        // updateVisibility.
        val filterListContainer = findCachedView<FrameLayout>(R.id.filterlistviewcontainer)
        filterListContainer.visibility = View.GONE
        funcScrollView.setBottomBarCallBack(this)

        // setupListViews also runs setupWatermark, which needs filterConfig and filterglview.
        // Those are ready here because the content view is set and filterConfig is a companion
        // value.
        setupListViews()
        setupSeekBar()
        setupImageTouch()
        setupButtons()
        setupSurfaceCallback()
        setupBlendView()

        // reset(false) clears selection state without hiding panels; the following
        // onFuncSelected(FILTER_LOOKUP) then opens the lookup list. It opens because curFuncType
        // is FILTER_NOSEL at that point, not FILTER_LOOKUP, so the early return does not fire.
        reset(false)
        onFuncSelected(unnamed.FilterType.FILTER_LOOKUP)
        // Without the unlock, an interstitial is requested and a banner is loaded into
        // banneradcontainer; with it, the banner container is hidden.
        if (!LockUtils.isUnlocked(this)) {

            unnamed.AdManager.getInstance().showInterstitial(this)
            unnamed.AdManager.getInstance().loadBanner(this, findCachedView(R.id.banneradcontainer))
        } else {
            val bannerAdContainer = findCachedView<FrameLayout>(R.id.banneradcontainer)
            bannerAdContainer.visibility = View.GONE
        }

    }

    /** Re-evaluate whether the purchase (unlock) view should be shown. */
    private fun refreshPurchaseView() {
        // lockApp starts empty, so whenever hasNearStr() is true it is always replaced by
        // getNearStrList() before use.
        var lockApp: String? = ""
        if (CameraConstants.hasNearStr()) {
            if (lockApp?.isEmpty() == true) {
                lockApp = CameraConstants.getNearStrList()
            }
            // Handler() with no looper argument binds to the calling thread's looper; every caller
            // here runs on the UI thread, so the 200 ms delayed call reaches apppurchaseview on
            // the main thread.
            Handler().postDelayed({
                apppurchaseview.a(lockApp)
            }, 200)
        } else {
            Handler().postDelayed({
                apppurchaseview.b()
            }, 200)
        }
    }

    /** Current bottom-bar function type. */
    fun getCurFuncType(): unnamed.FilterType {
        // The blend delegate calls this on each request, so the blend panel always sees the
        // function that is current at that moment.
        return curFuncType
    }

    /** Install the blend-function panel delegate. */
    private fun setupBlendView() {
        // The delegate lends the blend panel the GL view, the current function type and the shared
        // config. Because getConfig reads the companion each time, it returns the new FilterConfig
        // after a reset replaces it.
        val blendView = findCachedView<BlendFilterExtraFunctionView>(R.id.blendextraview)
        blendView.setDelegate(object : BlendFilterExtraFunctionView.Delegate {
            override fun getSurfaceView(): GLSurfaceView {
                return filterglview
            }

            override fun getFuncType(): unnamed.FilterType {
                return getCurFuncType()
            }

            override fun getConfig(): FilterConfig {
                return filterConfig
            }
        })
    }
    /**
     * The camera button just finishes this screen, and the share button goes through shareImage
     * and its permission check.
     */
    private fun setupButtons() {
        shareButton.setOnClickListener { _ ->
            shareImage()
        }
        cameraButton.setOnClickListener { _ ->
            finish()
        }
        randomButton.setOnClickListener { _ ->
            filterConfig = FilterConfig()
            resetAll()

            // Each branch draws its own nextInt(10) value from 0 to 9, so the choices are
            // independent. 3D runs on values 0 to 2 (3 of 10), vignette on 6 to 9 (4 of 10), a
            // colour filter on 3 to 9 (7 of 10), a light leak on 4 to 9 (6 of 10) and the date
            // watermark on 5 to 9 (5 of 10).
            val random = Random()
            if (random.nextInt(10) < 3) {
                val params = filterConfig!!.getParams(unnamed.FilterType.ThreeD_Effect)
                params!!.value = 0.5f
                val filters = unnamed.FilterCatalog.buildGlitchFilters()
                // The strength is set to 0.5 before the effect is chosen, and the effect is always
                // the sixth entry of the glitch list.
                filterConfig!!.setThreeD(filters[5] as ThreeDFilterInfo)
            }

            if (random.nextInt(10) > 5) {
                val params = filterConfig!!.getParams(unnamed.FilterType.VIGNETTE)
                params!!.value = 0.4f
            }

           
            if (random.nextInt(10) >= 3) {
                val filters = unnamed.FilterCatalog.buildLookupFilters()
                // The picked entry may be either an Instagram-style or a lookup filter, and each
                // kind goes to its own config slot. Any other FilterInfo type in the list leaves
                // the colour filter unset.
                val setFilter = filters[random.nextInt(filters.size)]
                if (setFilter is unnamed.InstagramFilterInfo) {
                    filterConfig!!.setInstagram(setFilter.getFilterName())
                } else if (setFilter is unnamed.LookupFilterInfo) {
                    filterConfig!!.setLookup(setFilter.filterName)
                }
            }

            if (random.nextInt(10) >= 4) {
                val lightLeakFilters = unnamed.FilterCatalog.buildLightLeakFilters()
                val lightLeak = lightLeakFilters[random.nextInt(lightLeakFilters.size)]
                if (lightLeak is unnamed.LightLeakFilterInfo) {
                    filterConfig!!.setLightLeak(lightLeak.filterName)
                    val filterParams = filterConfig!!.getParams(unnamed.FilterType.LightLeak)
                    // The light-leak strength is set to 0.85 only when the picked entry really is
                    // a LightLeakFilterInfo.
                    filterParams!!.value = 0.85f
                }
            }

            if (random.nextInt(10) >= 5) {
                val waterMark = filterConfig!!.getWaterMark()
                waterMark!!.setText(CameraConstants.formatDate(this@MainHandleActivity, "MM dd yyyy"))
                waterMark!!.setFont("Digital.otf")
                waterMark!!.setColor(Color.parseColor("#ff8c00"))
                // The watermark is sized to the image currently in the GL view before render,
                // matching the order used in setupWatermark.
                waterMark!!.setImageSize(filterglview.getImageWidth().toFloat(), filterglview.getImageheight().toFloat())
                waterMark!!.render(this@MainHandleActivity)
            }

            // All random choices are written into filterConfig first, then sent to the GL view in
            // a single config string, and the bottom bar is refreshed from the same config.
            val filterString = filterConfig!!.buildConfigString()
            filterglview?.setFilterWithConfig(filterString)
            funcScrollView.update(filterConfig!!)
        }
    }

    @SuppressLint("WrongConstant")
    private fun setupListViews() {
        // Every list is horizontal with its own CenterLinearManager, and every adapter reports
        // taps to this activity through FilterPanelListener, which ends in onFilterSelected.
        val lookupManager = CenterLinearManager(this, LinearLayoutManager.HORIZONTAL, false)
        lookupListView.layoutManager = lookupManager
        lookupAdapter = LookupAdapter(unnamed.FilterCatalog.buildLookupFilters())
        lookupListView.adapter = lookupAdapter
        lookupAdapter.setListener(this)

        val gradientManager = CenterLinearManager(this, LinearLayoutManager.HORIZONTAL, false)
        gradientListViewContainer.layoutManager = gradientManager
        gradientAdapter = FilterAdapter(unnamed.FilterCatalog.buildGradientFilters())
        gradientListViewContainer.adapter = gradientAdapter
        gradientAdapter.setListener(this)

        val threeDManager = CenterLinearManager(this, LinearLayoutManager.HORIZONTAL, false)
        threedListView.layoutManager = threeDManager
         // The glitch catalogue is shown with a LookupAdapter, so it also receives the image
         // thumbnail in updateThumbnails.
         threedAdapter = LookupAdapter(unnamed.FilterCatalog.buildGlitchFilters())
        threedListView.adapter = threedAdapter
        threedAdapter.setListener(this)

        
        val dustManager = CenterLinearManager(this, LinearLayoutManager.HORIZONTAL, false)
        dustListView.layoutManager = dustManager
        dustAdapter = FilterAdapter(unnamed.FilterCatalog.buildDustFilters())
        dustListView.adapter = dustAdapter
        dustAdapter.setListener(this)

        val lightLeakManager = CenterLinearManager(this, LinearLayoutManager.HORIZONTAL, false)
        lightleakListViewContainer.layoutManager = lightLeakManager
        lightLeakAdapter = FilterAdapter(unnamed.FilterCatalog.buildLightLeakFilters())
        lightleakListViewContainer.adapter = lightLeakAdapter
        lightLeakAdapter.setListener(this)

        val adjustManager = CenterLinearManager(this, LinearLayoutManager.HORIZONTAL, false)
        adjustListView.layoutManager = adjustManager
        // The adjust list is built from buildContrastFilters; a tap on it produces an
        // AdjustFilterInfo, which only selects the seek-bar target in applyCurrentFilter.
        adjustAdapter = AdjustAdapter(unnamed.FilterCatalog.buildContrastFilters())
        adjustListView.adapter = adjustAdapter
        adjustAdapter.setListener(this)

        
        // Watermark setup runs last, once every list adapter exists.
        setupWatermark()
    }

    private fun setupSurfaceCallback() {
        if (filterglview != null) {
            // Loading waits for the GL surface because setPreviewImage hands the bitmap straight
            // to filterglview. The callback hops to the UI thread before it touches the views.
            filterglview.setSurfaceCreatedCallback(object : ImageGLSurfaceView.OnSurfaceCreatedCallback {
                override fun surfaceCreated() {
                    runOnUiThread {
                        if (getImageUri() != null) {
                            // A null loader result, or no image URI at all, falls back to
                            // BitmapHolder's default bitmap. setPreviewImage then falls back to
                            // the testbmp resource if that is null too.
                            BitmapLoader.load(getImageUri()!!, this@MainHandleActivity, BitmapHolder.getHolder(this@MainHandleActivity),
                                object : BitmapLoader.Callback {
                                    override fun onLoaded(bmp: Bitmap?) {
                                        if (bmp != null) {
                                            setPreviewImage(bmp)
                                        } else {
                                            setPreviewImage(BitmapHolder.getDefaultBitmap())
                                        }
                                    }
                                })
                        } else {
                            setPreviewImage(BitmapHolder.getDefaultBitmap())
                        }
                    }
                }
            })
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupImageTouch() {
        // Press and hold shows the unfiltered image: ACTION_DOWN raises originImageView above the
        // GL view. UP, CANCEL and every other non-move action raise the GL view again, and
        // returning true consumes the gesture so those later events are delivered.
        findCachedView<FrameLayout>(R.id.imagecontainer).setOnTouchListener { _, motionEvent ->
            when (motionEvent!!.action) {
                MotionEvent.ACTION_DOWN -> {
                    findCachedView<ImageView>(R.id.originImageView).visibility = View.VISIBLE
                    findCachedView<ImageView>(R.id.originImageView).bringToFront()

                }

                MotionEvent.ACTION_MOVE -> {

                }
                else -> {
                    findCachedView<ImageGLSurfaceView>(R.id.filterglview)?.bringToFront()
                    findCachedView<ImageGLSurfaceView>(R.id.filterglview)?.visibility = View.VISIBLE
                }
            }
            true
        }
    }

    /**
     * LEVEL_Dark and LEVEL_Light adjustments are applied only from onSeekStopped. All other types
     * are applied only from onSeekChanged, which also shows the value text.
     */
    private fun setupSeekBar() {
        // onSeekChanged fires while dragging and drives the live value text; onSeekStopped hides
        // that text when the finger lifts.
        filterSeekBar.setOnSeekChangeListener(object : TwoLineSeekBar.OnSeekChangeListener {
            override fun onSeekStopped(value: Float, max: Float) {
                ViewUtils.hide(showProgressTextView)
                applyAdjustValue(value)
            }

            override fun onSeekChanged(value: Float, max: Float) {
                showProgressText(value)
                applyFilterValue(value)
            }

            override fun onSeekStarted() {
            }
        })
    }

    /**
     * The setters only change the watermark in the config. Only apply() re-sizes it to the image and
     * re-renders.
     */
    private fun setupWatermark() {
        // The delegate writes into whatever FilterConfig the companion holds at call time, so
        // edits made after a reset land in the new config.
        watermarkcontainerview.setCurrentDelegate(object : WaterMarkDelegate {
            override fun setText(text: String) {
                filterConfig!!.getWaterMark()!!.setText(text)
            }

            override fun apply() {
                val watermark = filterConfig!!.getWaterMark()
                watermark!!.setImageSize(filterglview.getImageWidth().toFloat(), filterglview!!.getImageheight().toFloat())
                watermark!!.render(this@MainHandleActivity)
                filterglview!!.setFilterWithConfig(filterConfig!!.buildConfigString())
            }

            override fun setTextSize(value: Float) {
                filterConfig!!.getWaterMark()!!.setTextSize(value)
            }

            override fun setColor(color: Int) {
                filterConfig!!.getWaterMark()!!.setColor(color)
            }

            override fun setFont(fontPath: String) {
                filterConfig!!.getWaterMark()!!.setFont(fontPath)
            }
        })

        // The watermark is rendered once at setup, using the GL view's image size at that moment.
        val watermark = filterConfig!!.getWaterMark()
        watermark!!.setImageSize(filterglview.getImageWidth().toFloat(), filterglview!!.getImageheight().toFloat())
        watermark!!.render(this)
    }

    /** Reset all selected styles and photo parameters to defaults. */
    fun resetAll() {
        // Unlike reset(false), this also hides the filter list container. It does not replace
        // filterConfig; callers that want defaults install a new FilterConfig first.
        reset(true)
    }

    /** Show the filter-list container panel. */
    fun showFilterListContainer() {
        // Shows only the outer container; updateVisibility decides which list inside it is
        // visible.
        ViewUtils.show(filterlistviewcontainer)
    }

    /** Capture the current render, save it and open it in PhotoShareActivity. */
    fun shareImage() {
        try {

            // Sharing is refused while apppurchaseview is visible, which refreshPurchaseView
            // controls after each filter tap and reset.
            if (apppurchaseview.visibility == View.VISIBLE) {
                Toast.makeText(this, "Please unlock all filters~", Toast.LENGTH_SHORT).show()
            } else {

                // Dexter reports the result of asking for both storage permissions together; the
                // share path runs only when every one of them is granted.
                Dexter.withActivity(this)
                    .withPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ).withListener(object : MultiplePermissionsListener {
                        override fun onPermissionsChecked(multiPermissionReport: MultiplePermissionsReport) {
                            if (multiPermissionReport.areAllPermissionsGranted()) {
                                // The render is read back 300 ms after storage permission is
                                // granted. A saved file goes to PhotoShareActivity on the UI
                                // thread.
                                Handler().postDelayed({
                                    filterglview!!.getResultBitmap(object : ImageGLSurfaceView.QueryResultBitmapCallback {
                                        override fun get(bitmap: Bitmap) {
                                            this@MainHandleActivity.runOnUiThread {
                                                // The progress dialog is hidden in onSaved whether
                                                // or not the save worked, and PhotoShareActivity
                                                // opens only on success.
                                                showProgressDialog("")
                                                ShareUtils.shareBitmap(this@MainHandleActivity, bitmap, true, null, object : ShareUtils.ShareCallback {
                                                    override fun onSaved(isSuccess: Boolean, imagePath: String) {
                                                        if (isSuccess) PhotoShareActivity.start(this@MainHandleActivity, File(imagePath))

                                                        hideProgressDialog()
                                                    }
                                                })
                                            }
                                        }
                                    })
                                }, 300)
                            } else {
                                // On denial or rationale, the dialog is kept in permissionDialog so
                                // that onDestroy can dismiss it.
                                permissionDialog = PermissionUtils.showPermissionDialog(this@MainHandleActivity)
                            }
                        }

                        override fun onPermissionRationaleShouldBeShown(
                            permissions: List<PermissionRequest>,
                            token: PermissionToken
                        ) {
                            permissionDialog = PermissionUtils.showPermissionDialog(this@MainHandleActivity)
                            // The request continues after the rationale dialog is shown, so
                            // onPermissionsChecked still runs for the same tap.
                            token.continuePermissionRequest()
                        }
                    })
                    .check()
            }
        } catch (e: Throwable) {
        }
    }

    /** Apply the currently selected filter to the render config. */
    private fun applyCurrentFilter() {
        // Does nothing until a list item has been tapped.
        val currentFilter = curFilterInfo ?: return
        // Instagram-style and lookup filters share one slot: choosing one kind clears the other
        // with an empty name, and isLookupFilter records which kind is active for
        // applyFilterValue.
        if (currentFilter is unnamed.InstagramFilterInfo) {
            isLookupFilter = false
            filterConfig!!.setInstagram(currentFilter.getFilterName())
            filterConfig!!.setLookup("")
            filterglview?.setFilterWithConfig(filterConfig!!.buildConfigString())
        } else if (currentFilter is unnamed.LookupFilterInfo) {
            isLookupFilter = true
            filterConfig!!.setLookup(currentFilter.filterName)
            filterConfig!!.setInstagram("")
            filterglview?.setFilterWithConfig(filterConfig!!.buildConfigString())
        } else if (currentFilter is unnamed.AdjustFilterInfo) {
            // An adjustment tap renders nothing; it only selects curAdjustType and shows the seek
            // bar, and the value changes when the slider moves.
            curAdjustType = currentFilter.filterType
            ViewUtils.show(filterSeekBar)
        } else if (currentFilter is unnamed.LightLeakFilterInfo) {
            filterConfig!!.setLightLeak(currentFilter.filterName)
            filterglview?.setFilterWithConfig(filterConfig!!.buildConfigString())
        } else if (currentFilter is unnamed.DustFilterInfo) {
            filterConfig!!.setDust(currentFilter.filterName)
            filterglview?.setFilterWithConfig(filterConfig!!.buildConfigString())
        } else if (currentFilter is unnamed.GradientFilterInfo) {
            filterConfig!!.setGradient(currentFilter.filterName)
            filterglview?.setFilterWithConfig(filterConfig!!.buildConfigString())
        } else if (currentFilter is unnamed.ThreeDFilterInfo) {
            val params = filterConfig!!.getParams(unnamed.FilterType.ThreeD_Effect)
            // A 3D effect whose strength is still 0 would have no visible effect, so it is given
            // 0.5 on first selection; a strength the user has set is kept.
            if (params.value == 0f) {
                params.value = 0.5f
            }
            filterConfig!!.setThreeD(currentFilter)
            filterglview?.setFilterWithConfig(filterConfig!!.buildConfigString())
        }
    }

    /** Update the seek bar state to match the current filter. */
    private fun updateSeekBar() {

        // Under ADJUST the seek bar edits the selected adjustment, not the ADJUST function itself.
        // For example, after a LEVEL_Dark tap it loads LEVEL_Dark's range and value.
        var curType = curFuncType
        if (curFuncType == unnamed.FilterType.ADJUST) {
            curType = curAdjustType
        }
        val filterParams = filterConfig!!.getParams(curType)
        // With no parameters for the type, the seek bar keeps its previous range and value.
        if (filterParams != null) {
            // The bar is reset before setRange and setValue, so the old range cannot clamp the new
            // value.
            filterSeekBar.reset()
            filterSeekBar.setRange(filterParams!!.min, filterParams!!.max, filterParams!!.center, filterParams!!.step)
            filterSeekBar.setValue(filterParams!!.value)
        }
    }

    /** Reset selection states and the bottom panels. */
    private fun reset(isAll: Boolean) {
        // Both selections return to FILTER_NOSEL, so the next bottom-bar tap never matches the
        // same-button test in onFuncSelected.
        curFuncType = unnamed.FilterType.FILTER_NOSEL
        curAdjustType = unnamed.FilterType.FILTER_NOSEL
        // Refreshes the bottom bar from the current companion config, which callers may just have
        // replaced.
        funcScrollView.update(filterConfig!!)
        lockview.visibility = View.GONE

        if (isAll) {
            hidePanels()
        }
        ViewUtils.hide(filterSeekBar)
        // The seek bar is hidden, and pending state and the purchase view are refreshed, for both
        // reset and resetAll.
        CameraConstants.clearPending()
        refreshPurchaseView()
    }

    /** Toggle the blend panel or the seek bar for the current function. */
    override fun toggleFilterControls() {
        // The blend-type functions use the blend panel instead of the seek bar. This branch only
        // shows that panel when it is hidden and never hides it.
        if (curFuncType == unnamed.FilterType.ColorBlend || curFuncType == unnamed.FilterType.LightLeak
            || curFuncType == unnamed.FilterType.Gradient || curFuncType == unnamed.FilterType.Grain
        ) {

            val extraView = findCachedView<BlendFilterExtraFunctionView>(R.id.blendextraview)
            // Elvis binds tighter than !=, so this reads (visibility ?: GONE) != VISIBLE. A
            // missing view counts as hidden, and the ?.show() call below then does nothing.
            if (extraView?.visibility ?: View.GONE != View.VISIBLE) {
                findCachedView<BlendFilterExtraFunctionView>(R.id.blendextraview)?.show()
            }
        } else {

            // For every other function the seek bar toggles; updateSeekBar runs first so the bar
            // opens with the current parameter's range and value.
            if (filterSeekBar.visibility == View.VISIBLE) {
                ViewUtils.hide(filterSeekBar)
            } else {
                updateSeekBar()
                ViewUtils.show(filterSeekBar)
            }
        }
    }

    private fun hidePanels() {
        // Hides only the outer container; the visibility of each list inside it is left as it was.
        ViewUtils.hide(filterlistviewcontainer)
    }

    /**
     * Levels adjustments are committed once, on release, and the bottom bar is refreshed here for
     * those adjustments only.
     */
    private fun applyAdjustValue(value: Float) {
        if (curFuncType == unnamed.FilterType.ADJUST) {
            if (curAdjustType == unnamed.FilterType.LEVEL_Dark ||
                curAdjustType == unnamed.FilterType.LEVEL_Light
            ) {
                filterConfig!!.applyValue(value, curAdjustType, filterglview)
                funcScrollView.update(filterConfig!!)
            }
        }
    }

    private fun showProgressText(value: Float) {
        // The pattern keeps at least one integer digit and exactly two decimals: 0.5 shows as
        // "0.50" and 1 as "1.00".
        showProgressTextView.text = java.text.DecimalFormat("##0.00").format(value)

        ViewUtils.show(showProgressTextView)
    }

    private fun applyFilterValue(value: Float) {
        // Routes each live slider value. Under ADJUST it updates every adjustment except the two
        // levels types; under FILTER_LOOKUP it goes to FILTER_LOOKUP for lookup filters and to
        // IFIMAGE for Instagram-style ones. Any other function uses curFuncType itself as the
        // parameter type.
        if (curFuncType == unnamed.FilterType.ADJUST) {
            if (curAdjustType != unnamed.FilterType.LEVEL_Dark &&
                curAdjustType != unnamed.FilterType.LEVEL_Light
            ) {
                filterConfig!!.applyValue(value, curAdjustType, filterglview)
            }
        } else if (curFuncType == unnamed.FilterType.FILTER_LOOKUP) {
            if (isLookupFilter) {
                filterConfig!!.applyValue(value, unnamed.FilterType.FILTER_LOOKUP, filterglview)
            } else {
                filterConfig!!.applyValue(value, unnamed.FilterType.IFIMAGE, filterglview)
            }

        } else {
            filterConfig!!.applyValue(value, curFuncType, filterglview)
        }
        // The bottom bar is refreshed on every slider step, including steps that changed no
        // parameter.
        funcScrollView.update(filterConfig!!)
    }

    /**
     * The image frame takes the bitmap's aspect ratio through ConstraintLayout's dimensionRatio; a
     * 1080 by 1920 bitmap gives "1080:1920".
     */
    private fun setImageRatio(bmp: Bitmap) {
        val w = bmp.width
        val h = bmp.height

        val filterLayout = findCachedView<FrameLayout>(R.id.imagecontainer)
        val constraintSet = filterLayout.layoutParams as ConstraintLayout.LayoutParams
        constraintSet.dimensionRatio = "$w:$h"
        // Assigning the layout params again is what makes the container lay out with the new
        // ratio.
        filterLayout.setLayoutParams(constraintSet)
    }

    private fun updateThumbnails(bmp: Bitmap) {
        // The share cache is cleared whenever a new first image is set.
        ShareUtils.clearCache(this)

        var tmpThumbW = 200
        var tmpThumbH = 200

        // The shorter side of the thumbnail is 200 px
        if (bmp.width < bmp.height) {
            // Worked example: a 1000 by 1500 portrait gives 200 * 1500 / 1000 = 300 for the height
            // and 200 for the width. A 1600 by 1200 landscape gives 200 * 1600 / 1200 = 266 for
            // the width, because integer division drops the remainder. A zero width or height
            // would make this integer division throw ArithmeticException.
            tmpThumbH = tmpThumbH * bmp.height / bmp.width
        } else {
            tmpThumbW = tmpThumbW * bmp.width / bmp.height
        }

        // tmpThumbH is passed before tmpThumbW, and the result is asserted non-null.
        val bmpThumb = BitmapUtils.resize(bmp, false, tmpThumbH, tmpThumbW)!!

        // Only the lookup and glitch lists get the thumbnail, and each is redrawn with
        // notifyDataSetChanged.
        lookupAdapter.setImage(bmpThumb)
        lookupAdapter.notifyDataSetChanged()

        threedAdapter.setImage(bmpThumb)
        threedAdapter.notifyDataSetChanged()

    }

    private fun updateVisibility(type: unnamed.FilterType) {
        // Every type except FILTER_NONE opens the container, and each list inside it is visible
        // only for its own type. A type with no list here, such as ColorBlend, therefore opens an
        // empty container.
        if (type != unnamed.FilterType.FILTER_NONE) {
            showFilterListContainer()
        } else {
            hidePanels()
        }
        if (type == unnamed.FilterType.WATERMARK) {
            findCachedView<WaterMarkDateContainerView>(R.id.watermarkcontainerview).visibility = View.VISIBLE
        } else {
            findCachedView<WaterMarkDateContainerView>(R.id.watermarkcontainerview).visibility = View.GONE
        }
        if (type == unnamed.FilterType.Grain) {
            findCachedView<RecyclerView>(R.id.dustListView).visibility = View.VISIBLE
        } else {
            findCachedView<RecyclerView>(R.id.dustListView).visibility = View.GONE
        }
        if (type == unnamed.FilterType.FILTER_LOOKUP) {
            findCachedView<RecyclerView>(R.id.lookupListView).visibility = View.VISIBLE
        } else {
            findCachedView<RecyclerView>(R.id.lookupListView).visibility = View.GONE
        }
        if (type == unnamed.FilterType.LightLeak) {
            findCachedView<RecyclerView>(R.id.lightleakListViewContainer).visibility = View.VISIBLE
        } else {
            findCachedView<RecyclerView>(R.id.lightleakListViewContainer).visibility = View.GONE
        }
        if (type == unnamed.FilterType.Gradient) {
            findCachedView<RecyclerView>(R.id.gradientListViewContainer).visibility = View.VISIBLE
        } else {
            findCachedView<RecyclerView>(R.id.gradientListViewContainer).visibility = View.GONE
        }

        if (type == unnamed.FilterType.ThreeD_Effect) {
            findCachedView<RecyclerView>(R.id.threedListView).visibility = View.VISIBLE
        } else {
            findCachedView<RecyclerView>(R.id.threedListView).visibility = View.GONE
        }
        if (type == unnamed.FilterType.ADJUST) {
            // Under ADJUST the seek bar is loaded and shown at once; any other type hides it.
            updateSeekBar()
            ViewUtils.show(filterSeekBar)
            findCachedView<RecyclerView>(R.id.adjustListView).visibility = View.VISIBLE
        } else {
            ViewUtils.hide(filterSeekBar)
            findCachedView<RecyclerView>(R.id.adjustListView).visibility = View.GONE
        }
    }

    private fun setPreviewImage(bmp: Bitmap?) {
        // With no bitmap, the bundled testbmp drawable is decoded as a last fallback.
        var tmpBmp = bmp ?: BitmapFactory.decodeResource(resources, com.camerafiltlt.dispo.R.drawable.testbmp)

        // firstLoad limits the Loader reset, ratio, thumbnail and original-image setup to the
        // first bitmap after onCreate; later bitmaps only refresh the GL view.
        if (firstLoad) {

            unnamed.Loader.getInstance().reset()

            setImageRatio(tmpBmp)
            updateThumbnails(tmpBmp)
            firstLoad = false
            findCachedView<ImageView>(R.id.originImageView).scaleType = ImageView.ScaleType.FIT_CENTER
            findCachedView<ImageView>(R.id.originImageView).setImageBitmap(tmpBmp)
        }
        // The bitmap and the current config string are pushed to the GL view on every call, so the
        // preview always shows the full config.
        filterglview?.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FILL)
        filterglview?.setImageBitmap(tmpBmp)
        filterglview?.setFilterWithConfig(filterConfig!!.buildConfigString())
    }
    override fun onFuncSelected(type: unnamed.FilterType) {
        // A second tap on the open function closes it: curFuncType returns to FILTER_NOSEL and the
        // container is hidden. The list visibilities inside stay as they were.
        if (curFuncType == type) {

            curFuncType = unnamed.FilterType.FILTER_NOSEL
            hidePanels()
            return
        }
        if (type == unnamed.FilterType.CROP) {
            // CROP opens ImageCropActivity and leaves curFuncType and the panels unchanged.
            startActivity(Intent(this, ImageCropActivity::class.java))
        } else {
            curFuncType = type
            updateVisibility(type)
            if (type == unnamed.FilterType.FILTER_NONE) {
                // FILTER_NONE installs a fresh config, and resetAll then sets curFuncType back to
                // FILTER_NOSEL. A second FILTER_NONE tap therefore resets again rather than
                // hitting the same-button return.
                filterConfig = FilterConfig()
                resetAll()

                filterglview?.setFilterWithConfig(filterConfig!!.buildConfigString())
            }
        }
    }

    @SuppressLint("WrongConstant")
    override fun onFilterSelected(filterInfo: unnamed.FilterInfo, position: Int) {
        // Stored first, because applyCurrentFilter and the lock checks below read curFilterInfo.
        // The tapped list is then scrolled so the item is centred by its CenterLinearManager.
        curFilterInfo = filterInfo
        if (curFilterInfo is unnamed.LightLeakFilterInfo) {
            lightleakListViewContainer.smoothScrollToPosition(position)
        } else if (curFilterInfo is unnamed.DustFilterInfo) {
            dustListView.smoothScrollToPosition(position)
        } else if (curFilterInfo is unnamed.LookupFilterInfo) {
            lookupListView.smoothScrollToPosition(position)
        } else if (curFilterInfo is unnamed.InstagramFilterInfo) {
            lookupListView.smoothScrollToPosition(position)
        } else if (curFilterInfo is unnamed.GradientFilterInfo) {
            gradientListViewContainer.smoothScrollToPosition(position)
        } else if (curFilterInfo is unnamed.ThreeDFilterInfo) {
            threedListView.smoothScrollToPosition(position)
        } else if (curFilterInfo is unnamed.AdjustFilterInfo) {
            adjustListView.smoothScrollToPosition(position)
        }

        // The filter is applied to the preview before its lock state is recorded, so a locked
        // choice is still rendered. refreshPurchaseView below then updates the purchase view from
        // that state.
        applyCurrentFilter()

        // Only LOCK_WATCHADVIDEO items are checked against LockUtils; every other lock type is
        // recorded as unlocked.
        if (curFilterInfo?.lockType == unnamed.LockType.LOCK_WATCHADVIDEO) {
            if (!LockUtils.isUnlocked(this, curFilterInfo?.lockKey, curFilterInfo?.lockGroup)) {

                var sharedUnlocked = false
                // Lookup and Instagram-style filters also count as unlocked when their key is
                // unlocked under either the FILTER_LOOKUP or the IFIMAGE group string, because
                // both kinds share one list.
                if (filterInfo is unnamed.LookupFilterInfo || filterInfo is unnamed.InstagramFilterInfo) {
                    sharedUnlocked = LockUtils.isUnlocked(
                        this,
                        curFilterInfo?.lockKey,
                        unnamed.FilterType.FILTER_LOOKUP.getCurString()
                    ) || LockUtils.isUnlocked(this, curFilterInfo?.lockKey, unnamed.FilterType.IFIMAGE.getCurString())
                }
                if (sharedUnlocked) {
                    CameraConstants.setLockState(curFilterInfo, false)
                } else {
                    CameraConstants.setLockState(curFilterInfo, true)

                    // Only ThreeDFilterInfo and BaseFilterInfo items can be unlocked here. If ads
                    // are enabled and the count is above the threshold, an ad is shown and the
                    // item is unlocked; otherwise it is unlocked when an ad is ready. Other types
                    // stay locked.
                    if (filterInfo is unnamed.ThreeDFilterInfo || filterInfo is unnamed.BaseFilterInfo) {
                        if (SettingsManager.getInstance().isAdEnabled && unnamed.AdManagerHelper.getCount(this) > SettingsManager.getInstance().getAdThreshold()) {
                            unnamed.AdManagerHelper.show(this)
                            CameraConstants.setLockState(curFilterInfo, false)
                        } else if (unnamed.AdManagerHelper.isReady(this)) {
                            CameraConstants.setLockState(curFilterInfo, false)
                        }
                    }
                }
            } else {
                CameraConstants.setLockState(curFilterInfo, false)
            }
        } else {
            CameraConstants.setLockState(curFilterInfo, false)
        }
        // Refreshes the purchase view, the bottom bar and the seek bar last, so all three reflect
        // the config and lock state just set.
        refreshPurchaseView()
        funcScrollView.update(filterConfig!!)
        updateSeekBar()
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findCachedView(id: Int): T {
        return findViewById(id)
    }

    companion object {
        /**
         * Both values live in the companion, so they are shared by every instance of this
         * activity. onCreate sets firstLoad, and onDestroy replaces filterConfig with a fresh
         * default.
         */
        @JvmStatic var firstLoad: Boolean = false
        @JvmStatic var filterConfig: FilterConfig = FilterConfig()
    }
    override fun onPause() {
        super.onPause()
        // GLSurfaceView needs onPause and onResume forwarded from the activity to pause and resume
        // its render thread.
        filterglview?.onPause()
    }

    override fun onResume() {
        super.onResume()
        filterglview?.onResume()
    }

    override fun onBackPressed() {
        // Finishes directly instead of calling the default back handling.
        finish()
    }

    override fun onDestroy() {
        // Unregisters from the event bus, dismisses a permission dialog that is still showing,
        // drops BitmapHolder's default bitmap and destroys the purchase view.
        unnamed.EventBus.unregister(this)
        super.onDestroy()

        if (permissionDialog != null && permissionDialog!!.isShowing) {
            permissionDialog!!.dismiss()
        }
        BitmapHolder.setDefaultBitmap(null)
        apppurchaseview.destroy()
        // A fresh config here means the next instance of this screen starts from defaults rather
        // than inheriting this session's styles.
        filterConfig = FilterConfig()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are passed on to apppurchaseview after the default handling.
        apppurchaseview.handleActivityResult(requestCode, resultCode, data)
    }

    private fun getImageUri(): Uri? {
        // Null means no image was picked; the surface callback then shows the default bitmap.
        return imageUri
    }
}
