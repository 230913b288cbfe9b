package app.status

/** The status icon of the welcome screen, as its binding reads it: the icon and whether it shows. */
open class SystemStatusState(@JvmField val icon: Int, @JvmField val visible: Boolean)
