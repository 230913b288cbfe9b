package util

/** The side of a text view that a compound drawable stands on. */
enum class DrawablePosition { START, TOP, END, BOTTOM }
