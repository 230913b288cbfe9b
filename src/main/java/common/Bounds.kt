package common

/** The size a compound drawable is drawn at, in pixels. */
data class Bounds(val width: Int, val height: Int)
