/*
 * Models a system alert and builds it from remote GraphQL alert entries, then decides whether it
 * should be shown. fromRemote copies each remote field, converting timestamps with toInstantValue
 * and mapping type and visibility through the enum helpers. It never sets dismissedAt, so mapped
 * alerts start undismissed. isVisible combines visibility, non-empty text and dismissal.
 */
package no.talrebex.jalritia.model

import time.Timestamp as n_2

import app.graphql.SystemAlert2

import app.jalritia.util.toInstantValue

import java.time.Clock

/**
 * A system alert, such as a service disruption or a message intended for the users.
 */
data class SystemAlert(
    val id: SystemAlertId,
    val title: String? = null,
    val description: String? = null,
    val type: AlertType,
    val incidentStartTime: n_2,
    val incidentEndTime: n_2? = null,
    val resolvedAt: n_2? = null,
    val systemAlertVisibility: AlertVisibility,
    val updates: List<AlertUpdate>? = null,
    val dismissedAt: n_2? = null
) {
    fun isVisible(): Boolean {
        val now = n_2(Clock.systemUTC().instant())
        // Updates without createdAt are ranked as the earliest instant.
        val lastUpdate = updates?.maxByOrNull { it.createdAt ?: n_2.MIN }
        // An alert that was dismissed comes back only if its newest update is later than the
        // dismissal, e.g. dismissed at 10:00 and updated at 10:05 gives a positive comparison.
        // With no updates, or a newest update without createdAt, the fallback -1 keeps it hidden.
        val showBecauseDismissed =
            dismissedAt == null || (lastUpdate?.createdAt?.compareTo(dismissedAt) ?: -1) > 0

        // Only PUBLIC_ALL alerts qualify, and a null or empty title or description hides the
        // alert.
        return systemAlertVisibility == AlertVisibility.PUBLIC_ALL &&
            !title.isNullOrEmpty() &&
            !description.isNullOrEmpty() &&
            // Check dismissedAt
            showBecauseDismissed
    }

    companion object {
        fun fromRemote(alerts: List<SystemAlert2>): List<SystemAlert> {
            // Produces one alert per remote entry, in the same order.
            return alerts.map { alert ->
                val data = alert.systemAlertList
                SystemAlert(
                    id = SystemAlertId(data.id),
                    title = data.title,
                    description = data.description,
                    type = AlertType.mapFrom(data.systemAlertType),
                    incidentStartTime = data.incidentStartTime.toInstantValue(),
                    incidentEndTime = data.incidentEndTime?.toInstantValue(),
                    resolvedAt = data.resolvedAt?.toInstantValue(),
                    systemAlertVisibility = AlertVisibility.fromRemote(data.visibility),
                    updates = data.updates?.map { update ->
                        AlertUpdate(createdAt = update?.createdAt?.toInstantValue(), description = update?.description)
                    }
                )
            }
        }
    }
}
