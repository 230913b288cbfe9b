package app.jalritia

import app.jalritia.util.toInstantValue
import app.data.entities.SystemEntity
import app.data.entities.WorkingHours2
import no.talrebex.jalritia.model.SystemMetadataUpdate

/**
 * Used to update the state of the system, based on a [SystemMetadataUpdate].
 *
 * The method [updateState] will take the current system state, copy everything in it and
 * overwrite the opening hours, closed reason, working hours, season and timezone with the
 * values of the [update] object.
 */
class SystemStateUpdater(private val update: SystemMetadataUpdate) {
    /**
     * Every field not listed here is kept from the current state. A null workingHours in the
     * update clears the stored working hours instead of keeping them.
     */
    fun updateState(system: SystemEntity): SystemEntity {
        return system.copy(
            insideOpeningHours = update.insideOpeningHours,
            closedReason = update.closedReason,
            workingHours = update.workingHours?.let {
                // Same conversion as in SystemStateMapper; keep both in step so full loads and
                // partial updates store dates alike.
                WorkingHours2(
                    startDate = it.startDate?.toInstantValue(),
                    endDate = it.endDate?.toInstantValue()
                )
            },
            inSeason = update.inSeason,
            timezone = update.timezone
        )
    }
}
