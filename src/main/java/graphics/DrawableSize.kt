package graphics

/** The size, in pixels, that a compound drawable is drawn at. */
data class DrawableSize(val width: Int, val height: Int)
