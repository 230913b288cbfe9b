/*
 * Turns zoned working hours into a validity flag or an alert message, depending on the kind passed
 * to the constructor.
 */
package ui.onboarding

import messages.AlertMessage
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.ZonedWorkingHours
import app.jalritia.util.DateTimeUtils

class WorkingHoursMapper(
    private val kind: Int
) : Function1<ZonedWorkingHours, Any> {

    // kind 0 tells whether the hours are valid, any other kind builds the display message
    override fun invoke(zonedWorkingHours: ZonedWorkingHours): Any {
        return when(kind) {
            0 -> {
                // Null working hours do not equal true, so they count as invalid.
                zonedWorkingHours.workingHours?.isValid() == true
            }
            else -> {
                // Missing or invalid hours yield an empty AlertMessage rather than null.
                zonedWorkingHours.workingHours?.takeIf { it.isValid() }?.let {
                    AlertMessage(
                        R.string.details_working_hours_timezone_txt,
                        arrayOf(DateTimeUtils.formatWorkingHours(zonedWorkingHours))
                    )
                } ?: AlertMessage()
            }
        }
    }

    /**
     * Shared instances, one for each mode, so callers need not construct their own.
     */
    companion object {
        val ISVALID = WorkingHoursMapper(0)
        val FORMATTED = WorkingHoursMapper(1)
    }
}
