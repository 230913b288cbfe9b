/*
 * Mirrors the remote dock-group state enum in the app's own type, mapping six states one to one.
 * Any other remote value falls through the else branch to UNKNOWN, so the conversion never throws
 * for an unexpected state.
 */
package no.talrebex.jalritia.model

import app.input.DockGroupState

enum class StationState {
    PLANNING, ACTIVE, DECOMMISSIONED, MAINTENANCE, TESTING, NOT_IN_SERVICE, UNKNOWN;

    companion object {
        fun fromRemoteDockGroupState(remoteState: DockGroupState) = when (remoteState) {
            DockGroupState.PLANNING -> PLANNING
            DockGroupState.ACTIVE -> ACTIVE
            DockGroupState.DECOMMISSIONED -> DECOMMISSIONED
            DockGroupState.MAINTENANCE -> MAINTENANCE
            DockGroupState.TESTING -> TESTING
            DockGroupState.NOT_IN_SERVICE -> NOT_IN_SERVICE
            else -> UNKNOWN
        }
    }
}
