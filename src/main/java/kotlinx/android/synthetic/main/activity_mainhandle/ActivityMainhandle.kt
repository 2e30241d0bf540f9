package kotlinx.android.synthetic.main.activity_mainhandle

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.camera.upink.newupink.view.BottomFuncScrollView
import com.camera.upink.newupink.view.watermark.WaterMarkDateContainerView
import com.camerafiltlt.dispo.R
import galdevio.camera.com.adslib.purchase.AppPurchaseView
import galdevio.camera.com.commonlib.TwoLineSeekBar
import org.wysaid.view.ImageGLSurfaceView

// The view properties of activity_mainhandle, as the retired Kotlin Android Extensions plugin generated them.
val Activity.funcScrollView: BottomFuncScrollView get() = findViewById(R.id.funcScrollView)
val Activity.apppurchaseview: AppPurchaseView get() = findViewById(R.id.apppurchaseview)
val Activity.filterglview: ImageGLSurfaceView get() = findViewById(R.id.filterglview)
val Activity.shareButton: View get() = findViewById(R.id.shareButton)
val Activity.cameraButton: View get() = findViewById(R.id.cameraButton)
val Activity.randomButton: View get() = findViewById(R.id.randomButton)
val Activity.lookupListView: RecyclerView get() = findViewById(R.id.lookupListView)
val Activity.gradientListViewContainer: RecyclerView get() = findViewById(R.id.gradientListViewContainer)
val Activity.threedListView: RecyclerView get() = findViewById(R.id.threedListView)
val Activity.dustListView: RecyclerView get() = findViewById(R.id.dustListView)
val Activity.lightleakListViewContainer: RecyclerView get() = findViewById(R.id.lightleakListViewContainer)
val Activity.adjustListView: RecyclerView get() = findViewById(R.id.adjustListView)
val Activity.filterSeekBar: TwoLineSeekBar get() = findViewById(R.id.filterSeekBar)
val Activity.showProgressTextView: TextView get() = findViewById(R.id.showProgressTextView)
val Activity.watermarkcontainerview: WaterMarkDateContainerView get() = findViewById(R.id.watermarkcontainerview)
val Activity.filterlistviewcontainer: FrameLayout get() = findViewById(R.id.filterlistviewcontainer)
val Activity.lockview: View get() = findViewById(R.id.lockview)
