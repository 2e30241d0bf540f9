/*
 * Holds drawing settings for overlay shapes: a 2000 ms duration, stroke width 4, radius 7, and the
 * RECT and CIRCLE shapes.
 */
package unnamed

import com.camerafiltlt.dispo.R

class OverlayConfig {
    var durationMs: Long = 2000
    init {
        // The palette is built but not kept.
        val colors: IntArray = intArrayOf(
            R.color.lt_yellow,
            R.color.lt_orange,
            R.color.lt_pink,
            R.color.dk_cyan,
            R.color.dk_green
        )
    }
    var strokeWidth: Float = 4f
    var radius: Float = 7f
    var shapes = arrayOf(
        OverlayShape.RECT,
        OverlayShape.CIRCLE
    )
}
