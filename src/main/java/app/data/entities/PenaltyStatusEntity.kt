/*
 * Penalty levels, declared in order from NONE through two warnings to BLOCKED.
 */
package app.data.entities

enum class PenaltyStatusEntity {
    NONE,
    WARNING,
    SEVERE_WARNING,
    BLOCKED,
}
