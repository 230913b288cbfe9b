package graphql

import app.graphql.WorkingHours

/**
 * The system's opening state as SystemMetadataUpdate polls it:
 * system { insideOpeningHours closedReason workingHours { startDate endDate } inSeason timezone }.
 */
data class SystemMetadata(
    val insideOpeningHours: Boolean?,
    val closedReason: String?,
    val workingHours: WorkingHours?,
    val inSeason: Boolean?,
    val timezone: String?,
)
