/*
 * Holds a start Date and an end Date, either of which may be null.
 */
package app.graphql

import java.util.Date

data class WorkingHours(
    val startDate: Date?,
    val endDate: Date?
)
