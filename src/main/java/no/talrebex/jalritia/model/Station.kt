/*
 * Turns the results of a GraphQL dock-group query into Station values and exposes their
 * availability counts by reading them from the nested StationAvailability. The public from takes
 * the whole query result, drops null entries and passes each dock group to the private converter.
 * That converter returns null to skip any group without coordinates. Suggested dock groups are
 * reduced separately, to a list of their ids only.
 */
package no.talrebex.jalritia.model

import app.graphql.DockGroup3 as DockGroup
import app.graphql.DockGroupsData2 as DockGroupsData
import app.graphql.SuggestedDockGroupsResponse

data class Station(
    val remoteId: String,
    val title: String,
    val subtitle: String,
    val center: Coord,
    val unlockBounds: List<Coord>,
    val lockBounds: List<Coord>,
    val type: StationType,
    val isEnabled: Boolean,
    val state: StationState,
    val availability: StationAvailability,
    val operationsManagesCapacity: Boolean = false,
) {
    val availableLocks: Int
        get() = availability.availableDocks

    val availablePhysicalDocks: Int
        get() = availability.availablePhysicalDocks

    val availableVehicles: Int
        get() = availability.availableVehicles

    val availableVirtualDocks: Int
        get() = availability.availableVirtualDocks

    /**
     * Counts unavailable physical and virtual docks together, because StationAvailability.from
     * sums both into unavailableDocks.
     */
    val brokenLocks: Int
        get() = availability.unavailableDocks

    val totalNumberOfDocks: Int
        get() = availability.totalNumberOfDocks

    val isVirtualOverflowAllowed: Boolean
        get() = availability.isVirtualOverflowAllowed

    companion object {
        /**
         * Both null list entries and groups rejected by the private from are dropped, so the
         * result can be shorter than dockGroups.
         */
        fun from(data: DockGroupsData): List<Station> = data.dockGroups.filterNotNull().mapNotNull { from(it) }

        private fun from(dockGroup: DockGroup): Station? {
            // A missing coord skips the whole group through the early return of null, while
            // missing fence lists only become empty lists.
            val center = dockGroup.coord?.let { Coord.fromDockGroupCoord(it) } ?: return null
            val unlockBounds = dockGroup.requestFences?.filterNotNull()?.map { Coord.fromRequestFence(it) } ?: emptyList()
            val lockBounds = dockGroup.lockFences?.filterNotNull()?.map { Coord.fromLockFence(it) } ?: emptyList()

            // A missing title or subtitle becomes an empty string, and a missing
            // operationsManagesCapacity becomes false, which matches the constructor default.
            return Station(
                dockGroup.id,
                dockGroup.title ?: "",
                dockGroup.subTitle ?: "",
                center,
                unlockBounds,
                lockBounds,
                StationType.fromRemote(dockGroup),
                dockGroup.enabled,
                StationState.fromRemoteDockGroupState(dockGroup.state),
                StationAvailability.from(dockGroup.availabilityInfo!!),
                dockGroup.operationsManagesCapacity ?: false
            )
        }

        fun stationIdsFromSuggestedDockGroupResponse(data: SuggestedDockGroupsResponse): List<String> {
            // Gives an empty list when suggestedDockGroups is null, and null entries inside it are
            // dropped.
            return data.suggestedStations?.filterNotNull()?.map { it.id } ?: emptyList()
        }
    }
}

private val SuggestedDockGroupsResponse.suggestedStations get() = suggestedDockGroups
