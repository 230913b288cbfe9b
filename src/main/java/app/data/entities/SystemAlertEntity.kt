package app.data.entities

import time.Timestamp
import kotlinx.serialization.Serializable
import no.talrebex.jalritia.model.AlertType
import no.talrebex.jalritia.model.AlertVisibility

/**
 * Nullable properties here have no defaults, so decoding still requires each key to be present. A
 * null value can be stored, but the key cannot be left out.
 */
@Serializable
public data class SystemAlertEntity constructor(
    val id: String,
    val title: String?,
    val description: String?,
    val type: AlertType,
    val incidentStartTime: Timestamp,
    val incidentEndTime: Timestamp?,
    val updates: List<AlertUpdateEntity>?,
    val systemAlertVisibility: AlertVisibility,
    val dismissedAt: Timestamp?
)
