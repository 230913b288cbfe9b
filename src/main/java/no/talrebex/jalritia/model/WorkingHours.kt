/*
 * Holds an optional working-hours range that is valid only when both ends are set.
 */
package no.talrebex.jalritia.model

import java.util.Date

data class WorkingHours(
        val startDate: Date?,
        val endDate: Date?
) {
    fun isValid() = startDate != null && endDate != null
}
