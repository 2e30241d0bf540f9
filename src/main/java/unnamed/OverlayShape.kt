package unnamed

/** Shapes an overlay can be drawn in. */
enum class OverlayShape {
    RECT,
    CIRCLE
}
