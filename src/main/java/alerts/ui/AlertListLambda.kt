/*
 * A stored composable call that redraws the alert list with the captured modifier, alerts and
 * click handler. It ignores the changed argument and rebuilds flags from the captured
 * changedFlags.
 */
package alerts.ui

import components.AlertComposables
import runtime.Composables
import runtime.Composer
import screen.AlertCloseHandler
import ui.Modifier
import kotlin.jvm.functions.Function2

class AlertListLambda(
    val modifier: Modifier,
    val alerts: List<SystemAlertUiState>,
    val onClick: AlertCloseHandler,
    val changedFlags: Int,
    val kind: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Bit 1 is forced on before updateChangedFlags converts the captured flags for alertList.
        val flags = Composables.updateChangedFlags(changedFlags or 1)
        AlertComposables.alertList(
            modifier,
            alerts,
            onClick,
            composer,
            flags
        )
    }
}
