/*
 * One dock group, as listed by DockGroupsData. Its id, enabled flag and state are always present,
 * while availability info and operationsManagesCapacity may be null.
 */
package app.graphql

import app.input.DockGroupState

data class DockGroup2(
    val id: String,
    val enabled: Boolean,
    val state: DockGroupState,
    val availabilityInfo: AvailabilityInfo?,
    val operationsManagesCapacity: Boolean?
) {
    override fun toString(): String =
        "DockGroup(id=$id, enabled=$enabled, state=$state, availabilityInfo=$availabilityInfo" +
            ", operationsManagesCapacity=$operationsManagesCapacity)"
}
