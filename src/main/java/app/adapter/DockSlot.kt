package app.adapter

import app.input.DockType

data class DockSlot(
    val proxySlot: Int?,
    val type: DockType?,
    val dockGroup: DockGroup,
)
