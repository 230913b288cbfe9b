/*
 * Converts the model areas given to the constructor into a new AreasEntity, copying each area's
 * id, colours, polygon coordinates and end configurations, with their schedules, into entity
 * types. Its shape matches a suspend transform from one stored AreasEntity to the next, and the
 * result is built only from the constructor's list.
 */
package app.jalritia

import app.data.entities.AreaEntity
import app.data.entities.AreaTypeEntity
import app.data.entities.AreasEntity
import app.data.entities.CoordinateEntity
import app.data.entities.EndConfigurationEntity
import app.data.entities.ScheduleEntity
import kotlin.NoWhenBranchMatchedException
import no.talrebex.jalritia.model.Area

class AreaMapper(
    private val areas: List<Area>,
) : suspend (AreasEntity) -> AreasEntity {
    override suspend fun invoke(current: AreasEntity): AreasEntity = AreasEntity(
        areas = areas.map { area ->
            AreaEntity(
                id = area.id,
                fillColour = area.fillColour,
                strokeColour = area.strokeColour,
                polygon = area.polygon.map { CoordinateEntity(it.latitude, it.longitude) },
                endConfiguration = area.endConfiguration.map { endConfig ->
                    EndConfigurationEntity(
                        graceSeconds = endConfig.graceSeconds,
                        // Model end-configuration types, in declaration order.
                        type = when (endConfig.type.ordinal) {
                            // Ordinal 0 gives ILLEGAL_DOCKING and 1 gives UNKNOWN__; any other
                            // ordinal throws NoWhenBranchMatchedException and aborts the whole
                            // conversion, so a model type added without a branch here makes every
                            // call fail.
                            0 -> AreaTypeEntity.ILLEGAL_DOCKING
                            1 -> AreaTypeEntity.UNKNOWN__
                            else -> throw NoWhenBranchMatchedException()
                        },
                        schedules = endConfig.schedules.map { schedule ->
                            ScheduleEntity(
                                startTime = schedule.startTime,
                                endTime = schedule.endTime,
                                allHours = schedule.allHours,
                                startDate = schedule.startDate,
                                endDate = schedule.endDate,
                                daysOfWeek = schedule.daysOfWeek,
                            )
                        },
                        price = endConfig.price,
                        exceptDockGroups = endConfig.exceptDockGroups,
                        replaceFreeFloatingFee = endConfig.replaceFreeFloatingFee,
                    )
                },
            )
        },
    )
}
