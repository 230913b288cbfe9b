/*
 * Holds a dock slot's dockGroup; dockNumber and dockType alias proxySlot and type.
 */
package app.adapter

import app.input.DockType

data class DockSlot(
    val proxySlot: Int?,
    val type: DockType?,
    val dockGroup: DockGroup,
) {
    val dockNumber: Int? get() = proxySlot
    val dockType: DockType? get() = type
}
