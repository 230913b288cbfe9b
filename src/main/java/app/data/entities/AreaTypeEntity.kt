/*
 * Area types, used as the type of an EndConfigurationEntity.
 */
package app.data.entities

enum class AreaTypeEntity {
    ILLEGAL_DOCKING,
    UNKNOWN__,
}
