package app.graphql

import app.adapter.TimeSchedule

/**
 * A pricing rule's schedule: `__typename ...timeSchedule`.
 */
data class OperatingHours(
    val __typename: String,
    val timeSchedule: TimeSchedule,
)
