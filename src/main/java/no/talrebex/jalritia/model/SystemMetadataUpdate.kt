/*
 * Builds a metadata update from a remote response, giving every missing field a non-null default.
 */
package no.talrebex.jalritia.model

import graphql.SystemMetadata

data class SystemMetadataUpdate(
    val insideOpeningHours: Boolean,
    val closedReason: String,
    val workingHours: WorkingHours,
    val inSeason: Boolean,
    val timezone: String,
) {
    companion object {
        fun from(response: SystemMetadata): SystemMetadataUpdate {
            // Missing flags default to true, so the system counts as open and in season. A missing
            // reason or timezone becomes an empty string.
            return SystemMetadataUpdate(
                insideOpeningHours = response.insideOpeningHours ?: true,
                closedReason = response.closedReason ?: "",
                workingHours = response.workingHours?.let {
                    // A missing workingHours object becomes WorkingHours with both dates null,
                    // never a null field.
                    WorkingHours(it.startDate, it.endDate)
                } ?: WorkingHours(null, null),
                inSeason = response.inSeason ?: true,
                timezone = response.timezone ?: ""
            )
        }
    }
}
