package unnamed

import com.camerafiltlt.dispo.R

/** The app's R.id under another name: every field is the R.id value of the same name. */
object IdRes {
    @JvmField val logoimageview = R.id.logoimageview
    @JvmField val mainsettingbutton = R.id.mainsettingbutton
    @JvmField val stickerbutton = R.id.stickerbutton
    @JvmField val multicollagebutton = R.id.multicollagebutton
    @JvmField val maincambutton = R.id.maincambutton
    @JvmField val maingallerybutton = R.id.maingallerybutton
    @JvmField val instaeditcontainer = R.id.instaeditcontainer
    @JvmField val root_bgimage = R.id.root_bgimage
    @JvmField val nativeadcontainer = R.id.nativeadcontainer
    @JvmField val unlockallbutton = R.id.unlockallbutton
    @JvmField val splashtextview = R.id.splashtextview
    @JvmField val logocontainer2 = R.id.logocontainer2
    @JvmField val logocontainer = R.id.logocontainer
    @JvmField val iconadstextview2 = R.id.iconadstextview2
    @JvmField val iconadstextview = R.id.iconadstextview
    @JvmField val iconadview = R.id.iconadview
    @JvmField val iconadcontainer2 = R.id.iconadcontainer2
    @JvmField val storebutton = R.id.storebutton
    @JvmField val filterlistviewcontainer = R.id.filterlistviewcontainer
    @JvmField val banneradcontainer = R.id.banneradcontainer
    @JvmField val blendextraview = R.id.blendextraview
    @JvmField val imagecontainer = R.id.imagecontainer
    @JvmField val originImageView = R.id.originImageView
    @JvmField val filterglview = R.id.filterglview
    @JvmField val watermarkcontainerview = R.id.watermarkcontainerview
    @JvmField val dustListView = R.id.dustListView
    @JvmField val lookupListView = R.id.lookupListView
    @JvmField val lightleakListViewContainer = R.id.lightleakListViewContainer
    @JvmField val gradientListViewContainer = R.id.gradientListViewContainer
    @JvmField val threedListView = R.id.threedListView
    @JvmField val adjustListView = R.id.adjustListView
}
