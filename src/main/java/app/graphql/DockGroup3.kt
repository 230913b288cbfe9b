/*
 * Describes one dock group from a query: id, enabled flag and state, optional titles, position,
 * type, availability and a capacity flag, plus request and lock fences. Each fence list may be
 * null, and it may also hold null entries. toString labels the class DockGroup.
 */
package app.graphql

import app.input.DockGroupState
import app.input.DockGroupType

data class DockGroup3(
    val id: String,
    val enabled: Boolean,
    val state: DockGroupState,
    val title: String?,
    val subTitle: String?,
    val coord: Coord2?,
    val requestFences: List<RequestFence?>?,
    val lockFences: List<RequestFence?>?,
    val type: DockGroupType?,
    val availabilityInfo: AvailabilityInfo2?,
    val operationsManagesCapacity: Boolean?
) {
    override fun toString(): String =
        "DockGroup(id=$id, enabled=$enabled, state=$state, title=$title, subTitle=$subTitle, coord=$coord, " +
            "requestFences=$requestFences, lockFences=$lockFences, type=$type, availabilityInfo=$availabilityInfo, " +
            "operationsManagesCapacity=$operationsManagesCapacity)"
}
