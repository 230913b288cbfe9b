package app.util

/** Values that stand for "none" where a text is required. */
object Defaults {
    const val EMPTY = ""
}
