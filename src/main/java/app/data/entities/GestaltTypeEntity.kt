/*
 * Sharing kinds: bikes, scooters, or UNKNOWN.
 */
package app.data.entities

enum class GestaltTypeEntity {
    BIKESHARING,
    SCOOTERSHARING,
    UNKNOWN,
}
