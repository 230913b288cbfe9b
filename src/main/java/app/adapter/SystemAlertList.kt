/*
 * Holds one system alert. The id, type, start time and visibility are required. The resolution and
 * end times, title, description, slug, dock groups (IdAndTitle values under the DockGroups alias)
 * and updates may be null.
 */
package app.adapter

import app.input.SystemAlertType
import app.input.SystemAlertVisibility
import app.adapter.IdAndTitle as DockGroups

data class SystemAlertList(
    val id: String,
    val resolvedAt: java.util.Date?,
    val dockGroups: List<DockGroups>?,
    val systemAlertType: SystemAlertType,
    val incidentStartTime: java.util.Date,
    val incidentEndTime: java.util.Date?,
    val title: String?,
    val description: String?,
    val visibility: SystemAlertVisibility,
    val slug: Slug?,
    val updates: List<Update?>?
)
