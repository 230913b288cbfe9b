/*
 * One alert as the UI shows it. A null title or message is drawn as a placeholder, and updates are
 * listed in the list's order.
 */
package alerts.ui

import no.talrebex.jalritia.model.AlertType
import no.talrebex.jalritia.model.AlertUpdate
import no.talrebex.jalritia.model.SystemAlertId

data class SystemAlertUiState(
    val alertId: SystemAlertId,
    val title: String?,
    val message: String?,
    val type: AlertType,
    val updates: List<AlertUpdate>
)
