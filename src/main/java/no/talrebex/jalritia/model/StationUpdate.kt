/*
 * Turns a remote dock-group query result into a list of station updates, one for each non-null
 * dock group, each built by the private single-group overload.
 */
package no.talrebex.jalritia.model

import app.graphql.DockGroup2 as DockGroup
import app.graphql.DockGroupsData

data class StationUpdate(
    val remoteId: String,
    val isEnabled: Boolean,
    val state: StationState,
    val availability: StationAvailability,
    val operationsManagesCapacity: Boolean
) {

    companion object {

        fun from(data: DockGroupsData): List<StationUpdate> {
            return data.dockGroups.filterNotNull().map { from(it) }
        }

        private fun from(dockGroup: DockGroup): StationUpdate {
            val id = dockGroup.id
            val state = StationState.fromRemoteDockGroupState(dockGroup.state)

            // Throws if any dock group arrives without availability info, which aborts the
            // conversion of the whole list.
            val availabilityInfo = dockGroup.availabilityInfo!!
            val availability = StationAvailability.from(availabilityInfo)

            // A missing flag is read as false.
            val manageCapacity = dockGroup.operationsManagesCapacity ?: false
            val isEnabled = dockGroup.enabled

            return StationUpdate(id, isEnabled, state, availability, manageCapacity)
        }
    }
}
