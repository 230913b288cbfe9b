/*
 * Links a converted price matrix to a vehicle category and a connection type, built from remote
 * connection price matrices one at a time or as a list.
 */
package no.talrebex.jalritia.model

import app.adapter.ItemDetails.ConnectionPriceMatrix as RemoteConnectionPriceMatrix
import app.input.RemoteConnectionPriceMatrixType

data class PriceMatrixToVehicleCategory(
    val priceMatrix: PriceMatrix,
    val type: ConnectionPriceMatrixType = ConnectionPriceMatrixType.UNKNOWN,
    val vehicleCategory: VehicleCategory
) {

    enum class ConnectionPriceMatrixType {
        TRIP, RESERVATION, UNKNOWN;

        companion object {
            /**
             * A raw value matching no remote entry's rawValue falls back to the remote UNKNOWN
             * entry, which the enum overload then maps to UNKNOWN.
             */
            fun fromRemote(rawValue: String?): ConnectionPriceMatrixType =
                fromRemote(RemoteConnectionPriceMatrixType.entries.firstOrNull { it.rawValue == rawValue } ?: RemoteConnectionPriceMatrixType.UNKNOWN)

            /**
             * Only TRIP and RESERVATION carry over; every other remote value, UNKNOWN included,
             * becomes UNKNOWN.
             */
            fun fromRemote(type: RemoteConnectionPriceMatrixType): ConnectionPriceMatrixType {
                return when (type) {
                    RemoteConnectionPriceMatrixType.TRIP -> TRIP
                    RemoteConnectionPriceMatrixType.RESERVATION -> RESERVATION
                    else -> UNKNOWN
                }
            }
        }
    }

    companion object {

        fun from(connectionPriceMatrices: List<RemoteConnectionPriceMatrix>): List<PriceMatrixToVehicleCategory> {
            // Keeps the input order and size, one result per remote entry; an empty list gives an
            // empty list.
            return connectionPriceMatrices.map(Companion::from)
        }

        fun from(connectionPriceMatrix: RemoteConnectionPriceMatrix): PriceMatrixToVehicleCategory {

            return PriceMatrixToVehicleCategory(
                PriceMatrix.from(connectionPriceMatrix.priceMatrix),
                ConnectionPriceMatrixType.fromRemote(connectionPriceMatrix.type),
                VehicleCategory.fromRemote(connectionPriceMatrix.vehicleCategory)

            )
        }
    }
}
