/*
 * Pairs optional working hours with an optional system time zone id.
 */
package no.talrebex.jalritia.model

data class ZonedWorkingHours(
        val workingHours: WorkingHours?,
        val systemTimeZoneId: String?
)
