package unnamed

import com.camerafiltlt.dispo.R

/** The app's R.color under another name: every field is the R.color value of the same name. */
object ColorRes {
    @JvmField val lt_yellow = R.color.lt_yellow
    @JvmField val lt_orange = R.color.lt_orange
    @JvmField val lt_pink = R.color.lt_pink
    @JvmField val dk_cyan = R.color.dk_cyan
    @JvmField val dk_green = R.color.dk_green
}
