/*
 * Maps the remote system alert type to the app's enum; any remote value not listed becomes OTHER.
 */
package no.talrebex.jalritia.model

import app.input.SystemAlertType as RemoteAlertType

enum class AlertType {
    STATION_CLOSURE,
    STATION_MOVE,
    SYSTEM_CLOSURE,
    OTHER,
    ;

    companion object {
        fun mapFrom(alertType: RemoteAlertType) = when (alertType) {
            RemoteAlertType.SYSTEM_CLOSURE -> SYSTEM_CLOSURE
            RemoteAlertType.STATION_CLOSURE -> STATION_CLOSURE
            RemoteAlertType.STATION_MOVE -> STATION_MOVE
            else -> OTHER
        }
    }
}
