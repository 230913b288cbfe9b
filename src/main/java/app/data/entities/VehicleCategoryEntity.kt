/*
 * Lists the categories a stored vehicle can have, with UNKNOWN among them.
 */
package app.data.entities

enum class VehicleCategoryEntity {
    UNKNOWN,
    BIKE,
    EBIKE,
    EBIKE_WITH_CHILDSEAT,
    SCOOTER,
}
