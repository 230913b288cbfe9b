/*
 * What a connection price matrix applies to: a trip, a reservation, or UNKNOWN.
 */
package app.data.entities

enum class ConnectionPriceMatrixTypeEntity {
    TRIP,
    RESERVATION,
    UNKNOWN,
}
